package com.lanvinex.privacycall.call.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.call.receiver.PhoneCallStateReceiver;

/**
 * Service to listen phone call state.
 */
public class CallStateService extends Service {

    /**
     * Set on every listener callback. It is true only when the latest callback reported
     * CALL_STATE_IDLE.
     */
    private static boolean isStateIdle = false;

    /**
     * True from onCreate to onDestroy. It is static so callers can check it without binding, since
     * onBind returns null.
     */
    private static boolean isAlive = false;

    private final PhoneCallStateListener phoneCallStateListener = new PhoneCallStateListener();

    public CallStateService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        onCallStateChange(PhoneStateListener.LISTEN_CALL_STATE);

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

        // The same listener instance must be passed with LISTEN_NONE to stop its callbacks.
        // Passing a new instance would leave this one registered.
        onCallStateChange(PhoneStateListener.LISTEN_NONE);

        isAlive = false;
    }

    /**
     * 전화 상태를 제어하는 시스템 서비스를 가져온다.
     * @return 전화 상태를 제어하는 시스템 서비스
     */
    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 전화 상태 리스너의 모니터링을 시작 혹은 중지한다.
     * @param events 모니터링할 이벤트(PhoneStateListener.LISTEN_XXX)
     */
    private void onCallStateChange(int events) {
        getTelephonyManager().listen(phoneCallStateListener, events);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate this service if its process is killed.
        return START_NOT_STICKY;
    }

    public static boolean isAlive() {
        return isAlive;
    }

    public static boolean isIsStateIdle() {
        return isStateIdle;
    }

    /**
     * 전화 상태 변화를 모니터링하기 위한 리스너를 구현한다.
     */
    private class PhoneCallStateListener extends PhoneStateListener {

        /**
         * 전화 상태 변화 이벤트를 처리하기 위한 메서드.
         * 전화 상태를 브로드캐스트 리시버에 직접 전달한다.
         * @param state 전화 상태(TelephonyManager.CALL_STATE_XXX)
         * @param phoneNumber 전화번호
         */
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {

            Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

            String strState = null;
            // Cleared first, so any state other than IDLE, including an unknown one, leaves it
            // false.
            isStateIdle = false;

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:      // 전화가 없는 상태 : nothing
                    strState = TelephonyManager.EXTRA_STATE_IDLE;
                    isStateIdle = true;
                    break;

                case TelephonyManager.CALL_STATE_RINGING:   // 전화가 오는 상태 : call ring receive
                    strState = TelephonyManager.EXTRA_STATE_RINGING;
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:   // 전화받은 상태, 전화를 거는 상태 : call incoming(receive) or outgoing(send)
                    strState = TelephonyManager.EXTRA_STATE_OFFHOOK;
                    break;
                default:
                    break;
            }

            // An unknown state leaves strState null, so nothing is forwarded to the receiver.
            if (!TextUtils.isEmpty(strState)) {
                intent.putExtra(TelephonyManager.EXTRA_STATE, strState);
                intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phoneNumber);

                // 실제 브로드케스트 리시버를 동작 시켜 현재 전화 상태를 전달하여 후속 작업을 처리한다.
                PhoneCallStateReceiver phoneCallStateReceiver = new PhoneCallStateReceiver();
                // The receiver runs directly on the listener's thread with the application
                // context. The intent is not sent as a system broadcast, so no other component
                // sees it.
                phoneCallStateReceiver.onReceive(PrivacyCall.getAppContext(), intent);
            }
        }
    }
}
