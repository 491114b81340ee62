/*
 * Relays a start request to one of two other services, chosen by the "SERVICE_TYPE" int extra,
 * under a brief foreground notification. Each command is handled once, and then the service stops
 * itself.
 */
package com.lanvinex.privacycall.call.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.utils.LogUtils;

public class RestartService extends Service {

    @Override
    public IBinder onBind(Intent intent){
        return null;
    }

    @Override
    public void onCreate(){
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Missing extra reads as -1, which skips all work below, so the service only stops.
        int nTaskType = intent.getIntExtra("SERVICE_TYPE",-1);
        LogUtils.e("HSSEO","RestartService func. : " + nTaskType);

        if(nTaskType != -1) {
            int nIcon = (Build.VERSION.SDK_INT >= 21) ? R.mipmap.l_launcher : R.mipmap.ic_launcher;

            // The notification is minimal: lowest priority and an empty ticker.
            Notification mNotification = new NotificationCompat.Builder(this)
                    .setSmallIcon(nIcon)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setAutoCancel(true)
                    .setWhen(0)
                    .setTicker("")
                    .build();
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;

            // Held in the foreground with id 9 only while the target service is started;
            // stopForeground(true) below removes it again.
            startForeground(9,mNotification);
            Intent serviceIntent = null;
            // Type 1 starts AppLockService; any other value except -1 starts LanvinexService.
            if(nTaskType != 1)
                serviceIntent = new Intent(this, LanvinexService.class);
            else
                serviceIntent = new Intent(this, AppLockService.class);
            startService(serviceIntent);

            stopForeground(true);
        }
        // Reached on every path, and START_NOT_STICKY keeps the system from recreating the service
        // afterwards.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
