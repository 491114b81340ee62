package com.lanvinex.privacycall.service;

import android.app.IntentService;
import android.content.Intent;

import com.lanvinex.privacycall.statistics.StatisticsUtils;

public class AnalyticsSendService extends IntentService {
    private static final String TAG = "AnalyticsSendService";

    public AnalyticsSendService() {
        super("AnalyticsSendService");
        // Redelivery makes the system resend the intent if the process dies before onHandleIntent
        // returns.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            StatisticsUtils.sendStatActiveUser();
        }
    }
}
