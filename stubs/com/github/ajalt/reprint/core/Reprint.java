// Stand-in for Reprint (com.github.ajalt.reprint.core), which no registry here serves: it finds no
// fingerprint hardware. isHardwarePresent() and hasFingerprintRegistered() are false, and authenticate()
// ends, posted to the main looper, in the listener's onFailure(NO_HARDWARE, fatal) with
// FingerprintManager's FINGERPRINT_ERROR_HW_UNAVAILABLE as error code; cancelAuthentication() drops a
// failure not yet delivered.
package com.github.ajalt.reprint.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Looper;

public class Reprint {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Object TOKEN = new Object();

    private Reprint() {
    }

    public static void initialize(Context context) {
    }

    public static boolean isHardwarePresent() {
        return false;
    }

    public static boolean hasFingerprintRegistered() {
        return false;
    }

    public static void authenticate(AuthenticationListener listener) {
        authenticate(listener, 0);
    }

    /** restartCount: how often a failed attempt would be restarted; no attempt starts here. */
    public static void authenticate(final AuthenticationListener listener, int restartCount) {
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(AuthenticationFailureReason.NO_HARDWARE, true,
                        "Fingerprint hardware not present", 0,
                        FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE);
            }
        }, TOKEN, android.os.SystemClock.uptimeMillis());
    }

    public static void cancelAuthentication() {
        mainHandler.removeCallbacksAndMessages(TOKEN);
    }
}
