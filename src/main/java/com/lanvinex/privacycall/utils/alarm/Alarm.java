/*
 * Computes a trigger time and registers a one-shot broadcast alarm that wakes the device and
 * delivers an Intent to a given receiver class. alarmTime, by default the construction time,
 * serves as "now". schedule shortens the interval by the time elapsed since a timestamp stored in
 * Prefs under the alarm's name, moves alarmTime to the result, and picks the most exact
 * AlarmManager call the API level offers.
 */
package com.lanvinex.privacycall.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.Calendar;

public class Alarm {
    private Calendar alarmTime = Calendar.getInstance();
    private String alarmName;
    private Class<?> mReceiverClass;

    public Alarm(Class<?> receiverClass, String className) {
        mReceiverClass = receiverClass;
        alarmName = className;
    }

    public Calendar getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(Calendar alarmTime) {
        this.alarmTime = alarmTime;
    }

    /**
     * Formats alarmTime as zero-padded 24-hour HH:mm; for example, 7:05 becomes "07:05".
     */
    public String getAlarmTimeString() {
        String time = "";

        // prepare hours string
        if (alarmTime.get(Calendar.HOUR_OF_DAY) <= 9) {
            time += "0";
        }
        time += String.valueOf(alarmTime.get(Calendar.HOUR_OF_DAY));

        time += ":";

        // prepare minutes string
        if (alarmTime.get(Calendar.MINUTE) <= 9) {
            time += "0";
        }
        time += String.valueOf(alarmTime.get(Calendar.MINUTE));

        return time;
    }

    /**
     * Schedules the broadcast to the receiver class after the given interval.
     *
     * @param context the context to use
     */
    public void schedule(Context context, int alarmId, long interval) {
        long prefTime = Prefs.getInstance().getLong(alarmName, 0);
        long nowTime = getAlarmTime().getTimeInMillis();

        // A stored 0 means nothing is recorded. Otherwise the elapsed time is subtracted: interval
        // 600000 with a stored time 200000 ms earlier leaves 400000, and a larger gap makes the
        // interval negative and the trigger time past.
        if (prefTime != 0 && prefTime < nowTime) {
            interval = interval - (nowTime - prefTime);
        }
        alarmTime.setTimeInMillis(nowTime + interval);

        long nextTime = alarmTime.getTimeInMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent scheduleIntent = new Intent(context, mReceiverClass);
        // The same receiver class and alarmId yield the same PendingIntent, so scheduling again
        // replaces the pending alarm instead of adding another.
        PendingIntent pendingItent = PendingIntent.getBroadcast(context, alarmId, scheduleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // From API 23 the alarm may fire during Doze; API 19 to 22 use setExact because plain set
        // may be deferred there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTime, pendingItent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, pendingItent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime, pendingItent);
            }
        }
    }

}
