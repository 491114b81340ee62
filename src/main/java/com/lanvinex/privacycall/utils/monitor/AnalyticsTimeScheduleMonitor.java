/*
 * Wraps AlarmHelper to arm, cancel or probe a one-shot broadcast alarm for the nested
 * AnalTimeScheduleMonitorBR receiver. It uses request code 111134, which keeps it apart from the
 * other monitors' alarms. The interval is a static six-hour default that setInterval replaces for
 * the current process.
 */
package com.lanvinex.privacycall.utils.monitor;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.alarm.AlarmHelper;

public class AnalyticsTimeScheduleMonitor {
    private static AnalyticsTimeScheduleMonitor instance;
    private Context mContext;
    private static long interval = 6 * 60 * 60 * 1000L;

    private static final int MONITOR_ID = 111134;

    private AnalyticsTimeScheduleMonitor() {
        mContext = PrivacyCall.getAppContext();
    }

    public synchronized static AnalyticsTimeScheduleMonitor getInstance() {
        if (instance == null) {
            instance = new AnalyticsTimeScheduleMonitor();
        }

        return instance;
    }

    public  void setInterval(long interval) {
        this.interval = interval;
    }

    public void startMonitoring() {
        AlarmHelper.registerAlarmReceiver(mContext, AnalTimeScheduleMonitorBR.class, MONITOR_ID, interval);
    }

    /**
     * Passing 0 makes the alarm due immediately.
     */
    public void startNowMonitoring() {
        AlarmHelper.registerAlarmReceiver(mContext, AnalTimeScheduleMonitorBR.class, MONITOR_ID, 0);
    }

    public void stopMonitoring() {
        // Also resets the Prefs timestamp under the receiver's simple name to 0.
        AlarmHelper.canCelAlarmReceiver(mContext, AnalTimeScheduleMonitorBR.class, MONITOR_ID);
    }

    public boolean isCall(Context context) {
        Intent intent = new Intent(context, AnalTimeScheduleMonitorBR.class);
        // Only asks whether a matching PendingIntent exists; FLAG_NO_CREATE keeps this call from
        // creating one.
        PendingIntent sender = PendingIntent.getBroadcast(context, MONITOR_ID,  intent, PendingIntent.FLAG_NO_CREATE);
        return sender != null;
    }

    public static class AnalTimeScheduleMonitorBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
