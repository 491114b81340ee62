/*
 * Opens the permission guide shortly after startup through a one-shot alarm. A start with no
 * action schedules an alarm 5000 ms ahead that restarts this service with the start action. That
 * pass shows the guide only when the call state is idle, a permission manager exists and some
 * permission is still denied, then cancels the alarm. The stop action cancels it directly.
 */
package com.lanvinex.privacycall.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanvinex.privacycall.call.service.CallStateService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

public class GuideAlarmService extends Service {

    public static final String ACTION_SERVICE_START = "com.lanvinex.privacycall.GUIDE_SERVICE_START";
    public static final String ACTION_SERVICE_STOP = "com.lanvinex.privacycall.GUIDE_SERVICE_STOP";

    /**
     * Milliseconds added to the current wall-clock time when the alarm is set.
     */
    private static final long INTERVAL_LANVINEX_SERVICE = 5000 ;

    private static final String TAG = GuideAlarmService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        String action = "";
        if (intent != null) {
            // getAction may return null; TextUtils.isEmpty treats null and empty alike, so both
            // reach the first-startup branch.
            action = intent.getAction();
        }

        LogUtils.w(TAG, "***************************" + TAG + " / onStartCommand() action : " + action);

        if (TextUtils.isEmpty(action)) {	//최초 Startup
            registAlarm();
        } else if (action.equals(ACTION_SERVICE_START)) {
            setGuideAlarmServiceAction();
        } else if (action.equals(ACTION_SERVICE_STOP)) {
            unregistAlarm();
        }

        // A killed service is not recreated without a pending start, so no null-intent restart
        // schedules the alarm again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void registAlarm() {
        Intent intent = new Intent(this.getApplicationContext(), GuideAlarmService.class);
        intent.setAction(ACTION_SERVICE_START);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)this.getApplicationContext().getSystemService(ALARM_SERVICE);
        // RTC does not wake a sleeping device, so with the screen off the alarm can fire later
        // than 5 s.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL_LANVINEX_SERVICE, pendingIntent);
    }

    private void unregistAlarm() {
        // The intent must equal the one in registAlarm (same component, action and request code 0)
        // for cancel to find that alarm.
        Intent intent = new Intent(this.getApplicationContext(), GuideAlarmService.class);
        intent.setAction(ACTION_SERVICE_START);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)this.getApplicationContext().getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private void setGuideAlarmServiceAction() {
        if (CallStateService.isIsStateIdle() &&
                PermissionsUtils.hasPermissionManager()) {
            if (!PermissionsUtils.isAllPermissionAllowed()) {    //모든 권한을 허용하지 않았을 경우만
                // Huawei devices get the guide whenever permissions are missing; other devices
                // only when the global guide flag is set.
                if (PermissionsUtils.isHuawei()) {
                    Utils.setPermissionGuideActivity(this);
                } else {
                    if (Global.getIsShowXiaomiOrHuaweiAuthorityGuide()) {
                        //권한가이드
                        Utils.setPermissionGuideActivity(this);
                    }
                }
            }
        }

        // Cancels any matching alarm still pending, whether or not the guide was shown.
        unregistAlarm();
    }
}
