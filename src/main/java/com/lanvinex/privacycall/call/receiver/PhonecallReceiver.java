package com.lanvinex.privacycall.call.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvinex.privacycall.utils.LogUtils;

import java.util.Date;
import java.util.Locale;

/**
 * Call state is kept in static fields because each broadcast may reach a new receiver instance,
 * and transitions need the previous state.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {

    public static int lastState = TelephonyManager.CALL_STATE_IDLE;
    public static Date callStartTime;
    public static boolean isIncoming;
    public static String savedNumber;

    /**
     * Intent.ACTION_NEW_OUTGOING_CALL 와 이경우는, 발신전화를 걸때
     */
    public static final String ACTION_NEW_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
    public static final String TAG = "PhonecallReceiver.java";

    @Override
    public void onReceive(Context context, Intent intent) {

        // We listen to two intents. The new outgoing call only tells us of an outgoing call. We use
        // it to get the number.
        String action = intent.getAction();
        // Broadcasts without an action or extras are ignored entirely.
        if (TextUtils.isEmpty(action) || intent.getExtras() == null) {
            return;
        }

        if (action.equals(ACTION_NEW_OUTGOING_CALL)) {
            // The outgoing number is stored now and reported later when OFFHOOK arrives without a
            // preceding ring.
            savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
        } else {
            LogUtils.e("HSSEO", "Locale.getDefault().getCountry() : " + Locale.getDefault().getCountry());

            String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String phoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            LogUtils.e("HSSEO", "number : " + phoneNumber + " / " + state);


            if (!TextUtils.isEmpty(state)) {
                // An unrecognized state string falls back to IDLE.
                int callState = TelephonyManager.CALL_STATE_IDLE;
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    callState = TelephonyManager.CALL_STATE_IDLE;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    callState = TelephonyManager.CALL_STATE_RINGING;
                }
                LogUtils.e("HSSEO","number : " + phoneNumber + " / " + callState);

                onCallStateChanged(context, callState, phoneNumber);
            }
        }
    }

    /**
     * Deals with actual events
     *
     */
    public void onCallStateChanged(Context context, int state, String number) {
        // A repeat of the same state with a number is ignored, and so is any repeated IDLE. Other
        // repeats with an empty number still pass and can fire callbacks again.
        if (lastState == state && (!TextUtils.isEmpty(number) || state == TelephonyManager.CALL_STATE_IDLE)) {
            LogUtils.d(TAG, "onCallStateChanged return 1st");
            return;
        }

        // Ringing during an active call is ignored and lastState stays OFFHOOK, so the current
        // call ends through the isIncoming branch.
        if (lastState == TelephonyManager.CALL_STATE_OFFHOOK && state == TelephonyManager.CALL_STATE_RINGING) {
            LogUtils.d(TAG, "onCallStateChanged return 2nd");
            return;
        }

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                LogUtils.e(TAG, "onCallStateChanged func : CALL_STATE_RINGING : " + number);
                isIncoming = true;
                callStartTime = new Date();
                // Overwrites any outgoing number saved earlier; later callbacks report this
                // caller.
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                LogUtils.e(TAG, "onCallStateChanged func : CALL_STATE_OFFHOOK");
                //Transition of ringing->offhook is the pickup of an incoming call
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                } else {
                    callStartTime = new Date();
                    onIncomingCallAccept(context, savedNumber, new Date());
                }

                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // Went to idle- this is the end of a call.  What type depends on
                // the previous state(s)
                LogUtils.e(TAG, "onCallStateChanged func : CALL_STATE_IDLE");
                // Idle straight after ringing counts as missed; start is the ring time.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    onMissedCall(context, savedNumber, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }

                break;
        }

        // Not reached for the two early returns above, so ignored events never change lastState.
        lastState = state;
    }

    //Derived classes should override these to respond to specific events of interest
    protected void onIncomingCallStarted(Context context, String number, Date start) {
    }

    protected void onIncomingCallAccept(Context ctx, String number, Date start) {
    }

    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
    }

    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onMissedCall(Context ctx, String number, Date start) {
    }
}
