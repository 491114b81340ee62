package com.lanvinex.privacycall.service;

import android.app.IntentService;
import android.content.Intent;

import com.lanvinex.privacycall.statistics.StatisticsRequestInfo;

public class AnalTimeScheduleSendService extends IntentService {
    private static final String TAG = "AnalTimeScheduleSendService";

    public AnalTimeScheduleSendService() {
        super("AnalTimeScheduleSendService");
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is skipped, and exceptions from the post are swallowed so a failed send
        // never stops the worker thread.
        if(intent != null) {
            try {
                StatisticsRequestInfo.getInstance().postImmediateRequestData();
            } catch (Exception e) {
            }
        }
    }
}
