package com.lanvinex.privacycall.contacts;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lanvinex.privacycall.AppTest;

import org.robolectric.RuntimeEnvironment;

/** Call states as the phone broadcasts them; the manifest's PhoneCallStateReceiver gets them. */
abstract class Calls extends AppTest {

    private Calls() {
    }

    static void ring(String number) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    static void hangUp(String number) {
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, number);
    }

    private static void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle(500);
    }
}
