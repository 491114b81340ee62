package com.lanvinex.privacycall.applock;

import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * A phone with a fingerprint reader and an enrolled finger, for the Reprint stand-in: a test lays a finger on
 * it with {@link #touch()}. Use with {@code @Config(shadows = ShadowReprint.class,
 * instrumentedPackages = "com.github.ajalt.reprint")}.
 */
@Implements(Reprint.class)
public class ShadowReprint {

    /** Reprint's module tag for the platform fingerprint reader. */
    static final int MODULE_MARSHMALLOW = 1;

    private static AuthenticationListener listener;

    @Implementation
    protected static boolean isHardwarePresent() {
        return true;
    }

    @Implementation
    protected static boolean hasFingerprintRegistered() {
        return true;
    }

    @Implementation
    protected static void authenticate(AuthenticationListener authenticationListener, int restartCount) {
        listener = authenticationListener;
    }

    @Implementation
    protected static void cancelAuthentication() {
        listener = null;
    }

    /** True while an authentication waits for a finger. */
    static boolean isListening() {
        return listener != null;
    }

    /** The enrolled finger on the reader. */
    static void touch() {
        listener.onSuccess(MODULE_MARSHMALLOW);
    }

    @Resetter
    public static void reset() {
        listener = null;
    }
}
