/*
 * Keeps ad cache refreshes running on a repeating alarm that wakes AdCacheMonitorBR, which re-arms
 * the alarm and starts AdCacheService. A lazily created singleton holds the application context
 * for alarm calls. The static interval field is shared by the monitor and the receiver, so
 * whichever last wrote it sets the next delay.
 */
package com.lanvinex.privacycall.utils.monitor;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvinex.privacycall.ads.AdCacheService;
import com.lanvinex.privacycall.ads.AdsPreloadManager;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.alarm.AlarmHelper;

/**
 * 광고 배너 캐시를 위한 정기적 실행
 */
public class AdCacheMonitor {
    private static final String TAG = "AdsCacheMonitor";
    private static AdCacheMonitor instance;

    private static final int MONITOR_ID = 111145;
    /**
     * Default of 60 seconds, kept static so the receiver can read it. It is overwritten by
     * startMonitoring(long) or setInterval.
     */
    private static long interval = 60000L;

    private Context mContext;

    private AdCacheMonitor() {
        mContext = PrivacyCall.getAppContext();
    }

    public static synchronized AdCacheMonitor getInstance() {
        if(instance == null) {
            instance = new AdCacheMonitor();
        }
        return instance;
    }

    public void startMonitoring(long interval) {
        // An explicit interval lasts only until the first tick, because the receiver calls
        // setInterval and replaces it with the platform-based value.
        AdCacheMonitor.interval = interval;
        LogUtils.e(TAG, "startMonitoring. " + (interval / 1000));
        AlarmHelper.registerAlarmReceiver(mContext, AdCacheMonitorBR.class, MONITOR_ID, interval);
    }

    public void startMonitoring() {
        // Derives the delay from the current ad platform first. For example, platform 3 gives
        // 86400000 ms, so the log prints 86400.
        AdCacheMonitor.getInstance().setInterval();
        LogUtils.e(TAG, "startMonitoring. " + (interval / 1000));
        AlarmHelper.registerAlarmReceiver(mContext, AdCacheMonitorBR.class, MONITOR_ID, interval);
    }

    public void startNowMonitoring() {
        LogUtils.e(TAG, "startMonitoring. " + (0));
        AlarmHelper.registerAlarmReceiver(mContext, AdCacheMonitorBR.class, MONITOR_ID, 0);
    }

    public void stopMonitoring() {
        LogUtils.e(TAG, "stopMonitoring. " + (interval / 1000));
        AlarmHelper.canCelAlarmReceiver(mContext, AdCacheMonitorBR.class, MONITOR_ID);
    }

    public boolean isCall(Context context) {
        Intent checkIntent = new Intent(context, AdCacheMonitorBR.class);
        // FLAG_NO_CREATE makes getBroadcast return null instead of creating an intent, so this
        // check never creates one itself.
        PendingIntent checkSender = PendingIntent.getBroadcast(context, MONITOR_ID, checkIntent, PendingIntent.FLAG_NO_CREATE);
        return (checkSender != null);
    }

    // 플랫폼 3은 하루, 그 외는 한 시간 간격
    private void setInterval() {
        switch (AdsPreloadManager.getInstance().getCurrentAdPlatform()) {
            case 3: interval = 86400000L; break;
            default: interval = 3600000L; break;
        }
    }

    public static class AdCacheMonitorBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 배너 캐시 스케줄 이어가기
            try {
                // Recomputes the shared static interval before it is read on the next line, so a
                // platform change takes effect from this tick onward.
                AdCacheMonitor.getInstance().setInterval();
                // The next alarm is registered before the service starts, so the schedule
                // continues even if startService throws, since the exception is caught and logged.
                AlarmHelper.registerAlarmReceiver(context, AdCacheMonitorBR.class, MONITOR_ID, interval);
                // 광고 캐시 서비스 실행
                Intent serviceIntent = new Intent(context, AdCacheService.class);
                context.startService(serviceIntent);

                LogUtils.e("AdCacheMonitor", "onReceive. " + interval);
            } catch(Exception e) {
                // Failures are only logged here and are not rethrown to the broadcast framework.
                LogUtils.log(e, "AdCacheMonitor", "Failed to start AdCacheService on monitor tick");
            }
        }
    }

}
