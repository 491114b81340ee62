/*
 * Runs as a sticky background service that polls the foreground activity every 100 ms and draws a
 * full-screen lock view over apps in the lock table, and over the recents screen and the package
 * uninstaller when those options are on. For each new component, the poll in initWatcher chooses
 * between showLocker, hideLocker, a toast or a return home. showLocker adds an AppLockView to the
 * WindowManager, and the view reports back through eventListener. The poll, the key-event receiver
 * and the unlock path share lastLoadPackageName, lastLoadComponent, isShowLock, isRecentApp and
 * appLockView. The init steps in onCreate must keep their order, because later steps use the
 * window manager, maps and subscriptions made by earlier ones.
 */
package com.lanvinex.privacycall.applock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.applock.ForeGroundAppInfo;
import com.lanvinex.privacycall.applock.listener.AppLockViewEventListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.AppLockData;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.service.ForeGroundService;
import com.lanvinex.privacycall.ui.applock.screen.AppLockEmptyActivity;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.applock.AppLockView;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.OppoPermissionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class AppLockService extends Service {

    private static final String TAG = AppLockService.class.getSimpleName();

    /**
     * Duration passed to ToastHelper.makeTextBottom by showAppLockToast.
     */
    public static final int LOCK_SCREEM_OFF_TOAST_TIME = 500;

    /**
     * Static flag, set in onCreate and onStartCommand and cleared in onDestroy. The watcher's
     * error handler reads it before resubscribing, so a stopped service does not restart polling.
     */
    public static boolean isAliveService = false;

    /**
     * Component and package of the last app the watcher acted on. successUnLock and
     * setLockSystemApp use them to pick the lock row or system-app flag to change.
     * removeAppLockSettingView resets them, so the same package counts as new the next time it
     * appears.
     */
    private ComponentName lastLoadComponent;
    private String lastLoadPackageName;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private AppLockView appLockView;

    private CompositeSubscription compositeSubscription;

    /**
     * Lock rows keyed by package name, loaded from AppLockDBHelper. A present entry means the
     * package is listed for locking. Outside immediate mode, the row's isLock flag also decides
     * whether the lock is still armed.
     */
    private Map<String, AppLockData> lockMap;
    /**
     * Dialer components from Global.dialerComponent, keyed by class name with Unicode separator
     * characters stripped. The watcher does not lock a foreground component whose class name is
     * found here.
     */
    private Map<String, ComponentName> dialerMap;

    private TelephonyManager telephonyManager;
    private PhoneCallStateListener phoneCallStateListener;

    /**
     * Carries recents-key reason strings to the subscriber in initKeyEventSubject. An empty string
     * is pushed after an unlock or a return home, so distinctUntilChanged lets the next identical
     * "recentapps" through.
     */
    private PublishSubject<String> keyEventSubject;
    /**
     * Kept apart from compositeSubscription so that the clear() in goToHomeScreen leaves the
     * key-event subscription running.
     */
    private CompositeSubscription keyEventSubscription;
    private KeyEventReceiver keyEventReceiver;

    /**
     * isFail and tryResolveCount feed the statistics event in sendStatics. successUnLock clears
     * isFail, each wrong entry bumps the count, and removeAppLock resets both.
     */
    private boolean isFail = true;
    private int tryResolveCount = 0;

    /**
     * isShowLock is true from a showLocker call until removeAppLock; the watcher uses it to take
     * the lock down when another component comes forward. isRecentApp marks that the recents
     * screen was the lock target, so leaving it sends the user home instead of just removing the
     * view.
     */
    private boolean isShowLock;
    private boolean isRecentApp;

    @Override
    public void onCreate() {
        super.onCreate();
        isAliveService = true;
        // The order matters: showLocker needs the window manager and layout params, the first
        // watcher tick needs the maps, and initWatcher and initKeyEventSubject add to
        // subscriptions that initSubscription creates.
        startForeground();
        initWindowManager();
        initLayoutParams();
        initAppLockData();
        initSubscription();
        initWatcher();
        initKeyEventSubject();
        initTelephonyManager();
        registerKeyEventReceiver();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.v("DEBUG400", "AppLockService onStartCommand");
        isAliveService = true;

        if (intent != null && intent.getExtras() != null) {
            boolean isRefresh = intent.getBooleanExtra("refresh_app_lock_item", false);
            long appLockAccessTime = intent.getLongExtra("app_lock_access_time", 0);
            boolean removeLockView = intent.getBooleanExtra("remove_lock_view", false);

            // An empty lock map is reloaded here even when the refresh flag is absent.
            if (isRefresh || lockMap.size() == 0) {
                LogUtils.v("DEBUG400", "AppLockService onStartCommand  refreshAppLockData");
                refreshAppLockData();
            }

            if (appLockAccessTime > 0) {
                updateAppLockAccessTime(appLockAccessTime);
                // stopSelf ends the service after the access time is written; onDestroy then
                // removes any lock view and unsubscribes the poll.
                stopSelf();
            }

            if (removeLockView) {
                removeAppLockSettingView();
            }
        } else {
            if (lockMap == null) {
                initAppLockData();
            } else {
                if (lockMap.size() == 0) {
                    refreshAppLockData();
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag and nulling compositeSubscription stops the watcher's error handler
        // from resubscribing during teardown.
        isAliveService = false;
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

        if (keyEventSubscription != null) {
            keyEventSubscription.unsubscribe();
        }
        unRegisterKeyEventReceiver();
        // LISTEN_NONE stops the call-state listening that showLocker turns on.
        onCallStateChange(PhoneStateListener.LISTEN_NONE);
        removeAppLock();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void initTelephonyManager() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneCallStateListener = new PhoneCallStateListener();
    }

    public void initSubscription() {
        /*** compositeSubscription 해제는 onDestroy 에서 관리 */
        keyEventSubscription = new CompositeSubscription();
        compositeSubscription = new CompositeSubscription();
        keyEventSubject = PublishSubject.create();
    }

    /**
     * The subscription exists only when AppLockUtil.diffRecentTaskModel() is true. Recents presses
     * then arrive from KeyEventReceiver through keyEventSubject, and the subscriber shows the lock
     * over the systemui RecentsActivity.
     */
    public void initKeyEventSubject() {
        if (AppLockUtil.diffRecentTaskModel()) {
            keyEventSubscription.add(keyEventSubject.subscribeOn(Schedulers.immediate())
                    .distinctUntilChanged()
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String keyEvent) {

                            // If a lock view is already on screen, nothing is shown. Empty strings
                            // only reset distinctUntilChanged and are skipped.
                            if (appLockView == null) {

                                if (!TextUtils.isEmpty(keyEvent)) {
                                    ComponentName componentName = new ComponentName("com.android.systemui",
                                            "com.android.systemui.recents.RecentsActivity");
                                    // isRecentApp is set before showLocker so that leaving recents
                                    // later goes through goToHomeScreen.
                                    isRecentApp = true;

                                    // Immediate mode always locks. Otherwise the lock is shown
                                    // only while Global.isLockRecentsTask() reports the recents
                                    // lock as armed.
                                    if (AppLockUtil.isImmediateLockMode()) {
                                        showLocker(componentName);
                                    } else {
                                        if (!AppLockUtil.isImmediateLockMode()) {
                                            if (Global.isLockRecentsTask()) {
                                                showLocker(componentName);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    }));
        }
    }

    /**
     * Polls the foreground component every 100 ms on a new thread, drops nulls and repeats, and
     * handles each change. onBackpressureBuffer queues ticks when lookups run slower than the
     * interval. On error the watcher resubscribes itself while the service is alive;
     * goToHomeScreen also calls it after clearing compositeSubscription.
     */
    public void initWatcher() {
        compositeSubscription.add(Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .onBackpressureBuffer()
                .map(new Func1<Long, ComponentName>() {
                    @Override
                    public ComponentName call(Long aLong) {
                        return ForeGroundAppInfo.getTopPackageComponentName();
                    }
                })
                .filter(new Func1<ComponentName, Boolean>() {
                    @Override
                    public Boolean call(ComponentName componentName) {
                        return componentName != null;
                    }
                })
                .distinctUntilChanged()
                .subscribe(new Action1<ComponentName>() {
                    @Override
                    public void call(ComponentName componentName) {
                        final String packageName = componentName.getPackageName();
                        final String className = componentName.getClassName();

                        if (!TextUtils.isEmpty(packageName)) {
                            // After a recents lock with fingerprint enabled, the next foreground
                            // change sends the user home once and clears isRecentApp, skipping the
                            // normal rules.
                            if (Global.isUseRecentsTaskLock() && isRecentApp && AppLockUtil.hasFigerPrint() && Global.isUseFingerPrint()) {
                                isRecentApp = false;
                                goToHomeScreen();
                            } else {
                                // The recents screen and the uninstaller count only when their
                                // options are on; if both tests match, recents takes precedence
                                // through the isUninstallApp reset.
                                if (isRecentTaskApp(componentName) || isUninstallApp(componentName)) {
                                    boolean isUninstallApp = true;

                                    if (isRecentTaskApp(componentName)) {
                                        isRecentApp = true;
                                        isUninstallApp = false;
                                    }

                                    setLastLoadApplication(componentName);

                                    if (AppLockUtil.isImmediateLockMode()) {
                                        showLocker(componentName);
                                    } else {
                                        // Outside immediate mode, a system-app lock fires only
                                        // while its Global flag is armed; otherwise
                                        // showAppLockToast runs instead of a lock.
                                        if (isUninstallApp && Global.isLockUninstallApp()) {
                                            showLocker(componentName);
                                        } else if (isRecentApp && Global.isLockRecentsTask()) {
                                            showLocker(componentName);
                                        } else {
                                            showAppLockToast();
                                        }
                                    }
                                } else {
                                    // A normal app is handled only when it is not whitelisted,
                                    // differs from the last package acted on, and is not a dialer
                                    // activity.
                                    if (!AppLockUtil.isWhiteList(componentName)
                                            && !packageName.equals(lastLoadPackageName)
                                            && dialerMap.get(className) == null) {
                                        setLastLoadApplication(componentName);

                                        // Immediate mode locks a listed package on each entry.
                                        // Moving to an unlisted package removes any lock view
                                        // through hideLocker.
                                        if (AppLockUtil.isImmediateLockMode()) {
                                            if (lockMap.get(lastLoadPackageName) != null) {
                                                showLocker(componentName);
                                            } else {
                                                hideLocker();
                                            }
                                        } else {
                                            // Here the row's isLock flag decides. successUnLock
                                            // sets it to false in this mode, so an unlocked app
                                            // stays open on later entries while the flag stays
                                            // false.
                                            if (lockMap.get(lastLoadPackageName) != null) {
                                                if (lockMap.get(lastLoadPackageName).isLock()) {
                                                    showLocker(componentName);
                                                } else { // 잠금 상태가 체크되지 않았을 경우 예외처리
                                                    showAppLockToast();
                                                }
                                            } else {
                                                hideLocker();
                                            }
                                        }
                                    } else {
                                        // Reached for a whitelisted, repeated or dialer component.
                                        // If a lock is up and the component is neither recents nor
                                        // whitelisted, the lock is taken down, or the user is sent
                                        // home when recents was the target. Window changes are
                                        // posted through a Completable on
                                        // AndroidSchedulers.mainThread().
                                        if (!AppLockUtil.isRecentsActivity(componentName) && isShowLock
                                                && !AppLockUtil.isWhiteList(componentName)) {
                                            Completable.fromAction(new Action0() {
                                                @Override
                                                public void call() {
                                                    if (isRecentApp) {
                                                        isRecentApp = false;
                                                        goToHomeScreen();
                                                    } else {
                                                        removeAppLock();
                                                    }
                                                }
                                            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                                        } else {
                                            // On models with the separate recents path, leaving
                                            // recents drops the lock and pushes an empty key
                                            // event, so a later "recentapps" passes
                                            // distinctUntilChanged.
                                            if (AppLockUtil.diffRecentTaskModel() && isRecentApp && Global.isUseRecentsTaskLock()) {
                                                Completable.fromAction(new Action0() {
                                                    @Override
                                                    public void call() {
                                                        try {
                                                            removeAppLock();
                                                            keyEventSubject.onNext("");
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Resubscribe only while the service lives and onDestroy has not nulled
                        // the subscription; otherwise the poll ends.
                        if (isAliveService && compositeSubscription != null) {
                            initWatcher();
                        }
                    }
                })
        );
    }

    public void initAppLockData() {
        // The maps are synchronized because the poll reads them on a worker thread while
        // onStartCommand can refresh them on the main thread.
        lockMap = Collections.synchronizedMap(new HashMap<String, AppLockData>());
        dialerMap = Collections.synchronizedMap(new HashMap<String, ComponentName>());
        refreshAppLockData();
    }

    public void refreshAppLockData() {
        // Both maps are rebuilt from scratch. If the lock list holds a package name twice, the
        // last row wins.
        lockMap.clear();
        dialerMap.clear();
        for (AppLockData appLockData : AppLockDBHelper.getInstance().getAppLockList()) {
            lockMap.put(appLockData.getPackageName(), appLockData);
        }

        for (final ComponentName componentName : Arrays.asList(Global.dialerComponent)) {
            // Characters in the \p{Z} separator category, such as spaces, are stripped from dialer
            // class names before they become keys.
            dialerMap.put(componentName.getClassName().replaceAll("\\p{Z}", ""), componentName);
        }

    }

    private void showLocker(final ComponentName componentName) {
        // isShowLock is set at once on the calling thread, before the view exists. The view is
        // then built on the main thread, and any older view is removed first so only one overlay
        // is attached.
        isShowLock = true;
        compositeSubscription.add(
                Observable.just(componentName)
                        .filter(new Func1<ComponentName, Boolean>() {
                            @Override
                            public Boolean call(ComponentName componentName) {
                                return isNotNullWindow() && componentName != null;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ComponentName>() {
                            @Override
                            public void call(ComponentName componentName) {
                                removeAppLock();

                                appLockView = new AppLockView(AppLockService.this, componentName);
                                appLockView.showLockerHeaderView();
                                appLockView.setOnAppLockViewEventListener(eventListener);
                                windowManager.addView(appLockView, layoutParams);

                                // With fingerprint available and enabled,
                                // AppLockUtil.goToAppLockEmptyActivity runs, unless the target is
                                // recents or the uninstaller. removeAppLockView finishes that
                                // activity when the view goes.
                                if (AppLockUtil.hasFigerPrint()
                                        && !AppLockUtil.isRecentsActivity(componentName)
                                        && Global.isUseFingerPrint()
                                        && !AppLockUtil.isPackageUnInstaller(componentName.getClassName())) {
                                    AppLockUtil.goToAppLockEmptyActivity();
                                }
                                // In intruder mode a wrong entry takes a front-camera photo.
                                if (Global.isIntruderMode()) {
                                    appLockView.makeIntruderView();
                                }
                                // Call-state listening starts with each lock, so a RINGING state
                                // tears the lock down; PhoneCallStateListener then stops
                                // listening.
                                onCallStateChange(PhoneStateListener.LISTEN_CALL_STATE);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }));
    }

    public void initWindowManager() {
        windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
    }

    public void initLayoutParams() {
        // The window type depends on the device check and the overlay permission:
        // TYPE_SYSTEM_ERROR on the first branch, TYPE_PRIORITY_PHONE when overlays are allowed,
        // else TYPE_TOAST. Only TYPE_TOAST is made non-focusable.
        layoutParams = new WindowManager.LayoutParams();

        if (OppoPermissionUtils.isOppo()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else if (AppLockUtil.canDrawOverlays()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;

        //SDK_INT >= Android 5.0 상태바 보여줌.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clears the translucent-status flag and has the window draw system-bar backgrounds.
            layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public boolean isNotNullWindow() {
        return windowManager != null && layoutParams != null;
    }

    /**
     * Unlike removeAppLock, this leaves the counters and isShowLock alone. It forgets the last
     * package so that the watcher treats the current app as new.
     */
    public void removeAppLockSettingView() {
        lastLoadPackageName = "";
        lastLoadComponent = null;
        removeAppLockView();
    }

    /**
     * Full teardown: resets the statistics counters and isShowLock, then detaches the view.
     */
    public void removeAppLock() {
        isFail = true;
        tryResolveCount = 0;
        isShowLock = false;
        removeAppLockView();
    }

    public void removeAppLockView() {
        // Acts only when the view is attached to a window (getParent is non-null). After release,
        // hide, remove and unbind, appLockView is nulled, and other methods read that null as "no
        // lock showing".
        try {
            if (appLockView != null && appLockView.getParent() != null) {
                appLockView.release();
                appLockView.setVisibility(View.GONE);
                windowManager.removeView(appLockView);
                ViewUnbindHelper.unbindReferences(appLockView);
                appLockView = null;

                if (ActivityStack.getInstance().isAliveActivity(AppLockEmptyActivity.class)) {
                    AppLockUtil.goToAppLockEmptyFinishActivity();
                }
            }
        } catch (Exception ignored) {

        }
    }

    public void hideLocker() {
        // Removal is scheduled only when a view exists. It is posted to the main thread because
        // the watcher calls this from its worker thread.
        if (appLockView != null) {
            compositeSubscription.add(
                    Completable.fromAction(new Action0() {
                        @Override
                        public void call() {
                            removeAppLock();
                        }
                    })
                            .subscribeOn(AndroidSchedulers.mainThread()).subscribe()
            );
        }
    }

    public void removeAppLockAnimation() {
        // Statistics are sent first, while appLockView is still set. The exit animation then
        // plays, and teardown runs when it ends; if starting the animation throws, teardown runs
        // at once.
        sendStatics();
        try {
            if (appLockView != null) {
                appLockView.startExitAnimation(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeAppLock();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } catch (Exception e) {
            removeAppLock();
        }
    }

    /**
     * Only RINGING is acted on. The lock is removed on the main thread, and listening stops until
     * the next showLocker.
     */
    class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Completable.fromAction(new Action0() {
                        @Override
                        public void call() {
                            try {
                                removeAppLock();
                                onCallStateChange(PhoneStateListener.LISTEN_NONE);
                            } catch (Exception e) {
                            }
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * status is a PhoneStateListener listen mask: LISTEN_CALL_STATE to start listening,
     * LISTEN_NONE to stop.
     */
    private void onCallStateChange(int status) {
        if (telephonyManager != null) {
            telephonyManager.listen(phoneCallStateListener, status);
        }
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra. "homekey", or "recentapps" while the
     * recents lock is off, goes to goToHomeScreen. "recentapps" with the recents lock on, on the
     * separate model, is fed to keyEventSubject.
     */
    class KeyEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String keyEvent = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(keyEvent)) {
                    if (keyEvent.equals("homekey") || (keyEvent.equals("recentapps") && !Global.isUseRecentsTaskLock())) {
                        goToHomeScreen();
                    } else if (AppLockUtil.diffRecentTaskModel() && Global.isUseRecentsTaskLock() && keyEvent.equals("recentapps")) {
                        keyEventSubject.onNext(keyEvent);
                    }
                }
            }
        }
    }

    public void registerKeyEventReceiver() {
        keyEventReceiver = new KeyEventReceiver();
        registerReceiver(keyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Called from onDestroy to pair with the registration made in onCreate.
     */
    public void unRegisterKeyEventReceiver() {
        if (keyEventReceiver != null) {
            unregisterReceiver(keyEventReceiver);
        }
    }

    /**
     * Foreground promotion is delegated to ForeGroundService, which is also started. Failures are
     * ignored so onCreate carries on.
     */
    public void startForeground() {
        try {
            ForeGroundService.startForeground(this);
            Intent localIntent = new Intent(this, ForeGroundService.class);
            startService(localIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Handed to each AppLockView in showLocker. Back goes to the home screen. A successful entry
     * unlocks; a failed one counts toward tryResolveCount and shows the view's wrong-password
     * state. Results that arrive after the view is gone are ignored.
     */
    AppLockViewEventListener eventListener = new AppLockViewEventListener() {
        @Override
        public void onTouchBackKey() {
            goToHomeScreen();
        }

        @Override
        public void inputSecureResult(boolean isSuccess, int totalTryCount, int failedTryCount) {
            if (appLockView != null) {
                if (isSuccess) {
                    successUnLock();
                } else {
                    tryResolveCount++;
                    appLockView.wrongPassword();
                }
            }
        }
    };

    public void goToHomeScreen() {
        // Resets the key stream so the next recents press is seen. Everything below runs only
        // while a lock view is up.
        if (AppLockUtil.diffRecentTaskModel() && isRecentApp && Global.isUseRecentsTaskLock()) {
            keyEventSubject.onNext("");
        }

        if (appLockView != null) {
            Intent homeIntent = AppLockUtil.getHomeIntent();
            String nameOfLauncherPkg = AppLockUtil.getDefaultHomeLauncher();

            // The home intent is pinned to the default launcher package when one is known, and
            // falls back to the plain home intent if the pinned one does not resolve or its launch
            // throws.
            if (!TextUtils.isEmpty(nameOfLauncherPkg)) {
                homeIntent.setPackage(nameOfLauncherPkg);
            }
            // Stops the poll and any pending showLocker, so the move to the launcher is not
            // handled while the lock is still shown.
            compositeSubscription.clear();
            try {
                if (isIntentAvailable(homeIntent)) {
                    startActivity(homeIntent);
                } else {
                    startActivity(AppLockUtil.getHomeIntent());
                }
            } catch (Exception e) {
                startActivity(AppLockUtil.getHomeIntent());
            }

            if (isNotNullWindow()) {
                // After 600 ms, on the main thread, the lock animates out and initWatcher starts a
                // fresh poll to replace the one cleared above.
                Observable.timer(600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                removeAppLockAnimation();
                                initWatcher();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        }
    }

    /**
     * True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY; used to fall
     * back from a launcher-pinned home intent.
     */
    public static boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = PrivacyCall.getAppContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Closes the overlay and records the unlock. Outside immediate mode, the package's isLock
     * becomes false in memory and status 0 in the database, and the recents and uninstaller flags
     * are disarmed. In immediate mode the row is written locked (1) and the flags stay armed, so
     * the lock returns on the next entry.
     */
    public void successUnLock() {
        if (AppLockUtil.diffRecentTaskModel() && isRecentApp && Global.isUseRecentsTaskLock()) {
            keyEventSubject.onNext("");
        }
        // isFail is cleared before removeAppLockAnimation so that the statistics it sends report
        // success.
        isFail = false;
        isRecentApp = false;
        removeAppLockAnimation();
        AppLockData appLockData = lockMap.get(lastLoadPackageName);

        if (!AppLockUtil.isImmediateLockMode()) {
            if (appLockData != null) {
                appLockData.setLock(false);
                lockMap.put(lastLoadPackageName, appLockData);
            }

            AppLockDBHelper.getInstance().updatAppLockStatus(lastLoadPackageName, 0);

            setLockSystemApp(false);
        } else {
            if (appLockData != null) {
                appLockData.setLock(true);
                lockMap.put(lastLoadPackageName, appLockData);
            }

            setLockSystemApp(true);

            AppLockDBHelper.getInstance().updatAppLockStatus(lastLoadPackageName, 1);

        }
    }

    public void updateAppLockAccessTime(long acceesTime) {
        // Only in lock mode 1. Stores the access time, calls updateAllAppLock, and re-arms the
        // recents and uninstaller locks whose options are on.
        if (Global.getAppLockMode() == 1) {
            AppLockDBHelper.getInstance().updateAccessTime(acceesTime);
            AppLockDBHelper.getInstance().updateAllAppLock();

            if (Global.isUseRecentsTaskLock()) {
                Global.setLockRecentTask(true);
            }

            if (Global.isUseUninstallAppLock()) {
                Global.setUnIstallAppLock(true);
            }
        }
    }

    public void sendStatics() {
        if (appLockView != null) {
            // Runs on an io thread and reads appLockView there. Any exception is swallowed; the
            // counters reset only after a send succeeds.
            Completable.fromAction(new Action0() {
                @Override
                public void call() {
                    try {
                        StatisticsUtils.sendResolveAppLock(!isFail, tryResolveCount, appLockView.getIsFingerPrintSuccess(),
                                appLockView.getFingerPrintTryCnt(), lastLoadPackageName);
                        isFail = true;
                        tryResolveCount = 0;
                    } catch (Exception e) {
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    public void setLockSystemApp(boolean isLock) {
        // Applies only when the last acted-on component is the recents screen or the uninstaller,
        // each under its own option.
        if (lastLoadComponent != null) {
            if (isRecentTaskApp(lastLoadComponent)) {
                Global.setRecentsTaskAppLock(isLock);
            }

            if (isUninstallApp(lastLoadComponent)) {
                Global.setUnIstallAppLock(isLock);
            }
        }
    }

    public void showAppLockToast() {
        ToastHelper.makeTextBottom(PrivacyCall.getAppContext(), PrivacyCall.getAppContext().getString(R.string.app_lock_unshow_toast), LOCK_SCREEM_OFF_TOAST_TIME).show();
    }

    public void setLastLoadApplication(ComponentName componentName) {
        lastLoadPackageName = componentName.getPackageName();
        lastLoadComponent = componentName;

    }

    /**
     * The recents screen counts as lockable only while the recents-lock option is on; the same
     * holds for the uninstaller below.
     */
    public boolean isRecentTaskApp(ComponentName name) {
        return (Global.isUseRecentsTaskLock() && AppLockUtil.isRecentsActivity(name));
    }

    public boolean isUninstallApp(ComponentName name) {
        return (Global.isUseUninstallAppLock() && AppLockUtil.isPackageUnInstaller(name.getClassName()));
    }
}
