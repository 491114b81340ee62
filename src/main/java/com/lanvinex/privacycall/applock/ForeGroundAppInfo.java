/*
 * Reports the component now in the foreground. From API 21 it reads usage events, and before that
 * it reads the running-task list. The system managers, one reusable event object and the time of
 * the last foreground event are static fields shared by all calls. That time sets where the next
 * usage query starts.
 */
package com.lanvinex.privacycall.applock;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;

import com.lanvinex.privacycall.app.PrivacyCall;

import java.util.List;

/**
 *
 * ForeGroundAppInfo Class 는 Android API 21 이상에서 RunningTask 정보를 얻어오지 못하므로
 *
 * API 21 이상은 getTopUsageComponentName(), API 21 미만은 getTopTaskComponentName() 을 통해서
 * 현재 ForeGroundApp 정보를 가져오기 위한 클래스
 */
public class ForeGroundAppInfo {

    private static ActivityManager activityManager;
    private static UsageStatsManager mUsageStatsManager;
    private static UsageEvents.Event event;
    /**
     * Time of the last MOVE_TO_FOREGROUND seen, or -1 before any; the next usage query starts
     * here.
     */
    private static long eventTime = -1;

    public static ComponentName getTopPackageComponentName() {

        ComponentName topPackageComponetName = null;

        if (isLollipop()) {
            topPackageComponetName = getTopUsageComponentName();
        } else {
            topPackageComponetName = getTopTaskComponentName();
        }

        return topPackageComponetName;
    }

    private static ComponentName getTopTaskComponentName() {

        ComponentName topPackageComponetName = null;

        if (activityManager == null) {
            activityManager = (ActivityManager) PrivacyCall.getAppContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
        }

        // Asks for at most one task, the top one; an empty list gives null.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        if (!runningTaskInfos.isEmpty()) {
            topPackageComponetName = runningTaskInfos.get(0).topActivity;
        }

        return topPackageComponetName;
    }

    /**
     * UsageStats 사용 기록
     *
     * @return ComponentName
     */
    @TargetApi(22)
    private static ComponentName getTopUsageComponentName() {

        ComponentName topPackageComponetName = null;
        long currentTime = System.currentTimeMillis();

        if (mUsageStatsManager == null) {
            mUsageStatsManager = (UsageStatsManager) PrivacyCall.getAppContext()
                    .getSystemService(Context.USAGE_STATS_SERVICE);
        }

        // Example: with the last foreground event at 1000 and now at 5000, the window is [1000,
        // 7500]. That event is read again, so its app is returned even with no newer switch. With
        // no earlier event, or one stamped after now, the window covers the last 60 s, and no
        // event there gives null.
        long queryStartTime = (eventTime != -1 && eventTime < currentTime)
                ? eventTime
                : currentTime - 60000;

        UsageEvents localUsageEvents = mUsageStatsManager
                .queryEvents(queryStartTime, currentTime + 2500);

        if (event == null) {
            event = new UsageEvents.Event();
        }

        while (localUsageEvents.hasNextEvent()) {

            // getNextEvent overwrites the shared event, so its names are copied into a new
            // ComponentName before the next read. The last foreground event in the window wins.
            localUsageEvents.getNextEvent(event);

            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                topPackageComponetName = new ComponentName(event.getPackageName(), event.getClassName());
                eventTime = event.getTimeStamp();
            }
        }
        return topPackageComponetName;
    }

    private static boolean isLollipop() {
        return AppLockUtil.isLollipop();
    }
}
