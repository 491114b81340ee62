package com.lanvinex.privacycall.calllog.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvinex.privacycall.calllog.CallLogManager;
import com.lanvinex.privacycall.utils.LogUtils;

/**
 * Started by PhoneCallStateReceiver with the extras call_log_phone_number and call_log_start_time
 * when a call with a number on the delete list starts. It watches the call log until the entry of
 * that call appears; CallLogManager then deletes it and stops this service.
 */
public class CallLogObserverStartService extends Service {
    private static final String TAG = CallLogObserverStartService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.v(TAG, "onStartCommand");

        if (intent != null && intent.getExtras() != null) {
            // The number and time of the latest call replace any earlier ones.
            CallLogManager.getInstance().setCallLogData(this, intent.getExtras());
            CallLogManager.getInstance().startListening();
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.v(TAG, "onDestroy");

        CallLogManager.getInstance().stopListening();
        CallLogManager.getInstance().resetCallLogData();
        super.onDestroy();
    }
}
