/*
 * Runs as a sticky background service that drives the app's monitors, the app-lock timeout and the
 * boost notification with its task clean. onCreate registers a screen on/off receiver and, from
 * Android 6.0, a Doze idle receiver, and creates the TaskClean helper; onDestroy undoes each of
 * these. onStartCommand routes by action: the notification-update action rewrites the boost text,
 * check_couchservice starts the monitors, and every other action goes to setUpdateMode, which
 * toggles boost mode, starts ForeGroundService or runs a clean. A null intent or empty action, as
 * on a sticky restart, only starts the app-lock service when it is enabled.
 */
package com.lanvinex.privacycall.service;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.MainServiceOnOff;
import com.lanvinex.privacycall.receiver.IdleChangeReceiver;
import com.lanvinex.privacycall.ui.taskclean.TaskClean;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.lanvinex.privacycall.utils.monitor.AnalyticsMonitor;
import com.lanvinex.privacycall.utils.monitor.BoostMonitor;
import com.lanvinex.privacycall.utils.monitor.ServiceMonitor;
import com.lanvinex.privacycall.utils.monitor.SyncPhoneBookMonitor;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Random;

public class LanvinexService extends Service {

    private static final String TAG = "LanvinexService";
    /**
     * One id serves startForeground and notify, so each update replaces the foreground
     * notification in place.
     */
    private static final int NOTI_ID = 9880;
    private NotificationManager mNotificationManager;
    /**
     * Built lazily in startForeGround; while it is null, updateNotification does nothing and
     * setUpdateMode skips stopForeGround.
     */
    private NotificationCompat.Builder mBuilder;
    private RemoteViews notificationView;
    private BroadcastReceiver receiver;
    private ScreenStateReceiver screenStateReceiver;

    private TaskClean taskClean;


    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // isDeviceIdleMode exists only from API 23, so the idle receiver is registered only there;
        // onDestroy repeats the same check because unregistering a receiver that was never
        // registered throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            receiver = new IdleReceiver();
            registerReceiver(receiver, IdleReceiver.Filter);
        }
        /******************************************************
         * App Lock용 Time Out 처리.
         *******************************************************/
        registerScreenStateReceiver();

        // Created once here; setUpdateMode creates it again if the field is null.
        initTaskClean();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtils.v("DEBUG400", "LanvinexService onStartCommand");

        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();

            if ("com.lanvinex.privacycall.notification_update".equals(action)) {
                updateNotification(intent);
            } else if(action.equals("check_couchservice")) {
                initMonitor();
            } else {
                setUpdateMode(action);
            }
        }else {
            startAppLockService();
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        }

        // START_STICKY makes the system recreate the service after it is killed, usually with a
        // null intent, which lands in the app-lock branch above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unregisterReceiver(receiver);
        }
        // release is skipped when no TaskClean exists.
        if(taskClean != null){
            taskClean.release();
        }
        
        unRegisterScreenStateReceiver();
        // Passing true also removes the boost notification.
        stopForeGround();
    }


    /**
     * App Lock Time out용 Method
     */
    class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Every screen event is ignored while app lock is off, including the memory clean on
            // screen off.
            if (Global.isCheckUseAppLock() == true) {
                if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    //스크린이 켜졌을 때 앱락 체크 필요함.
                    PrivacyCall.startAppLockServive();

                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    //스크린이 꺼졌을 때 실행할 로직. 타임아웃 or 즉시 잠금 여부 확인하여 처리 필요
                    //stopAppLockService(),updateAppLockAccessTime() 를 여기서 번갈아 호출
                    if (AppLockUtil.isImmediateLockMode() == false) {
                        //타임아웃을 위해 앱 락 관련 정보 체크 필요함.
                        PrivacyCall.updateAppLockAccessTime();
                    } else {
                        PrivacyCall.stopAppLockService();
                    }
                    
                    // Memory is cleared on each screen-off with app lock on, after the lock
                    // decision above.
                    if(taskClean != null){
                        taskClean.clearMemory();
                    }
                }
            }

        }
    }

    /**
     * 부스트 알림과 함께 포그라운드 서비스로 전환
     */
    public void startForeGround() {
        // The builder is made once and reused; later calls only post it again as the foreground
        // notification.
        if (mBuilder == null) {
            int icon = R.mipmap.ic_launcher;

            // On Lollipop and later a separate small-icon resource is used, and setColor tints it
            // on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon = R.mipmap.l_launcher;
            }

            mBuilder = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                    .setColor(Color.parseColor("#7cd7f9"))
                    .setContent(getComplexNotificationView());
        }
        startForeground(NOTI_ID, mBuilder.build());
    }

    public void stopForeGround() {
        stopForeground(true);
    }

    private RemoteViews getComplexNotificationView() {
        // Each call builds a new RemoteViews and replaces notificationView; both click targets
        // send the boost action back to this service.
        notificationView = new RemoteViews(getPackageName(), R.layout.view_boost_nofi);

        notificationView.setOnClickPendingIntent(R.id.layout_boost, getPendingIntent(R.id.layout_boost, "com.lanvinex.privacycall.notification_boost"));
        notificationView.setOnClickPendingIntent(R.id.boost_noti_click, getPendingIntent(R.id.boost_noti_click, "com.lanvinex.privacycall.notification_boost"));
        notificationView.setTextViewText(R.id.app_lock_count_text, "폰이 느려지고있어요 \n Boost 버튼을 누르세요");

        return notificationView;
    }

    /**
     * The view id doubles as the request code, so the two PendingIntents stay distinct although
     * their intents are identical; flag 0 returns an existing match unchanged.
     */
    private PendingIntent getPendingIntent(int requestCode, String action) {
        Intent intent = new Intent(PrivacyCall.getAppContext(), LanvinexService.class);
        intent.setAction(action);

        return PendingIntent.getService(PrivacyCall.getAppContext(), requestCode, intent, 0);
    }

    public void updateNotification(Intent intent) {
        try {
            // Missing extras default to false, which keeps the normal text.
            boolean isOptimizedDevice = intent.getBooleanExtra("prefs_is_optimized_device", false);
            boolean isNeedBoost = intent.getBooleanExtra("prefs_is_need_boost", false);

            LogUtils.v("DEBUG400", "isOptimizedDevice : " + isOptimizedDevice + " , isNeedBoost :" + isNeedBoost);
            Random random = new Random();

            // Needs the builder from startForeGround and boost mode on; otherwise nothing is
            // posted, and any exception in this method is swallowed.
            if (mNotificationManager != null && mBuilder != null & Global.isUseBoostMode()) {
                String contentText = "핸드폰 성능이 우왕굿";


                if (isNeedBoost == true) {
                    contentText = "폰이 느려지고있어요 \n Boost 버튼을 누르세요";
                }

                // Rebuilding the views binds the click intents again before the text is replaced.
                RemoteViews views = getComplexNotificationView();
                views.setTextViewText(R.id.app_lock_count_text, contentText);

                mBuilder.setContent(views);

                mNotificationManager.notify(NOTI_ID, mBuilder.build());
            }

        } catch (Exception ex) {
        }
    }

    public void setUpdateMode(String action) {
        // Both actions turn boost mode off, drop the foreground notification if one was built,
        // post MainServiceOnOff, run initMonitor and start ForeGroundService; because boost mode
        // is now off, initMonitor skips BoostMonitor.
        if (action.equals("com.lanvinex.privacycall.notification_cancel") || action.equals("start_background")) {

            if (Global.isUseBoostMode() == true) {
                Global.setUseBoostMode(false);
            }

            if (mBuilder != null) {
                stopForeGround();
            }

            //onoff 토글 switch click
            RxBusProvider.getInstance().send(new MainServiceOnOff(true, false));

            initMonitor();
            startForeGroundService();

        }else if (action.equals("start_foreground")) {
            // Unlike the branch above, boost mode is left as it is, so initMonitor may still start
            // BoostMonitor.
            startForeGroundService();

            initMonitor();
        }else if("com.lanvinex.privacycall.notification_boost".equals(action) ||
                "com.lanvinex.privacycall.locker_header.boost".equals(action) || "com.lanvinex.privacycall.main.boost".equals(action)){

            // Collapses the notification shade and other system dialogs before cleaning.
            PrivacyCall.getAppContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

            if(taskClean == null){
                initTaskClean();
            }

            // A clean starts only when none is running, and only a started clean adds to the
            // counter: a stored 4 becomes 5.
            if (taskClean != null && !taskClean.isTaskCleaning()) {

                taskClean.cleanTask(action);

                //부스트 클릭 수 카운트
                int nBoostClickCount = Prefs.getInstance().getInt("prefs_boost_mode_count", 0);
                Prefs.getInstance().putInt("prefs_boost_mode_count", ++nBoostClickCount);
            }
        }
    }

    public void initTaskClean() {
        taskClean = new TaskClean(PrivacyCall.getAppContext());
    }


    public void initMonitor() {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        if (!AnalyticsMonitor.getInstance().isCall(PrivacyCall.getAppContext())) {
            // 21600000 ms is six hours between analytics runs; interval and start apply only when
            // isCall is false.
            AnalyticsMonitor.getInstance().setInterval(21600000L);
            AnalyticsMonitor.getInstance().startMonitoring();
        }

        // When isCall is true the phone-book monitor only has its interval checked instead of
        // starting again.
        if (!SyncPhoneBookMonitor.getInstance().isCall(PrivacyCall.getAppContext())) {
            SyncPhoneBookMonitor.getInstance().startMonitoring();
        } else {
            SyncPhoneBookMonitor.getInstance().checkIntevalTime();
        }

        // BoostMonitor is considered only while boost mode is on.
        if (Global.isUseBoostMode() == true) {
            if (!BoostMonitor.getInstance().isCall(PrivacyCall.getAppContext())) {
                BoostMonitor.getInstance().startMonitoring();
            }
        }

        startAppLockService();
    }

    public void startAppLockService()
    {
        //앱 잠금 사용 시 AppLock Service를 시작한다
        if (Global.isCheckUseAppLock() == true) {
            PrivacyCall.startAppLockServive();
        }
    }


    /**
     * App Lock Time out용 Method
     */
    public void registerScreenStateReceiver() {
        final IntentFilter theFilter = new IntentFilter();
        /** System Defined Broadcast */
        theFilter.setPriority(Integer.MAX_VALUE);
        // Screen on/off broadcasts reach only receivers registered at runtime, which is why this
        // receiver is registered in code.
        theFilter.addAction(Intent.ACTION_SCREEN_ON);
        theFilter.addAction(Intent.ACTION_SCREEN_OFF);

        screenStateReceiver = new ScreenStateReceiver();
        registerReceiver(screenStateReceiver, theFilter);
    }


    /**
     * App Lock Time out용 Method
     */
    public void unRegisterScreenStateReceiver() {
        // The null check covers a call made before registerScreenStateReceiver has run.
        if (screenStateReceiver != null) {
            unregisterReceiver(screenStateReceiver);
        }
    }


    public void startForeGroundService() {
        try {
            // Any failure starting the foreground service is logged.
            ForeGroundService.startForeground(this);
            // After the helper call, ForeGroundService is also started as an ordinary service;
            // from Android 8.0, startService can throw IllegalStateException while the app is in
            // the background, and the catch below logs it.
            Intent foreGroundServiceIntent = new Intent(this, ForeGroundService.class);
            startService(foreGroundServiceIntent);
        } catch (Exception ex) {
            Log.e(TAG, "Failed to start ForeGroundService", ex);
        }
    }



    /**
     * start service on background mode.
     */
    public void initBackGroundMonitor() {
        // ServiceMonitor is started only when isCall is false.
        if (!ServiceMonitor.getInstance().isCall(PrivacyCall.getAppContext())) {
            ServiceMonitor.getInstance().startMonitoring();
        }
    }

    public static class IdleReceiver extends IdleChangeReceiver {
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceive(Context context, Intent intent) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A broadcast that finds the device out of Doze idle mode is ignored.
            if (pm.isDeviceIdleMode()) {
                launchMaskActivtiy(context);
            } 
        }
    }
    
    
}
