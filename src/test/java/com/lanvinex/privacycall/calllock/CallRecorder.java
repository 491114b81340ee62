package com.lanvinex.privacycall.calllock;

import android.telecom.TelecomManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/**
 * Robolectric's TelecomManager does nothing on answer and end; this shadow records those calls so
 * that the tests can see what the app asked the telephony system to do.
 */
@Implements(TelecomManager.class)
public class CallRecorder extends ShadowTelecomManager {

    static int answered;
    public static int ended;

    static void clear() {
        answered = 0;
        ended = 0;
    }

    @Implementation
    @Override
    protected void acceptRingingCall() {
        answered++;
    }

    @Implementation
    @Override
    public boolean endCall() {
        ended++;
        return true;
    }
}
