package com.lanvinex.privacycall.whisper;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the app started through the application (the Robolectric shadow records it). */
final class Started {

    private Started() {
    }

    /** The next start of this service (earlier starts of others are passed over), or null. */
    static Intent service(Class<?> service) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The next start of this activity from the application context (earlier ones passed over), or null. */
    static Intent activity(Class<?> activity) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
