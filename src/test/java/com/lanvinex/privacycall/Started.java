package com.lanvinex.privacycall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app asked Android to start through the application (the Robolectric shadow records it):
 * the next service or activity of a class, earlier starts of others passed over, or null.
 * Also taps a view: ButterKnife's click listeners ignore taps until the main looper has run the
 * re-enabling it posts after each tap, so every tap is followed by that.
 */
public final class Started {

    private Started() {
    }

    public static Intent service(Class<?>... classes) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            for (Class<?> cls : classes) {
                if (is(intent, cls)) return intent;
            }
        }
        return null;
    }

    public static Intent activity(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (is(intent, cls)) return intent;
        }
        return null;
    }

    public static void tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clear() {
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static boolean is(Intent intent, Class<?> cls) {
        return intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName());
    }
}
