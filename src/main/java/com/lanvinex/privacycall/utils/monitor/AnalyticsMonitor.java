/*
 * Keeps a repeating six-hour tick that starts AnalyticsSendService with the action
 * "anal_active_user". Each alarm is one-shot, so the nested receiver re-arms the next one before
 * starting the service, and the chain runs until stopMonitoring cancels it. The singleton only
 * wraps AlarmHelper calls under request code 111132.
 */
package com.lanvinex.privacycall.utils.monitor;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvinex.privacycall.analytics.service.AnalyticsSendService;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.alarm.AlarmHelper;

public class AnalyticsMonitor {
    private static AnalyticsMonitor instance;
    private Context mContext;
    /**
     * Static so the receiver, which has no instance, reads it when re-arming. In a new process it
     * holds its initializer again, 21,600,000 ms.
     */
    private static long interval = 6 * 60 * 60 * 1000L;

    private static final int MONITOR_ID = 111132;

    private AnalyticsMonitor() {
        mContext = PrivacyCall.getAppContext();
    }

    public synchronized static AnalyticsMonitor getInstance() {
        if (instance == null) {
            instance = new AnalyticsMonitor();
        }

        return instance;
    }

    public  void setInterval(long interval) {
        this.interval = interval;
    }

    public void startMonitoring() {
        AlarmHelper.registerAlarmReceiver(mContext, AnalMonitorBR.class, MONITOR_ID, interval);
    }

    /**
     * An interval of 0 sets the trigger time to now, so the first tick comes at once.
     */
    public void startNowMonitoring() {
        AlarmHelper.registerAlarmReceiver(mContext, AnalMonitorBR.class, MONITOR_ID, 0);
    }

    public void stopMonitoring() {
        AlarmHelper.canCelAlarmReceiver(mContext, AnalMonitorBR.class, MONITOR_ID);
    }

    public boolean isCall(Context context) {
        Intent intent = new Intent(context, AnalMonitorBR.class);
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so this only tests
        // whether a matching one exists.
        PendingIntent sender = PendingIntent.getBroadcast(context, MONITOR_ID,  intent, PendingIntent.FLAG_NO_CREATE);
        return sender != null;
    }

    public static class AnalMonitorBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AlarmHelper.registerAlarmReceiver(context, AnalMonitorBR.class, MONITOR_ID, interval);

                Intent intentService = new Intent(context, AnalyticsSendService.class);
                intentService.setAction("anal_active_user");
                context.startService(intentService);
            } catch (Exception e) {
                Log.e("AnalyticsMonitor", "Failed to start AnalyticsSendService on monitor tick", e);
            }
        }
    }
}
