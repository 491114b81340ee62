/*
 * Tracks whether the app has any started activity by counting the onActivityStarted and
 * onActivityStopped calls from the Application it registers with. When the count rises from 0 to
 * 1, it stores a start timestamp and may open the lock screen. For registered members it also
 * reports app start to AnalAppStatusSendService and may begin phone book sync. When the count
 * falls back to 0, it stores the background time, reports the stay time and may show a permission
 * guide. The constructor sets the static instance, so getInstance returns null until one is
 * created.
 */
package com.lanvinex.privacycall.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanvinex.privacycall.analytics.service.AnalAppStatusSendService;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.service.GuideAlarmService;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.PhonebookActivity;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.ui.activity.PrivacyCallFailureGuideActivity;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.SettingThemeDetailActivity;
import com.lanvinex.privacycall.ui.activity.SplashActivity;
import com.lanvinex.privacycall.ui.activity.TheaterModeActivity;
import com.lanvinex.privacycall.ui.activity.UnknownNumberAlarmActivity;
import com.lanvinex.privacycall.ui.activity.VerificationPhoneNumberActivity;
import com.lanvinex.privacycall.ui.aftercall.AfterCallActivity;
import com.lanvinex.privacycall.ui.applock.protectlist.AppLockProtectListActivity;
import com.lanvinex.privacycall.ui.applock.screen.AppLockEmptyActivity;
import com.lanvinex.privacycall.ui.applock.screen.CouchLockScreenActivity;
import com.lanvinex.privacycall.ui.callscreen.SettingCallScreenActivity;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    public static interface Listener {
        public void onBecameForeground();

        public void onBecameBackground();
    }

    /**
     * Number of activities between start and stop; above zero means the app is in the foreground.
     */
    private int refs;
    /**
     * Starts true so the first start counts as coming from the background; set true on each full
     * stop and cleared by the 200 ms rule or resetBackgroundVar.
     */
    private boolean wasInBackground = true;
    /**
     * Wall-clock millis of the last switch to background; at 0 the 200 ms test fails on first
     * start because the difference is huge.
     */
    private long enterBackgroundTime = 0;
    private CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private static ForegroundDetector Instance = null;

    /**
     * Each construction replaces the static instance; registering makes every activity of this
     * application feed the counter.
     */
    public ForegroundDetector(Application application) {
        Instance = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static ForegroundDetector getInstance() {
        return Instance;
    }

    public boolean isForeground() {
        return refs > 0;
    }

    public boolean isBackground() {
        return refs == 0;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Pre-increment means only the first started activity runs foreground work; for example, A
        // starts (refs 1, runs), B starts over A (refs 2, nothing), A stops (refs 1).
        if(++refs == 1) {
            //200ms 미만으로 백그라운드에 있었던 경우는 백그라운드 전환으로 보지 않음
            if( System.currentTimeMillis() - enterBackgroundTime < 200) {
                wasInBackground = false;
            }
            // Runs even when the 200 ms rule cleared wasInBackground, so a quick return still
            // reports start and checks the lock.
            onApplicationGoingToForeground(activity);
        }
    }

    /**
     * With isSettingFalse on API 21 and later, the 200 ms rule is reapplied at query time; for
     * example, a stop at t and a query at t+150 clears the flag. Otherwise the stored flag is
     * returned unchanged.
     */
    public boolean isWasInBackground( boolean isSettingFalse ) {
        if( isSettingFalse ) {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                if( System.currentTimeMillis() - enterBackgroundTime < 200) {
                    wasInBackground = false; //다시 백그라운드전환 변수 값을 재설정함
                }
            }
        }

        return wasInBackground;
    }

    /**
     * Lets a caller mark the background switch as handled, so later queries return false until the
     * next full stop.
     */
    public void resetBackgroundVar() {
        wasInBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the last stopped activity triggers this; the time is stored before the flag so the
        // 200 ms check on the next start measures from here.
        if(--refs == 0) {
            enterBackgroundTime = System.currentTimeMillis();
            wasInBackground = true;

            onApplicationGoingToBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * True by default; false for the listed screen types, and for PopupChatActivity only when a
     * lock whisper password is non-empty.
     */
    private boolean getIsNeedPasswordsActivity( Activity activity ) {
        boolean bRet = true;

        if(activity instanceof SplashActivity) {
            bRet = false;
        }
        else if( activity instanceof PopupChatActivity ) {
            if( TextUtils.isEmpty( Global.getLockWhisperPassword() ) == false )
                bRet = false;
        }
        else if( activity instanceof UnknownNumberAlarmActivity ) {
            bRet = false;
        }
        else if( activity instanceof AfterCallActivity ) {
            bRet = false;
        }
        else if( activity instanceof AppLockEmptyActivity ) {
            bRet = false;
        }
        else if( activity instanceof PrivacyCallFailureGuideActivity ) {
            bRet = false;
        }

        return bRet;
    }

    /**
     * Maps the activity to the numeric code sent as serviceType; null or an unlisted type gives
     * 100. The first matching branch wins, so SettingThemeDetailActivity gives 4.
     */
    private int getServiceTypeFromActivity( boolean isForeGround, Activity curActivity)
    {
        int nServiceType = 100;
        if( curActivity == null )
            return  nServiceType;

        if(curActivity instanceof TheaterModeActivity)
        {
            nServiceType = 2;
        }
        else if( curActivity instanceof PopupChatActivity )
        {
            nServiceType = 3;
        }
        else if( (curActivity instanceof SettingCallScreenActivity) || (curActivity instanceof SettingThemeDetailActivity) )
        {
            nServiceType = 4;
        }
        else if( curActivity instanceof SettingActivity )
        {
            nServiceType = 5;
        }
        else if( curActivity instanceof PhonebookActivity )
        {
            nServiceType = 6;
        }
        else if( curActivity instanceof  VerificationPhoneNumberActivity )
        {
            nServiceType = 7;
        }
        else if( curActivity instanceof SelectCallLockActivity )
        {
            nServiceType = 10;
        }
        else if( curActivity instanceof SplashActivity)
        {
            nServiceType = 8;
        }
        else if( curActivity instanceof MainActivity )
        {
            nServiceType = 11;
        }

        return nServiceType;
    }

    /**
     * Opens the lock screen only when every condition holds: secure code on, a screen needing a
     * password, and app lock on or the protect-list screen. AppLockEmptyActivity must also not be
     * alive, and the component must not be the one third-party class name checked.
     */
    private void checkAndPasswordActivity( Activity activity) {

        if( Global.isSecureCode() && getIsNeedPasswordsActivity( activity ) &&
                (Global.isCouchAppLock() || (activity instanceof AppLockProtectListActivity)) &&
                ActivityStack.getInstance().isAliveActivity(AppLockEmptyActivity.class) == false &&
                activity.getComponentName().getClassName().equals("com.mobvista.msdk.shell.MVActivity") == false) {
            goToCouchAppLockActivity(activity);
        }
    }

    /**
     * Order matters: the start time is stored before anything else, so the stay time excludes the
     * lock check and reporting.
     */
    public void onApplicationGoingToForeground(Activity activity) {
        // nanoTime divided by 1,000,000 gives monotonic millis, so wall-clock changes don't
        // distort the stay time.
        setApplicationStayTime(System.nanoTime() / 1000000);

        checkAndPasswordActivity(activity);

        //등록 유저일때만 실행함.
        if( Global.getRegistMember() ) {
            // For example, MainActivity is reported as 11.
            int nServiceType = getServiceTypeFromActivity(true, activity);

            //앱상태 정보 서버 전송함.
            final Intent intent = new Intent(PrivacyCall.getAppContext(), AnalAppStatusSendService.class);
            intent.putExtra("serviceType", nServiceType);
            intent.setAction("launchAppStart");
            PrivacyCall.getAppContext().startService(intent);

            // Sync starts only while the first phone book sync flag is false.
            if( Global.getIsFirstPhonebookSync() == false) {
                //Couch App Lock 인 경우에는 주소록 동기화를 하지 않음.
                if( (activity instanceof CouchLockScreenActivity) == false ) {
                    Global.startSyncPhoneBook();
                }
            }
        }
    }

    /**
     * Reports finish and may show the permission guide; it only acts for registered members.
     */
    private void onApplicationGoingToBackground( Activity activity )
    {
        // Any exception here is logged and kept from reaching the lifecycle callback.
        try{
            //등록 유저일때만 실행함.
            if( Global.getRegistMember() ) {
                // Stay time is now minus the stored start; a start at 5,000 ms and now at 65,000
                // ms gives 60,000 ms.
                long nStayTimer = System.nanoTime()/1000000 - getApplicationStayTime();
                int nServiceType = getServiceTypeFromActivity(false, activity);

                //앱 상태정보를 서버에 전송함.
                final Intent intent = new Intent(activity, AnalAppStatusSendService.class);
                intent.putExtra("stayTime", nStayTimer);
                intent.putExtra("serviceType", nServiceType);
                intent.setAction("launchAppFinish");
                PrivacyCall.getAppContext().startService(intent);

                // If the activity itself opened permission settings, the flag is cleared and no
                // guide is shown this time. Otherwise the guide is shown on permission-manager
                // devices with some permission denied and the guide flag set. Only the Xiaomi
                // branch calls the Global setter.
                if( (activity instanceof BaseActivity) && ((BaseActivity) activity).mIsStartPermissionSetting == true ) {
                    ((BaseActivity) activity).mIsStartPermissionSetting = false;
                }
                else if(PermissionsUtils.hasPermissionManager() && PermissionsUtils.isAllPermissionAllowed() == false &&
                        Global.getIsShowXiaomiOrHuaweiAuthorityGuide() == true ) {
                    if(PermissionsUtils.isXiaomi() == true) {
                        Global.setIsShowXiaomiOrHuaweiAuthorityGuide();
                        Utils.setPermissionGuideNotifincation(activity); //노티 설정기능 적용
                    }
                    else if(PermissionsUtils.isHuawei() == true) {
                        activity.startService(new Intent( activity, GuideAlarmService.class ));
                    }
                }
            }
        }catch (Exception e)
        {
            Log.e("ForegroundDetector", "onApplicationGoingToBackground failed", e);
        }
    }

    /**
     * Reads the stored start under this key, or 0 if never written.
     */
    private long getApplicationStayTime()
    {
        final Prefs prefs = Prefs.getInstance();
        return prefs.getLong("prefs_application_stay_time",0);
    }

    private void setApplicationStayTime( long aStayTime )
    {
        final Prefs prefs = Prefs.getInstance();
        prefs.putLong("prefs_application_stay_time", aStayTime);
    }

    /**
     * Opens the lock screen over the given activity.
     */
    private void goToCouchAppLockActivity(Activity activity) {
        LogUtils.v("DEBUG400", "goToCouchAppLockActivity  : " + activity);
        Intent intent = new Intent(activity, CouchLockScreenActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing lock screen in the task, finishing screens
        // above it instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }
}
