package com.lanvinex.privacycall.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

public class NotificationService extends Service {
    private static final String TAG = NotificationService.class.getSimpleName();
    private android.support.v4.app.NotificationCompat.Builder mBuilder;
    public static Context mContext;
    private RemoteViews notificationView;

    /**
     * Values for the param_noti_service_type extra; any other value, including the default 0, gets
     * the task-killer click action.
     */
    public static final int NOTI_TYPE_XIAOMI_WARNING = 1;
    public static final int NOTI_TYPE_TASKKILLER_WARNING = 2;

    private int noty_type;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext =this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        // Intents without an action, including the null intent of a sticky restart, are ignored.
        if(intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            LogUtils.w(TAG, "onStartCommand :" +action);

            if(action.equals("com.lanvinex.privacycall.notification_on")) {
                String title = intent.getStringExtra("title");
                String comment = intent.getStringExtra("content");
                noty_type = intent.getIntExtra("param_noti_service_type", 0);

                startNotification(title, comment);
            } else if(action.equals("com.lanvinex.privacycall.notification_off")) {
                stoptNotification();

            } else if(action.equals("com.lanvinex.privacycall.notification_permission")) {
                Utils.setPermissionGuideActivity(mContext);
                // Closes the notification shade and system dialogs so the guide activity is
                // visible.
                PrivacyCall.getAppContext().sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

                stoptNotification();

            } else if(action.equals("com.lanvinex.privacycall.notification_taskkiller")) {
                Utils.setTaskKillerGuideActivity(Global.getInstalledTaskKillerApp());
                PrivacyCall.getAppContext().sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

                stoptNotification();
            }
        }
        return START_STICKY;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void startNotification(String title, String comments) {
        int notiIcon = R.mipmap.ic_launcher;
        // API 21 and later use a separate small icon resource.
        if(Build.VERSION.SDK_INT >= 21) {
            notiIcon = R.mipmap.l_launcher;
        }

        mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(notiIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setColor(Color.parseColor("#7cd7f9"))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContent(getComplexNotificationView(title, comments));

        if (noty_type == NOTI_TYPE_XIAOMI_WARNING) {
        }
        
        // Fixed id 1570: a repeat call replaces the same foreground notification instead of adding
        // another.
        startForeground(1570, mBuilder.build());
    }

    private RemoteViews getComplexNotificationView(String title, String comments) {
        notificationView = new RemoteViews(this.getPackageName(), R.layout.warning_noti);

        // The click is routed back into this service with the permission or task-killer action,
        // using the layout id as request code.
        notificationView.setOnClickPendingIntent(R.id.layout_noti, getPendingIntent(R.id.layout_noti, 
                noty_type == NOTI_TYPE_XIAOMI_WARNING ? "com.lanvinex.privacycall.notification_permission" : "com.lanvinex.privacycall.notification_taskkiller"));

        notificationView.setTextViewText(R.id.title,title);
        notificationView.setTextViewText(R.id.comments,comments);

        return notificationView;
    }

    public void stoptNotification() {
        // true removes the notification as well as leaving foreground state; the service itself
        // keeps running.
        stopForeground(true);
    }
    
    private PendingIntent getPendingIntent(int resCode, String action) {
        PendingIntent pIntent;

        Intent intent = new Intent(PrivacyCall.getAppContext(), NotificationService.class);
        intent.setAction(action);
        // The action is part of PendingIntent identity, so the permission and task-killer intents
        // stay separate despite sharing a request code.
        pIntent = PendingIntent.getService(PrivacyCall.getAppContext(), resCode, intent, 0);

        return pIntent;
    }
}
