package com.lanvinex.privacycall.contacts;

import android.telecom.TelecomManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/** The device's telecom service, counting the calls the app ends. */
@Implements(TelecomManager.class)
public class TelecomRecorder extends ShadowTelecomManager {

    static int endedCalls;

    @Implementation
    @Override
    public boolean endCall() {
        endedCalls++;
        return true;
    }
}
