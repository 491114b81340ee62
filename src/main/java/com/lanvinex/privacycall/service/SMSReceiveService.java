package com.lanvinex.privacycall.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lanvinex.privacycall.receiver.SmsReceiver;
import com.lanvinex.privacycall.utils.LogUtils;

public class SMSReceiveService extends Service {
    private static final String TAG = SMSReceiveService.class.getSimpleName();
    /**
     * Static, so one receiver instance is shared across service instances; onDestroy nulls it and
     * the next start builds a new one.
     */
    private static SmsReceiver smsReceiver = new SmsReceiver();

    @Override
    public void onCreate() {
        LogUtils.v(TAG, "onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.v(TAG, "onBind");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.v(TAG, "onStartCommand");
        registSMSReceiver(intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.v(TAG, "onDestroy");
        unregistSMSReceiver();
        super.onDestroy();
    }

    private void registSMSReceiver(Intent intent) {
        if(smsReceiver == null) {
            smsReceiver = new SmsReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addAction("android.provider.Telephony.SMS_DELIVER");
        // Highest priority so this receiver is offered ordered SMS broadcasts before
        // lower-priority receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        getApplicationContext().registerReceiver(smsReceiver, intentFilter);
    }

    private void unregistSMSReceiver() {
        if(smsReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // that is swallowed.
                getApplicationContext().unregisterReceiver(smsReceiver);
            } catch (Exception e) {
            }
            smsReceiver = null;
        }
    }
}
