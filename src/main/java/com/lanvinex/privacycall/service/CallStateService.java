package com.lanvinex.privacycall.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.receiver.PhoneCallStateReceiver;

public class CallStateService extends Service {

    private final PhoneCallStateListener phoneCallStateListener = new PhoneCallStateListener();

    private static boolean isStateIdle = false;
    private static boolean isAlive = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // LISTEN_NONE is zero, so the OR yields just LISTEN_CALL_STATE; onDestroy passes
        // LISTEN_NONE to stop listening.
        onCallStateChange(PhoneStateListener.LISTEN_NONE | PhoneStateListener.LISTEN_CALL_STATE);
        isAlive = true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onCallStateChange(PhoneStateListener.LISTEN_NONE);
        isAlive = false;
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void onCallStateChange(int state) {
        getTelephonyManager().listen(phoneCallStateListener, state);
    }

    private class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Builds a PHONE_STATE_CHANGED-shaped intent and hands it straight to the receiver
            // instead of sending a system broadcast.
            Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            String stateName = null;

            // Reset before the switch so any state other than IDLE, including unknown values,
            // reads as not idle.
            isStateIdle = false;
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    stateName = "IDLE";
                    isStateIdle = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    stateName = "RINGING";
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    stateName = "OFFHOOK";
                    break;
            }

            // Unknown states leave stateName null, so nothing is forwarded.
            if (!TextUtils.isEmpty(stateName)) {
                intent.putExtra(TelephonyManager.EXTRA_STATE, stateName);
                intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, incomingNumber);

                new PhoneCallStateReceiver().onReceive(PrivacyCall.getAppContext(), intent);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: the system recreates the service after it is killed, and onCreate registers the
        // listener again.
        return Service.START_STICKY;
    }

    public static boolean isAlive() {
        return isAlive;
    }

    public static boolean isIsStateIdle() {
        return isStateIdle;
    }

}
