/*
 * Runs a half-hourly check of free memory and posts a notification urging a boost when memory has
 * dropped since the last recorded value, or when none is recorded. The singleton wraps AlarmHelper
 * with request code 111139. On each tick the nested receiver re-arms itself, compares
 * ActivityManager's available memory with "prefs_avail_memory", and calls needBoostNoti, which
 * builds a custom-view notification whose tap starts LanvinexService.
 */
package com.lanvinex.privacycall.utils.monitor;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.utils.alarm.AlarmHelper;
import com.lanvinex.privacycall.utils.preference.Prefs;

public class BoostMonitor {
    private static BoostMonitor instance;
    /**
     * 60*60*1000/2 is 1,800,000 ms, thirty minutes; static so the receiver can read it when
     * re-arming.
     */
    private static long interval = 60*60*1000/2;
    private static final int MONITOR_ID = 111139;
    private BoostMonitor() {

    }
    public synchronized static BoostMonitor getInstance() {
        if (instance == null) {
            instance = new BoostMonitor();
        }

        return instance;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startMonitoring() {
        AlarmHelper.registerAlarmReceiver(PrivacyCall.getAppContext(), UpdateBoostNotiBR.class, MONITOR_ID, interval);
    }

    public void startNowMonitoring() {
        AlarmHelper.registerAlarmReceiver(PrivacyCall.getAppContext(), UpdateBoostNotiBR.class, MONITOR_ID, 0);
    }

    public void stopMonitoring() {
        AlarmHelper.canCelAlarmReceiver(PrivacyCall.getAppContext(), UpdateBoostNotiBR.class, MONITOR_ID);
    }

    public boolean isCall(Context context) {
        Intent intent = new Intent(context, UpdateBoostNotiBR.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, MONITOR_ID,  intent, PendingIntent.FLAG_NO_CREATE);
        return sender != null;
    }

    public static class UpdateBoostNotiBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Re-arming first keeps the chain alive even if the memory check below throws,
                // since that exception is caught and dropped without logging.
                AlarmHelper.registerAlarmReceiver(context, UpdateBoostNotiBR.class, MONITOR_ID, interval);

                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                long cleanTaskAvailMem = Prefs.getInstance().getLong("prefs_avail_memory", 0);

                // Notifies when nothing is recorded, or when free memory dropped by more than 90
                // MB. For example, 1500 MB recorded and 1400 MB now gives 100, so it notifies. A
                // rise gives a negative value and no notification. The "Boost notification"
                // switch off shows none.
                if (Global.isShowBoostNotiAlert() && (cleanTaskAvailMem == 0 || ((cleanTaskAvailMem - memoryInfo.availMem) / 1048576L) > 90)) { //1048576L = 1024*1024 (byte>Mbyte)

                    Prefs.getInstance().putLong("prefs_clean_task_time", 0);

                    needBoostNoti(context);
                }
            } catch (Exception e) {

            }
        }

    }

    private static void needBoostNoti(Context context) {

        int smallIconId = R.mipmap.ic_launcher;

        // Lollipop and later get a separate small icon resource; older versions reuse the launcher
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            smallIconId = R.mipmap.l_launcher;
        }

        Intent intent = new Intent(PrivacyCall.getAppContext(), LanvinexService.class);
        intent.setAction("com.lanvinex.privacycall.notification_boost");
        // A tap sends this action to LanvinexService; FLAG_UPDATE_CURRENT reuses the single
        // PendingIntent for request code 0 and refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setColor tints the icon background from Lollipop on. setContent replaces the standard
        // layout with the custom RemoteViews, and autoCancel removes the notification once it is
        // tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIconId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setColor(Color.parseColor("#7cd7f9"))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContent(getComplexNotificationView());

        NotificationManager mNotificationManager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancelling id 10005 first removes any earlier boost notification, so at most one is
        // shown and the new one is posted fresh.
        mNotificationManager.cancel(10005);
        mNotificationManager.notify(10005, mBuilder.build());
    }

    private static RemoteViews getComplexNotificationView() {
        // Math.random() is below 1, so rand is 0 to 12 and NEED_BOOST_COMMENTS must hold at least
        // 13 entries.
        int rand = (int) (Math.random() * 13);
        String needBoostComment = PrivacyCall.getAppContext().getString(Constants.NEED_BOOST_COMMENTS[rand]);
        RemoteViews notificationView = new RemoteViews(
                PrivacyCall.getAppContext().getPackageName(),
                R.layout.view_boost_nofi
        );
        // The randomly chosen message goes into the layout's app_lock_count_text view.
        notificationView.setTextViewText(R.id.app_lock_count_text, needBoostComment);

        return notificationView;
    }


}
