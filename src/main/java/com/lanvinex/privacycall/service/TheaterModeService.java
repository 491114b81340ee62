/*
 * Keeps a full-screen black overlay window on the display and switches a timed theater mode on or
 * off, dimming the screen by changing the overlay's alpha. Start commands are queued to a
 * background HandlerThread (ServiceHandler). That thread updates the Global settings, sends
 * statistics, changes ringer and brightness, and sets or cancels alarms. Overlay changes happen
 * only through the WeakHandler, created on the thread that builds the service. A bound client can
 * push settings or preview a darkness through the AIDL stub, and a throttled subject reapplies the
 * saved darkness once preview input stops. A ring-volume change turns the mode off, and a
 * repeating alarm sends restart commands while the mode is on.
 */
package com.lanvinex.privacycall.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.lanvinex.privacycall.IRemoteTheaterModeService;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.receiver.BaseReceiver;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 다크모드 View
 */
public class TheaterModeService extends Service {
    /**
     * Also names the background HandlerThread.
     */
    private static final String TAG = TheaterModeService.class.getSimpleName();

    /**
     * Tells WeakHandler to apply the alpha derived from the saved on/off state and off time.
     */
    private static final int MSG_UPDATE_DARKNESS = 1;
    /**
     * Tells WeakHandler to apply the saved darkness whether or not the mode is on.
     */
    private static final int MSG_PREVIEW_DARKNESS = 2;

    /**
     * Quiet period for throttleWithTimeout: a preview event passes only after 500 ms with no newer
     * one.
     */
    private static final long PREVIEW_RESTORE_TIME = 500;
    public static final String ACTION_THEATER_MODE_ONOFF = "com.lanvinex.privacycall.THEATER_MODE_ONOFF";
    public static final String ACTION_THEATER_MODE_RESTART = "com.lanvinex.privacycall.THEATER_MODE_RESTART";

    /**
     * System broadcast sent when a stream volume changes; startVolumeKeyReceiver listens for it.
     */
    public static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";

    /**
     * Used as both the first delay and the repeat period of the restart alarm.
     */
    private static final long INTERVAL_RESTART = 2000;		// 2초

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    /**
     * Null when addView was refused, so every handler path checks it before drawing.
     */
    private View theaterFilter;
    private BehaviorSubject<Boolean> previewObservable;

    /**
     * Looper of the background thread; onDestroy quits it, dropping any start commands not yet
     * handled.
     */
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    /**
     * Set to null in onDestroy, so code running after that must copy and null-check it.
     */
    private WeakHandler weakHandler = new WeakHandler(this);

    /**
     * Set true the first time MSG_UPDATE_DARKNESS draws in this instance; until then a restart
     * command forces a redraw.
     */
    private boolean isRunningTheaterMode;
    /**
     * Fetched lazily by whichever alarm method runs first.
     */
    private AlarmManager alarmManager;
    private BaseReceiver volumeKeyReceiver;

    /***
     * APP과 정보전달을 위한 ResultReceiver
     */
    private ResultReceiver resultReceiver;

    /**
     * Builds the worker thread, the overlay and the preview throttle, registers the volume
     * receiver, then draws the saved state at once so a restarted service dims the screen again.
     */
    @Override
    public void onCreate() {
        // Background priority keeps the start-command work from competing with the UI.
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // 별도의 thread에서 message 를 처리하는 handler 등록
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        theaterFilter = new View(getApplicationContext());

        // Full-screen system overlay that never takes focus; TRANSLUCENT lets the view's
        // background alpha show the screen through it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        // Zero dim so the window adds no dimming of its own; all darkening comes from the view
        // color.
        params.dimAmount = 0.0f;

        // 권한 문제
        try {
            // Without overlay permission addView throws SecurityException; the filter is then null
            // and the service runs without darkening.
            windowManager.addView(theaterFilter, params);
        } catch (SecurityException e) {
            theaterFilter = null;
        }

        previewObservable = BehaviorSubject.create();
        // Each preview pushes a value; only the last one after 500 ms of silence reaches call.
        // Example: events at 0, 100 and 200 ms ending in false give one restore at about 700 ms.
        previewObservable.throttleWithTimeout(PREVIEW_RESTORE_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean touchTracking) {
                        // A true value means the user is still dragging, so the preview darkness
                        // stays.
                        if (!touchTracking && weakHandler != null) {
                            // 현재 저장된 모드값으로 변경
                            weakHandler.sendEmptyMessage(MSG_UPDATE_DARKNESS);
                        }
                    }
                });

        startVolumeKeyReceiver();

        // Draws at once from the stored values, before any command arrives.
        weakHandler.sendEmptyMessage(MSG_UPDATE_DARKNESS);
    }

    /**
     * Binder given to clients whose bind action names the AIDL interface; calls arrive on binder
     * threads and reach the overlay only through messages.
     */
    final private IRemoteTheaterModeService.Stub mBinder = new IRemoteTheaterModeService.Stub() {

        @Override
        public boolean onRemoteTheaterModeControl(final boolean onoff, long startTime, long offTime, long setting, int darkness) throws RemoteException {

            // 다크모드 on/off 실행시, 저장된 값을 update
            Global.setTheaterModeOnOff(onoff);
            // Turning on with offTime 0 starts a new timer from now: a setting of 3,600,000 ms
            // gives an off time one hour ahead. Any other call stores offTime as given.
            Global.setTheaterModeOffTime(onoff && offTime == 0 ? System.currentTimeMillis() + setting : offTime);
            Global.setTheaterModeSettingTime(setting);
            Global.setTheaterModeDarkness(darkness);

            // 시작시간 저장(현재 실행시간 - 시작시간 = 실행시간)
            Global.setStatTheaterModeStartTime(startTime);

            // The redraw is posted 100 ms later rather than at once.
            weakHandler.sendEmptyMessageDelayed(MSG_UPDATE_DARKNESS, 100);
            // Always reports false.
            return false;
        }

        @Override
        public boolean onRemoteTheaterModePreview(boolean touchTracking, long startTime, long offTime, long setting, int darkness) throws RemoteException {
            // 다크 설정 변경시 프리뷰
            Global.setTheaterModeDarkness(darkness);
            // The preview alpha ignores on/off and the off time, so the darkness shows even while
            // the mode is off.
            weakHandler.sendEmptyMessage(MSG_PREVIEW_DARKNESS);
            // Feeds the throttle that later puts back the saved-state alpha.
            previewObservable.onNext(touchTracking);
            return false;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Any other action gets null, so the bind gives no interface.
        if ( IRemoteTheaterModeService.class.getName().equals(intent.getAction()) ) {
            return mBinder;
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ( intent != null ) {
            //ResultReceiver 를 얻는다
            ResultReceiver receiver = intent.getParcelableExtra("theater_mode_receiver");
            // A command without a receiver keeps the one stored earlier.
            if ( receiver != null ) {
                resultReceiver = receiver;
            }
        }

        // 별도의 thread 에서 message 처리
        Message msg = mServiceHandler.obtainMessage();
        // startId goes with the message but ServiceHandler does not read it.
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
        // START_STICKY can restart the service with a null intent; ServiceHandler ignores it and
        // onCreate has already redrawn the saved state.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the worker thread; its pending commands are dropped.
        mServiceLooper.quit();
        if (theaterFilter != null) {
            // Removed only if addView succeeded.
            windowManager.removeViewImmediate(theaterFilter);
        }

        if (previewObservable != null) {
            // Completing the subject ends the throttle subscription.
            previewObservable.onCompleted();
        }

        if (weakHandler != null) {
            // Clears queued redraws before nulling, so no message touches the overlay after
            // teardown.
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }

        stopVolumeKeyReceiver();
        // Only the restart alarm is cancelled; the off-timer alarm stays set, so a later timer
        // command can still end the mode.
        cancelRestartAlarm();
    }

    /**
     * Runs start commands one at a time on the background thread, so Global reads and writes here
     * are ordered.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            final Intent intent = (Intent)msg.obj;
            if ( intent != null ) {
                String action = intent.getAction();
                LogUtils.w(TAG,"handleMessage action:"+action);
                if (ACTION_THEATER_MODE_ONOFF.equals(action)) {
                    boolean onoff = intent.getBooleanExtra("theater_mode_onoff", false);
                    String launchType = intent.getStringExtra("theater_mode_launch_type");

                    String endType = intent.getStringExtra("theater_mode_end_type");

                    boolean isAudioOption = intent.getBooleanExtra("night_mode_audio_option", false);
                    // Read before the new value is stored so only real transitions (off to on, on
                    // to off) do side effects; a repeated command just redraws.
                    boolean onoffPrev = Global.getTheaterModeOnOff();

                    // 다크모드 on/off 실행시, 저장된 값을 update
                    Global.setTheaterModeOnOff(onoff);
                    if (onoff) {
                        long currentTime = System.currentTimeMillis();
                        long offTime = Global.getTheaterModeOffTime();
                        long settingTime = Global.getTheaterModeSettingTime();

                        // A past off time, such as the 0 written on the last switch-off, starts a
                        // fresh timer: settingTime 1,800,000 ms gives an off time 30 minutes from
                        // now.
                        if (offTime < currentTime) {
                            offTime = System.currentTimeMillis() + settingTime;
                        }
                        if (offTime < currentTime) {
                            offTime = System.currentTimeMillis() + settingTime;
                        }
                        Global.setTheaterModeOffTime(offTime);

                        // 최초 다크모드 on/off 실행 시, 저장된 값을 update
                        if (!onoffPrev) {

                            // 다크모드 통계 데이터 초기 저장 시
                            Global.setStatTheaterModeStartTime(Utils.getCurrentTime());
                            Global.setStatTheaterModeLaunchType(launchType);

                            Global.setTheaterModeSettingTime(settingTime);
                            // Clears the previous end type so the on statistic does not carry it.
                            Global.setStatTheaterModeEndType("");

                            // Sent with onoff true and a runtime of about zero, since the start
                            // time was just set.
                            sendStatisticsTheaterMode();

                            // 다크모드 오디오 설정 활성화 한 경우 진동 설정
                            if (isAudioOption && Utils.getRingerModeVibrate(getApplicationContext()) != AudioManager.RINGER_MODE_SILENT) {
                                Utils.setRingerModeVibrate(getApplicationContext());
                            }

                            // 화면 밝기 저장
                            Global.systemBrightnessSetting(getApplicationContext());

                            // 종료시 체크 가능한 alert
                            alertTheaterModeOff();

                            // 다크모드를 유지하기 위해 알람 설정
                            setAlaramTheaterMode();
                        }
                    } else {
                        // 다크모드 off 실행 시, 저장된 값을 update
                        if (onoffPrev) {
                            // An off command without an end type is counted as a timer end.
                            if (TextUtils.isEmpty(endType)) {
                                endType = Constants.THEATER_END_TYPE_TIMER;
                            }
                            Global.setStatTheaterModeEndType(endType);
                            sendStatisticsTheaterMode();

                            // Puts back the brightness and ringer saved when the mode turned on.
                            Global.systemBrightnessRestore(getApplicationContext());
                            Utils.restoreRingerMode(getApplicationContext());
                            // Zero off time makes the next switch-on start a new timer.
                            Global.setTheaterModeOffTime(0);
                            cancelAlarmTheaterMode();
                        }
                    }

                    // Reports result code 0 after every on/off command, transition or not.
                    if (resultReceiver != null) {
                        resultReceiver.send(0, null);
                    }

                    // Local copy because onDestroy on the other thread may null the field between
                    // check and use.
                    WeakHandler handler = weakHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_UPDATE_DARKNESS);
                    }
                } else if (ACTION_THEATER_MODE_RESTART.equals(action)
                        && Global.getTheaterModeOnOff() && !isRunningTheaterMode) {
                    weakHandler.sendEmptyMessage(MSG_UPDATE_DARKNESS);
                }
            }
        }
    }

    /**
     * 다크모드 종료시 설정시간 alert
     */
    private void alertTheaterModeOff() {
        // Splits the setting into hours and minutes: 5,400,000 ms gives hour 1 and minute 30.
        long hour = (int)(Global.getTheaterModeSettingTime() / 3600000L);
        long minute = (int)((Global.getTheaterModeSettingTime() % 3600000L) / 60000L);

        ToastHelper.makeTextCenter(PrivacyCall.getAppContext(),
                getResources().getString(R.string.off_theater_mode_time, hour, minute)).show();
    }

    /**
     * Starts the restart alarm first, then the off timer, which is set only if the off time is
     * still ahead.
     */
    private void setAlaramTheaterMode() {
        setRestartAlarm();
        setAlarmTheaterModeOff();
    }

    private void cancelAlarmTheaterMode() {
        cancelAlarmTheaterModeOff();
        cancelRestartAlarm();
    }

    /**
     * 설정된 다크모드 시간에 맞춰 off 하기 위해 설정
     */
    private void setAlarmTheaterModeOff() {
        // Schedules an off command carrying a timer end type at the stored wall-clock off time.
        long currentTime = System.currentTimeMillis();
        long offTime = Global.getTheaterModeOffTime();

        // An off time already past schedules nothing.
        if (offTime >= currentTime) {

            Intent baseIntent = new Intent(getApplicationContext(), TheaterModeService.class);
            baseIntent.setAction(ACTION_THEATER_MODE_ONOFF);
            baseIntent.putExtra("theater_mode_onoff", false);

            baseIntent.putExtra("theater_mode_end_type", Constants.THEATER_END_TYPE_TIMER);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
            // updates its extras.
            PendingIntent alarmPendingIntent = PendingIntent.getService(
                    getApplicationContext(),
                    0,
                    baseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            if (alarmManager == null) {
                alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            }
            // RTC_WAKEUP fires on wall-clock time and wakes the device, so the mode ends even
            // while asleep.
            alarmManager.set(AlarmManager.RTC_WAKEUP, offTime, alarmPendingIntent);
        }
    }

    /**
     * 다크모드 off 를 위해 설정한 알람 cancel
     */
    private void cancelAlarmTheaterModeOff() {
        // PendingIntent matching ignores extras, so the same component, action and request code
        // find the alarm set in setAlarmTheaterModeOff.
        Intent baseIntent = new Intent(getApplicationContext(), TheaterModeService.class);
        baseIntent.setAction(ACTION_THEATER_MODE_ONOFF);
        baseIntent.putExtra("theater_mode_end_type", Constants.THEATER_END_TYPE_TIMER);

        PendingIntent alarmPendingIntent = PendingIntent.getService(
                getApplicationContext(),
                0,
                baseIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );

        if (alarmManager == null) {
            alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        }
        alarmManager.cancel(alarmPendingIntent);
    }

    /**
     * 앱 죽음 방지를 위한 알람 설정
     */
    private void setRestartAlarm() {
        Intent baseIntent = new Intent(getApplicationContext(), TheaterModeService.class);
        baseIntent.setAction(ACTION_THEATER_MODE_RESTART);
        PendingIntent alarmPendingIntent = PendingIntent.getService(
                getApplicationContext(),
                0,
                baseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        if (alarmManager == null) {
            alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        }
        // First fire two seconds from now on the elapsed clock, then every two seconds. The clock
        // ignores wall-time changes, and the different action keeps this alarm apart from the off
        // timer.
        long triggerTime = SystemClock.elapsedRealtime() + INTERVAL_RESTART;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, INTERVAL_RESTART, alarmPendingIntent);
    }

    /**
     * 앱 죽음 방지를 설정한 알람 cancel
     */
    private void cancelRestartAlarm() {
        Intent baseIntent = new Intent(getApplicationContext(), TheaterModeService.class);
        baseIntent.setAction(ACTION_THEATER_MODE_RESTART);
        PendingIntent alarmPendingIntent = PendingIntent.getService(
                getApplicationContext(),
                0,
                baseIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );

        if (alarmManager == null) {
            alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        }
        alarmManager.cancel(alarmPendingIntent);
    }

    // weakHandler
    private static class WeakHandler extends Handler {
        private final WeakReference<TheaterModeService> mService;

        private WeakHandler(TheaterModeService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            TheaterModeService service = mService.get();
            // Once the service is collected, the message is dropped.
            if ( service != null ) {
                switch (msg.what) {
                    case MSG_UPDATE_DARKNESS:
                        if (service.theaterFilter != null) {
                            service.isRunningTheaterMode = true;
                            int alpha = service.getTheaterModeFilterAlpha();
                            service.updateTheaterModeView(alpha);
                        }
                        break;
                    case MSG_PREVIEW_DARKNESS:
                        if (service.theaterFilter != null) {
                            int alpha = service.getTheaterModePreviewAlpha();
                            service.updateTheaterModeView(alpha);
                        }
                        break;
                }
            }
        }
    }

    /**
     * UI 적용
     */
    private void updateTheaterModeView(int alpha) {
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // Black with the given alpha: 0 leaves the screen clear, larger values darken it.
        theaterFilter.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * volume 변화 receiver
     */
    private void startVolumeKeyReceiver() {
        volumeKeyReceiver = new BaseReceiver(PrivacyCall.getAppContext(), new BaseReceiver.BroadcastReceiverListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the stream extra reads as stream 0.
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 0);
                // Only a ring-volume change while the mode is on sends an off command, tagged with
                // the volume end type, through the normal command path.
                if (streamType == AudioManager.STREAM_RING && Global.getTheaterModeOnOff()) {
                    Intent theaterModeService = new Intent(context, TheaterModeService.class);
                    theaterModeService.setAction(TheaterModeService.ACTION_THEATER_MODE_ONOFF);
                    theaterModeService.putExtra("theater_mode_onoff", false);
                    theaterModeService.putExtra("theater_mode_end_type", Constants.THEATER_END_TYPE_VOLUME);
                    context.startService(theaterModeService);
                }
            }
        });
        volumeKeyReceiver.registerReceiver(ACTION_VOLUME_CHANGED);
    }

    private void stopVolumeKeyReceiver() {
        if (volumeKeyReceiver != null) {
            volumeKeyReceiver.unregisterReceiver();
        }
    }

    /**
     * 현재 밝기 값 반환
     */
    private int getTheaterModeFilterAlpha() {
        boolean onoff = Global.getTheaterModeOnOff();
        long currentTime = System.currentTimeMillis();
        long offTime = Global.getTheaterModeOffTime();
        int alpha = 0;

        if (onoff && offTime > currentTime) {
            alpha = Constants.MAX_THEATER_MODE_DARKNESS - Global.getTheaterModeDarkness();
        }
        return alpha;
    }

    /**
     * 적용하고자 하는 밝기 값 반환
     */
    private int getTheaterModePreviewAlpha() {
        // Same formula as the saved-state alpha, but without the on/off and off-time checks.
        return Constants.MAX_THEATER_MODE_DARKNESS - Global.getTheaterModeDarkness();
    }

    /**
     * server 통계 전송
     */
    private void sendStatisticsTheaterMode() {
        boolean onoff = Global.getTheaterModeOnOff();

        // 실행시간 = 현재시간 - 시작 시간 값으로 계산
        long runtime = Utils.getCurrentTime() - Global.getStatTheaterModeStartTime();
        long settingTime = Global.getTheaterModeSettingTime();

        int darkness = Global.convertTheaterModeColorToPercent(Global.getTheaterModeDarkness());
        int endType = 0;
        try {
            // End and launch types are stored as strings; empty or non-numeric values, such as the
            // empty end type set at switch-on, report as 0.
            endType = Integer.parseInt(Global.getStatTheaterModeEndType());
        } catch (Exception e) {
            endType = 0;
        }

        int launchType = 0;
        try {
            launchType = Integer.parseInt(Global.getStatTheaterModeLaunchType());
        } catch (Exception e) {
            launchType = 0;
        }

        StatisticsUtils.sendStatNightMode(onoff, runtime, settingTime, darkness, endType, launchType);
    }
}
