package com.lanvinex.privacycall.account;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The alarms the app set, fired the way the system fires them. */
final class Alarms {

    private Alarms() {
    }

    /** The scheduled alarm whose PendingIntent targets this class, or null. */
    static ShadowAlarmManager.ScheduledAlarm find(Class<?> target) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(manager()).getScheduledAlarms()) {
            Intent intent = shadowOf(a.operation).getSavedIntent();
            if (intent.getComponent() != null && target.getName().equals(intent.getComponent().getClassName())) {
                found = a;
            }
        }
        return found;
    }

    /** Fires the alarm that targets this class; fails when none is set. */
    static void fire(Class<?> target) {
        ShadowAlarmManager.ScheduledAlarm alarm = find(target);
        assertNotNull("no alarm for " + target.getSimpleName(), alarm);
        shadowOf(manager()).fireAlarm(alarm);
    }

    private static AlarmManager manager() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }
}
