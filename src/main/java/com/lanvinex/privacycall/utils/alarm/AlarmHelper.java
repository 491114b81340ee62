/*
 * Static entry points that schedule or cancel the broadcast alarm for a receiver class, keyed by
 * that class and an alarm id that defaults to 0. Registration delegates to Alarm. Cancellation
 * rebuilds the matching PendingIntent itself and clears the Prefs timestamp stored under the
 * receiver's simple name.
 */
package com.lanvinex.privacycall.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvinex.privacycall.utils.preference.Prefs;

public class AlarmHelper {

    public static void registerAlarmReceiver(Context context, Class<?> receiverClass, long interval) {
        registerAlarmReceiver(context, receiverClass, 0, interval);
    }

    public static void registerAlarmReceiver(Context context, Class<?> receiverClass, int alarmId, long interval) {
        // Any exception while scheduling is logged and not rethrown. The caller then gets no alarm.
        try {
            Alarm alarm = new Alarm(receiverClass, receiverClass.getSimpleName());
            alarm.schedule(context, alarmId, interval);
        } catch (Exception e) {
            Log.e("AlarmHelper", "Failed to schedule alarm for " + receiverClass.getSimpleName(), e);
        }
    }


    public static void canCelAlarmReceiver(Context context, Class<?> receiverClass) {
        canCelAlarmReceiver(context, receiverClass, 0);
    }

    /**
     * Cancelling matches only when receiverClass and alarmId equal those used to register.
     */
    public static void canCelAlarmReceiver(Context context, Class<?> receiverClass, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent scheduleIntent = new Intent(context, receiverClass);
        PendingIntent pendingItent = PendingIntent.getBroadcast(context, alarmId, scheduleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingItent);
        // Storing 0 makes the next Alarm.schedule for this receiver use its full interval.
        Prefs.getInstance().putLong(receiverClass.getSimpleName(), 0);
    }

}
