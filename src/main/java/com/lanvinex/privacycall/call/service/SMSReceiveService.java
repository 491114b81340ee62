package com.lanvinex.privacycall.call.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.provider.Telephony;

import com.lanvinex.privacycall.call.receiver.SmsReceiver;
import com.lanvinex.privacycall.utils.LogUtils;

public class SMSReceiveService extends Service {
    private static final String TAG = SMSReceiveService.class.getSimpleName();

    /**
     * Held by this service instance and registered once; onDestroy unregisters and nulls it, and
     * the next start registers a fresh one.
     */
    private SmsReceiver smsReceiver = null;

    public SMSReceiveService() {
    }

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

        // 서비스가 시작되면 SMS Receiver를 등록한다.
        registSMSReceiver(intent);

        // 서비스가 종료된 경우 시스템이 서비스를 재시작한다.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.v(TAG, "onDestroy");

        // SMS Receiver를 해제한다.
        // 그러면, 새로운 문자가 도착해도, PrivacyCall 앱은 수신하지 않게 된다.
        unregistSMSReceiver();
        super.onDestroy();
    }

    /// SMS Receiver 등록
    private void registSMSReceiver(Intent intent) {
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new SmsReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intentFilter.addAction(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
        // Highest possible priority, so this receiver is placed first among ordered-broadcast
        // receivers of equal match.
        intentFilter.setPriority(Integer.MAX_VALUE);

        // Registered on the application context, so it stays registered beyond this service's
        // context until unregistSMSReceiver runs.
        getApplicationContext().registerReceiver(smsReceiver, intentFilter);
    }

    /// SMS Receiver 해제
    private void unregistSMSReceiver() {
        if (smsReceiver != null) {
            // Exceptions from unregistering, such as for a receiver that is not registered, are
            // swallowed so onDestroy still completes.
            try {
                getApplicationContext().unregisterReceiver(smsReceiver);
            } catch (Exception e) {
            }
            // Cleared so a second call does nothing.
            smsReceiver = null;
        }
    }
}
