/*
 * Each non-null intent makes the IntentService worker thread ask the StatisticsRequestInfo
 * singleton to post its request data at once. Any exception is discarded, so the worker finishes
 * normally. Intent redelivery is on, so an intent cut short by process death is delivered again.
 */
package com.lanvinex.privacycall.analytics.service;

import android.app.IntentService;
import android.content.Intent;

import com.lanvinex.privacycall.analytics.couch.StatisticsRequestInfo;

public class AnalTimeScheduleSendService extends IntentService {

    private static final String TAG = AnalTimeScheduleSendService.class.getSimpleName();

    public AnalTimeScheduleSendService() {
        super("AnalTimeScheduleSendService");
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                StatisticsRequestInfo.getInstance().postImmediateRequestData();
            } catch (Exception unused) {
            }
        }
    }
}
