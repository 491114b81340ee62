package com.lanvinex.privacycall.analytics.service;

import android.app.IntentService;
import android.content.Intent;

import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.constants.Constants;

/**
 * Sends the app status statistics: launchAppStart when the app comes to the foreground (extra
 * serviceType) and launchAppFinish when it goes to the background (extras stayTime in ms and
 * serviceType).
 */
public class AnalAppStatusSendService extends IntentService {

    private static final String TAG = AnalAppStatusSendService.class.getSimpleName();

    public AnalAppStatusSendService() {
        super("AnalAppStatusSendService");
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            int serviceType = intent.getIntExtra("serviceType", 0);

            if (Constants.ANAL_APP_STATUS_LAUNCH_START.equals(action)) {
                StatisticsUtils.sendStatLaunch(serviceType);
            } else if (Constants.ANAL_APP_STATUS_LAUNCH_FINISH.equals(action)) {
                StatisticsUtils.sendStatLaunchAppFinish(intent.getLongExtra("stayTime", 0), serviceType);
            }
        }
    }
}
