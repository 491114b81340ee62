/*
 * Starts VersionInfoService once a day through a self-renewing one-shot alarm under request code
 * 111133. The singleton arms the alarm, fires it at once, cancels it or probes it via AlarmHelper,
 * logging each call under the tag DEBUG150. On each tick the nested receiver sets the next alarm
 * before starting the service.
 */
package com.lanvinex.privacycall.utils.monitor;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.service.VersionInfoService;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.alarm.AlarmHelper;

public class VersionInfoMonitor {
    private static VersionInfoMonitor instance;
    private Context mContext;
    /**
     * 86,400,000 ms; static, so the receiver, which has no instance, uses the same value,
     * including one set through setInterval in this process.
     */
    private static long interval = 24 * 60 * 60 * 1000L;

    private static final int MONITOR_ID = 111133;

    private VersionInfoMonitor() {
        mContext = PrivacyCall.getAppContext();
    }

    public synchronized static VersionInfoMonitor getInstance() {
        if (instance == null) {
            instance = new VersionInfoMonitor();
        }

        return instance;
    }

    public  void setInterval(long interval) {
        this.interval = interval;
    }

    public void startMonitoring() {
        LogUtils.v("DEBUG150", "VersionMonitorBR startMonitoring");
        AlarmHelper.registerAlarmReceiver(mContext, VersionMonitorBR.class, MONITOR_ID, interval);
    }

    public void startNowMonitoring() {
        // Logs the same text as startMonitoring, so the two calls look alike in the log.
        LogUtils.v("DEBUG150", "VersionMonitorBR startMonitoring");
        AlarmHelper.registerAlarmReceiver(mContext, VersionMonitorBR.class, MONITOR_ID, 0);
    }

    public void stopMonitoring() {
        LogUtils.v("DEBUG150", "VersionMonitorBR stopMonitoring");
        AlarmHelper.canCelAlarmReceiver(mContext, VersionMonitorBR.class, MONITOR_ID);
    }

    public boolean isCall(Context context) {
        Intent intent = new Intent(context, VersionMonitorBR.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, MONITOR_ID,  intent, PendingIntent.FLAG_NO_CREATE);
        return sender != null;
    }

    public static class VersionMonitorBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
                // registerAlarmReceiver catches its own failures, but nothing here catches an
                // exception from startService, which would leave onReceive before the log line.
                AlarmHelper.registerAlarmReceiver(context, VersionMonitorBR.class, MONITOR_ID, interval);

                Intent intentService = new Intent(context, VersionInfoService.class);
                context.startService(intentService);

            LogUtils.v("DEBUG150", "VersionMonitorBR onReceive");
        }
    }
}
