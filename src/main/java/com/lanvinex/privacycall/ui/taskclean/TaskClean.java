/*
 * Shows a full-screen overlay (WindowAdView) above other apps while it ends the background
 * processes of other non-system apps and measures the available memory before and after. cleanTask
 * first calls clearMemory to remove any overlay still attached, then calls addView, then does the
 * measuring and killing on an io thread. It returns to the main thread to hand the figures to the
 * view and waits out the rest of a 4.5 s minimum. The window manager and layout params are static,
 * so each new instance replaces the ones every instance uses. The bus listener made in init
 * removes the dim behind the overlay when a ShowAdView event arrives. clean() does the same kill
 * and measure with no overlay and posts the result on the bus.
 */
package com.lanvinex.privacycall.ui.taskclean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.listener.onAdViewEventListener;
import com.lanvinex.privacycall.model.CleanMemoryInfo;
import com.lanvinex.privacycall.model.eventbus.ShowAdView;
import com.lanvinex.privacycall.model.eventbus.TaskCleanInfo;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.lanvinex.privacycall.utils.permission.OppoPermissionUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TaskClean implements onAdViewEventListener {
    private Context context;
    /**
     * Static and shared: each constructor rebuilds it, addView sets dimAmount to 0.6 and the bus
     * handler sets it to 0.
     */
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    private WindowAdView windowAdView;

    private CleanMemoryInfo cleanMemoryInfo;

    private CompositeSubscription subscription;

    private ActivityManager activityManager = null;
    private PackageManager packageManager = null;
    /**
     * Available memory in bytes, taken just before and just after killBackgroundApps on the io
     * thread.
     */
    private   long beforeMemory = 0;
    private   long endMemory = 0;
    /**
     * Minimum time in ms from the first memory reading to the end of the cleanTask pipeline; the
     * kill time is subtracted from it.
     */
    private static final int DELAY_RUN_TIME = 4500;
    /**
     * True from a successful windowManager.addView until clearMemory removes the overlay.
     */
    private boolean isCleaning;

    public TaskClean(Context context) {
        this.context = context;
        init();
        initWindowManager();
    }

    public boolean isTaskCleaning() {
        return isCleaning;
    }

    /**
     * Does nothing unless the overlay is actually attached, so a view whose addView failed is
     * never removed here. clear() also drops the bus subscription added in init, so it is
     * subscribed again right after.
     */
    public void clearMemory() {
        if (windowAdView != null && windowAdView.getParent() != null) {
            // The bus listener and every cleanTask pipeline share this composite, so clearing it
            // also cancels any cleanTask still running.
            subscription.clear();
            subscribeBusEvent();
            // Detaching fires WindowAdView.onDetachedFromWindow, which makes its handler destroy
            // the ad and cancel its close timer.
            windowManager.removeViewImmediate(windowAdView);
            ViewUnbindHelper.unbindReferences(windowAdView);
            isCleaning = false;
            windowAdView = null;
        }
    }

    public void release() {
        // Final: a CompositeSubscription that has been unsubscribed at once unsubscribes anything
        // added later, so later cleanTask pipelines and a re-subscribed bus listener do not run.
        subscription.unsubscribe();
    }

    private void initWindowManager() {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The window type is chosen in order: the first branch needs both of its checks to pass,
        // overlay permission gives TYPE_PRIORITY_PHONE, and otherwise TYPE_TOAST is used.
        if (OppoPermissionUtils.isOppo() && OppoPermissionUtils.isFloatingWindowAllowed()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else if (AppLockUtil.canDrawOverlays()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            // Only the toast type is made non-focusable, so the overlay gets no key events and the
            // back handling in WindowAdView.onKeyUp cannot reach it.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The strength of the dim comes from dimAmount, which addView and the bus handler change.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void init() {
        subscription = new CompositeSubscription();
        // Looks up the services killBackgroundApps needs, and makes the composite that owns the
        // bus listener and the cleanTask pipelines.
        activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);;
        packageManager  = context.getPackageManager();
        subscribeBusEvent();
    }

    private void subscribeBusEvent() {
        // Buffers bus events that come faster than the main thread takes them, and delivers them
        // on the main thread because the handler calls updateViewLayout.
        subscription.add(
                RxBusProvider.getInstance()
                        .toObservable()
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getBusEvent())
        );
    }

    public void addView(String action) {
        try {
            // Restored on every add because the bus handler may have set the shared params to 0.
            layoutParams.dimAmount = 0.6f;
            windowAdView = new WindowAdView(context);
            windowAdView.setAdsManager(action);
            windowAdView.setAdViewEventListener(this);
            windowManager.addView(windowAdView, layoutParams);
            // Set only after addView succeeds; on a rejected window the exception is swallowed,
            // isCleaning stays false and the unattached view stays in windowAdView.
            isCleaning = true;
            windowAdView.startAnimation();
        } catch (Exception e) {

        }
    }

    public void cleanTask(String action) {
        // Removes the previous overlay and cancels its pipeline, so this instance has one overlay
        // attached at a time.
        clearMemory();
        addView(action);

        subscription.add(
                Observable.defer(new Func0<Observable<Long>>() {
                    @Override
                    public Observable<Long> call() {
                        long startTime = System.currentTimeMillis();
                        beforeMemory = 0L;
                        endMemory = 0L;
                        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(mi);
                        // availMem is in bytes, e.g. 800000000 before the kill and 950000000 after
                        // it.
                        beforeMemory = mi.availMem;

                        killBackgroundApps();

                        activityManager.getMemoryInfo(mi);
                        endMemory = mi.availMem;

                        cleanMemoryInfo = new CleanMemoryInfo();
                        cleanMemoryInfo.beforeMemory = beforeMemory;
                        cleanMemoryInfo.endMemory = endMemory;

                        long endTime = System.currentTimeMillis();
                        // Example: if measuring and killing took 1200 ms, delayTime = 4500 - 1200
                        // = 3300; if they took 5000 ms, delayTime = 0.
                        final long delayTime = DELAY_RUN_TIME < Math.abs(endTime - startTime) ? 0
                                : DELAY_RUN_TIME - (endTime - startTime);

                        return Observable.defer(new Func0<Observable<Long>>() {
                            @Override
                            public Observable<Long> call() {
                                // windowAdView is null here if the user already closed the
                                // overlay; the NullPointerException then ends the pipeline through
                                // the empty error action.
                                windowAdView.setCleanMemoryInfo(cleanMemoryInfo);

                                long intervalTime = 60 * 1000;
                                long cleanTaskTime = Prefs.getInstance().getLong("prefs_clean_task_time", 0);
                                long currentTime = System.currentTimeMillis();
                                // Shows the result at most once a minute: with no stored time (0),
                                // or one more than 60000 ms old, the view gets the info and the
                                // time is stored; e.g. a clean 30 s after the last one passes
                                // null.
                                if (cleanTaskTime == 0 || currentTime - cleanTaskTime > intervalTime) {
                                    windowAdView.setCleanMemoryInfo(cleanMemoryInfo);
                                    Prefs.getInstance().putLong("prefs_clean_task_time", System.currentTimeMillis());
                                } else {
                                    windowAdView.setCleanMemoryInfo(null);
                                }

                                // Stored on every run, including runs where the view got null.
                                Prefs.getInstance().putLong("prefs_avail_memory", cleanMemoryInfo.endMemory);

                                // Must follow setCleanMemoryInfo, because it picks its text from
                                // whether the info is null.
                                windowAdView.changeOptimizedComment();
                                // The timer emits once after delayTime ms; the empty subscriber
                                // ignores the value, so the delay only holds the subscription
                                // open.
                                return Observable.timer(delayTime, TimeUnit.MILLISECONDS);
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread());
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                            }
                        }, new Action1<Throwable>() {
                            // Errors from either thread are dropped, so a failed step ends the run
                            // without a message.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        })
        );
    }

    /**
     * Ends the background processes of other non-system apps and returns the packages ended.
     */
    private Set<String> killBackgroundApps() {
        Set<String> killed = new HashSet<>();
        // From Lollipop on, running services are listed. Their process name is used as the package
        // name, so a process such as "pkg:remote" fails the lookup and is skipped by the catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningServiceInfo> runningServiceInfos
                    = activityManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo appProcess : runningServiceInfos) {
                PackageInfo localPackageInfo;
                try {
                    localPackageInfo = packageManager.getPackageInfo(appProcess.process, PackageManager.GET_SERVICES);
                    // Leaves this app and apps flagged as system apps alone.
                    if (appProcess.process.equals(context.getPackageName())
                            || (localPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    // Services running in the foreground are left running.
                    if ((appProcess.flags & ActivityManager.RunningServiceInfo.FLAG_FOREGROUND) == 0) {
                        killBackgroundProcesses(appProcess.pid, localPackageInfo.packageName);
                        // A set, so a package with several services counts once in clean()'s
                        // count.
                        killed.add(localPackageInfo.packageName);
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos
                    = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo : runningAppProcessInfos) {
                ApplicationInfo appInfo;
                try {
                    appInfo = packageManager.getApplicationInfo(localRunningAppProcessInfo.processName, 0);
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        continue;
                    }

                    // Before Lollipop, any process that is not in the foreground and not from this
                    // app is ended.
                    if ((localRunningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                            && (!appInfo.packageName.equals(context.getPackageName()))) {
                        killBackgroundProcesses(localRunningAppProcessInfo.pid, localRunningAppProcessInfo.processName);
                        killed.add(appInfo.packageName);
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }
        return killed;
    }

    /**
     * Cleans at once on the calling thread, without the overlay, and sends the memory freed (in
     * bytes) and the number of apps ended on the bus as a TaskCleanInfo.
     */
    public void clean() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        long before = mi.availMem;
        // Counts distinct packages, not processes.
        int count = killBackgroundApps().size();
        activityManager.getMemoryInfo(mi);
        // Freed memory is after minus before and may be negative if other apps took memory
        // meanwhile; e.g. 500000000 before and 600000000 after sends 100000000.
        RxBusProvider.getInstance().send(new TaskCleanInfo(mi.availMem - before, count));
    }

    private void killBackgroundProcesses(final int pid, String processName) {
        // Each step is tried in turn; a failure in one of them stops the steps after it in that
        // try block.
        killProcess(pid);
        try {
            String pkgname;
            // Strips a process suffix: "com.example.app:remote" becomes "com.example.app".
            if(!processName.contains(":")) {
                pkgname = processName;
            } else {
                pkgname = processName.split(":")[0];
            }
            activityManager.killBackgroundProcesses(pkgname);
            Method method = activityManager.getClass().getDeclaredMethod("forceStopPackage", new Class[] { String.class });
            method.setAccessible(true);
            // Calls the hidden forceStopPackage through reflection; if the method is missing or
            // the call is refused, the exception is swallowed.
            method.invoke(activityManager, pkgname);

        } catch ( Exception e) {
        }
    }

    private void killProcess(final int pid) {
        try {
            android.os.Process.killProcess(pid);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void cancleAdView() {
        clearMemory();
    }

    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object event) {
                // RocketViewHandler sends ShowAdView when the ad panel starts to slide in, which
                // removes the dim. updateViewLayout needs windowAdView to be attached at that
                // moment.
                if (event instanceof ShowAdView) {
                    layoutParams.dimAmount = 0.0f;
                    windowManager.updateViewLayout(windowAdView, layoutParams);
                }
            }
        };
    }
}
