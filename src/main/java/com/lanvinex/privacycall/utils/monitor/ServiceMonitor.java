/*
 * Prompts LanvinexService every ten minutes with the action "check_couchservice". The singleton
 * arms the first one-shot alarm through AlarmHelper under request code 111131. On each tick the
 * nested receiver re-arms the next alarm before starting the service, so the chain continues until
 * stopMonitoring. isRunningService checks for a service by class name against the running-services
 * list.
 */
package com.lanvinex.privacycall.utils.monitor;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.utils.alarm.AlarmHelper;

import java.util.List;

public class ServiceMonitor {
    private static ServiceMonitor instance;
    private Context mContext;
    /**
     * 600,000 ms. Static, so setInterval on the instance also changes what the receiver uses when
     * it re-arms, until the process restarts.
     */
    private static long interval = 10 * 60 * 1000L;

    private static final int MONITOR_ID = 111131;
    private static final String TAG = "ServiceMonitor";
    private ServiceMonitor() {
        mContext = PrivacyCall.getAppContext();
    }

    public synchronized static ServiceMonitor getInstance() {
        if (instance == null) {
            instance = new ServiceMonitor();
        }

        return instance;
    }

    public  void setInterval(long interval) {
        this.interval = interval;
    }

    public void startMonitoring() {
        AlarmHelper.registerAlarmReceiver(PrivacyCall.getAppContext(), MonitorBR.class, MONITOR_ID, interval);
    }

    public void startNowMonitoring() {
        AlarmHelper.registerAlarmReceiver(PrivacyCall.getAppContext(), MonitorBR.class, MONITOR_ID, 0);
    }

    public void stopMonitoring() {
        AlarmHelper.canCelAlarmReceiver(PrivacyCall.getAppContext(), MonitorBR.class, MONITOR_ID);
    }

    private static boolean isRunningService(Context ctx, Class<?> cls) {
        boolean isRunning = false;

        ActivityManager actvityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list rather than a capped number of entries.
        List<ActivityManager.RunningServiceInfo> services = actvityManager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                ComponentName compName = info.service;
                String className = compName.getClassName();
                // getName() is the fully qualified class name, the same form
                // ComponentName.getClassName() returns.
                if (className.equals(cls.getName())) {
                    isRunning = true;
                    break;
                }
            }
        }

        // Also false when the list is null or holds no match.
        return isRunning;
    }

    public boolean isCall(Context context) {
        Intent intent = new Intent(context, MonitorBR.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, MONITOR_ID,  intent, PendingIntent.FLAG_NO_CREATE);
        // True while a PendingIntent for MonitorBR with this id exists; FLAG_NO_CREATE makes the
        // lookup create nothing.
        return sender != null;
    }

    public static class MonitorBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Re-armed before starting the service, so a failing startService still leaves the
                // next tick scheduled.
                AlarmHelper.registerAlarmReceiver(PrivacyCall.getAppContext(), MonitorBR.class, MONITOR_ID, interval);

                Intent pubnubIntent = new Intent(context, LanvinexService.class);
                // LanvinexService is started with this action on every tick.
                pubnubIntent.setAction("check_couchservice");
                context.startService(pubnubIntent);


            } catch (Exception e) {
                Log.e(TAG, "Failed to start LanvinexService on monitor tick", e);
            }
        }
    }
}
