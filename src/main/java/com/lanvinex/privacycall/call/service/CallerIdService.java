package com.lanvinex.privacycall.call.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvinex.privacycall.ui.aftercall.AfterCallActivity;
import com.lanvinex.privacycall.utils.LogUtils;

/**
 * Started by PhoneCallStateReceiver after a call with the extras call_state and phone_number.
 * It hands both to AfterCallActivity, which shows the after-call card only for an unknown number
 * (and closes at once otherwise), then stops.
 */
public class CallerIdService extends Service {
    private static final String TAG = CallerIdService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int callState = intent.getIntExtra("call_state", -1);
            String phoneNumber = intent.getStringExtra("phone_number");
            LogUtils.v(TAG, "onStartCommand callState : " + callState + " , phoneNumber : " + phoneNumber);

            AfterCallActivity.startAtferCallActivity(getApplicationContext(), callState, phoneNumber);
        }

        // One command per call; nothing to keep running afterwards.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
