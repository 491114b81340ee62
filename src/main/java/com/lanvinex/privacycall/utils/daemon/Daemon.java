package com.lanvinex.privacycall.utils.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lanvinex.privacycall.utils.LogUtils;

/**
 * Keeps a service running by asking AlarmManager to start it again every interval seconds. A
 * start of a running service only reaches its onStartCommand; a service the system killed is
 * created again. Calling run again replaces the earlier alarm for the same service.
 */
public class Daemon {

    private static final String TAG = Daemon.class.getSimpleName();

    public static void run(Context context, Class<?> daemonServiceClazz, int interval) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, daemonServiceClazz);
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            long intervalMillis = interval * 1000L;
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, pendingIntent);
        } catch (Exception e) {
            LogUtils.e(TAG, "run : " + e.getMessage());
        }
    }
}
