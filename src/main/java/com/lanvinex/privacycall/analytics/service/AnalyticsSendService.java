/*
 * Each non-null intent makes the worker thread report an active user through
 * StatisticsUtils.sendStatActiveUser(true). With intent redelivery on, an intent interrupted by
 * process death is delivered again.
 */
package com.lanvinex.privacycall.analytics.service;

import android.app.IntentService;
import android.content.Intent;

import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;

public class AnalyticsSendService extends IntentService {

    private static final String TAG = AnalyticsSendService.class.getSimpleName();

    public AnalyticsSendService() {
        super("AnalyticsSendService");
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            StatisticsUtils.sendStatActiveUser(true);
        }
    }
}
