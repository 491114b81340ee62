package com.lanvinex.privacycall.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.lanvinex.privacycall.R;

/**
 * Helper that lets a long-running service go foreground without leaving a notification behind.
 * The caller goes foreground under NOTI_ID with startForeground(Service), then starts this
 * service, which takes the same id and leaves the foreground with removal, so the shared
 * notification is taken away while the caller stays foreground.
 */
public class ForeGroundService extends Service {

    private static final int NOTI_ID = 1002;

    /**
     * Puts the given service in the foreground under the id this service shares.
     */
    public static void startForeground(Service service) {
        service.startForeground(NOTI_ID, getNotification(service));
    }

    private static Notification getNotification(Service service) {
        int icon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.mipmap.l_launcher : R.mipmap.ic_launcher;

        return new NotificationCompat.Builder(service)
                .setSmallIcon(icon)
                .setPriority(Notification.PRIORITY_MIN)
                .setWhen(0)
                .build();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Same id as the caller, then removed with this service's foreground state.
        startForeground(this);
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }
}
