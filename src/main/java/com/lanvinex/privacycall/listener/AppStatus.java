/*
 * Detects when the whole app moves between foreground and background by counting activity start
 * and stop callbacks, treating equal counts as "in background". On the foreground edge it records
 * a start timestamp and may show the lock screen. For registered members it also sends a
 * "launchAppStart" analytics intent and may start a phonebook sync. On the background edge it
 * sends a "launchAppFinish" intent carrying the elapsed stay time for registered members, may show
 * a permission guide, and stores the security-code time. The stay-time start value lives in Prefs,
 * so the two edges share state through it and not through fields.
 */
package com.lanvinex.privacycall.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvinex.privacycall.analytics.service.AnalAppStatusSendService;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.service.GuideAlarmService;
import com.lanvinex.privacycall.ui.activity.LockPasswordActivity;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.PhonebookActivity;
import com.lanvinex.privacycall.ui.activity.PhonebookDetailActivity;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.SettingThemeDetailActivity;
import com.lanvinex.privacycall.ui.activity.SplashActivity;
import com.lanvinex.privacycall.ui.activity.TheaterModeActivity;
import com.lanvinex.privacycall.ui.activity.VerificationPhoneNumberActivity;
import com.lanvinex.privacycall.ui.callscreen.SettingCallScreenActivity;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;

/**
 *  앱의 시작&종료 판단 클래스
 */
public class AppStatus implements Application.ActivityLifecycleCallbacks
{
    /**
     * Incremented in onActivityStarted, not onActivityResumed, so together with
     * stoppedActivitiesCount it counts start/stop pairs. Both counters are zeroed at each
     * foreground and background edge.
     */
    private int   resumedActivitiesCount = 0;
    private int   stoppedActivitiesCount = 0;

    private boolean isEnablePassword = false;

    private Context mContext;
    public AppStatus( Context c)
    {
        mContext = c;
        isEnablePassword = false;
    }

    /**
     * The val argument is not read. The call only runs the same lock-screen check that a return to
     * the foreground runs.
     */
    public void setEnablePassword(boolean val, Activity ac)
    {
        checkAndPasswordActivity(ac);
    }

    public void onApplicationGoingToBackground(Activity ac)
    {
        if(Global.getRegistMember()) {
            // Analytics
            final long applicationStayTime = System.nanoTime() / 1000000 - getApplicationStayTime();
            int serviceType = getServiceTypeFromActivity(false, ac);
            Intent analIntent = new Intent(PrivacyCall.getAppContext(), AnalAppStatusSendService.class);
            analIntent.putExtra("stayTime", applicationStayTime);
            analIntent.putExtra("serviceType", serviceType);
            analIntent.setAction("launchAppFinish");
            PrivacyCall.getAppContext().startService(analIntent);

            /*
            기기 권한 설정을 위해 접근하였다면 권한 안내 로직을 태우지 않음
             */
            if (ac instanceof BaseActivity
                    && ((BaseActivity) ac).mIsStartPermissionSetting) {
                ((BaseActivity) ac).mIsStartPermissionSetting = false;
                return;
            }

            /*
            권한이 모두 허용되지 않은 상태로 백그라운드 진입 시, 권한 안내 표시
             */
            if (PermissionsUtils.hasPermissionManager() &&
                    !PermissionsUtils.isAllPermissionAllowed() &&
                    Global.getIsShowXiaomiOrHuaweiAuthorityGuide()) {
                // The notification path marks the guide flag through Global before posting. The
                // other vendor branch only starts GuideAlarmService and does not touch the flag.
                if (PermissionsUtils.isXiaomi()) {
                    Global.setIsShowXiaomiOrHuaweiAuthorityGuide();
                    Utils.setPermissionGuideNotifincation(ac);
                } else if (PermissionsUtils.isHuawei()) {
                    Intent guideIntent = new Intent(mContext, GuideAlarmService.class);
                    mContext.startService(guideIntent);
                }
            }
        }

        // Runs for members and non-members alike, storing the moment the app left the foreground
        // under "pref_security_code_time".
        if(Global.isSecureCode()) {
            long time = Utils.getCurrentTime();
            Prefs.getInstance().putLong("pref_security_code_time", time);
        }
   }

    public void onApplicationResume(Activity ac) {
        // Stored before the member check, so the start time is refreshed on every foreground
        // entry, whether or not analytics are sent.
        setApplicationStayTime(System.nanoTime() / 1000000);

        checkAndPasswordActivity(ac);

        if(Global.getRegistMember()) {
            int service_type = getServiceTypeFromActivity(true, ac);
            Intent analIntent = new Intent(PrivacyCall.getAppContext(), AnalAppStatusSendService.class);
            analIntent.putExtra("serviceType", service_type);
            analIntent.setAction("launchAppStart");
            PrivacyCall.getAppContext().startService(analIntent);

            // 최초 연락처 동기화 이력이 없을 시, 동기화 실행
            if(!Global.getIsFirstPhonebookSync()) {
                Global.startSyncPhoneBook();
            }
        }
    }

    /**
     * Launches LockPasswordActivity over whatever came to the foreground when a security code is
     * set. FLAG_ACTIVITY_NEW_TASK is required because mContext is not necessarily an Activity.
     */
    private void checkAndPasswordActivity(Activity ac) {
        if(Global.isSecureCode() && getIsNeedPasswordsActivity(ac)) {
            Prefs.getInstance().getLong("pref_security_code_time", 0);
            Intent mIntent = new Intent(mContext, LockPasswordActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // On the first start after a background edge both counters are 0, so the foreground edge
        // fires, the counters are reset, and then this start is counted as 1.
        if (appIsInBackground()) {
            onApplicationResume(activity);
            resetCounters();
        }

        resumedActivitiesCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        // When A starts B, B's start (count 2) comes before A's stop (count 1), so the counts
        // differ and no background edge fires. Only after the last visible activity stops do the
        // counts match, at 2 and 2.
        stoppedActivitiesCount++;
        if (appIsInBackground()) {
            onApplicationGoingToBackground(activity);
            resetCounters();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private boolean appIsInBackground() {
        return resumedActivitiesCount == stoppedActivitiesCount;
    }

    private void resetCounters() {
        resumedActivitiesCount = 0;
        stoppedActivitiesCount = 0;
    }

    /**
     * Splash and the lock screen itself are excluded, so returning to the app while the lock
     * screen is on top does not stack another one.
     */
    private boolean getIsNeedPasswordsActivity(Activity ac) {
        boolean ret = true;
        if(ac instanceof SplashActivity) {
            ret = false;
        } else if(ac instanceof LockPasswordActivity) {
            ret = false;
        }
        return ret;
    }
    private long getApplicationStayTime() {
        return Prefs.getInstance().getLong("prefs_application_stay_time", 0);
    }

    private void setApplicationStayTime(long time) {
        Prefs.getInstance().putLong("prefs_application_stay_time", time);
    }

    /**
     * Maps the activity class to an analytics code, with 100 for null or any unlisted activity.
     * The appLaunch argument does not affect the result.
     */
    private int getServiceTypeFromActivity(boolean appLaunch, Activity ac) {
        int serviceType = 100;
        if(ac != null) {
            if(ac instanceof TheaterModeActivity) {
                serviceType = 2;
            } else if(ac instanceof PopupChatActivity) {
                serviceType = 3;
            } else if(ac instanceof SettingCallScreenActivity || ac instanceof SettingThemeDetailActivity) {
                serviceType = 4;
            } else if(ac instanceof SettingActivity) {
                serviceType = 5;
            } else if(ac instanceof PhonebookActivity || ac instanceof PhonebookDetailActivity) {
                serviceType = 6;
            } else if(ac instanceof VerificationPhoneNumberActivity) {
                serviceType = 7;
            } else if(ac instanceof SelectCallLockActivity) {
                serviceType = 10;
            } else if(ac instanceof SplashActivity) {
                serviceType = 8;
            } else if(ac instanceof MainActivity) {
                serviceType = 11;
            }
        }
        return serviceType;
    }
}
