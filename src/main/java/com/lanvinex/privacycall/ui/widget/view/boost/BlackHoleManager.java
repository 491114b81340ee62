/*
 * Runs a timed overlay sequence in windows added through WindowManager. initBlackHole adds a
 * full-screen BlackHole view, collects icons of running non-system apps on an io thread, and calls
 * initBlackHoleIcon on the main thread 1300 ms later. That method adds a BlackHoleIcon overlay
 * built from the same list. After 2300 ms it switches the black hole to its ending animation, and
 * after another 700 ms it calls release, which removes both views. The view fields act as guards:
 * a non-null view blocks a second add, and release nulls them so the sequence can run again.
 * Errors are swallowed throughout.
 */
package com.lanvinex.privacycall.ui.widget.view.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.lanvinex.privacycall.ui.taskclean.BoostItem;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.OppoPermissionUtils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BlackHoleManager {

    public  Context                 context;
    /**
     * This list is filled on an io thread by initBoostItem and read on the main thread by
     * BlackHoleIcon; the timer chain in initBlackHole orders those two accesses.
     */
    public  ArrayList<BoostItem>    boostItemList;

    public  BlackHole               boostBlackHole;
    public  WindowManager           blackHoleWindowManager;
    public  LayoutParams            blackHolelayoutParams;

    public  BlackHoleIcon           blackHoleIcon;
    public  WindowManager           blackHoleIconWindowManager;
    public  LayoutParams            blackHoleIconlayoutParams;

    /**
     * Holds the subscriptions of both timer chains.
     */
    public  CompositeSubscription   subscription;
    public  ActivityManager         activityManager = null;
    public  PackageManager          packageManager = null;

    public BlackHoleManager(Context context) {
        this.context = context;
        subscription = new CompositeSubscription();
        boostItemList = new ArrayList<BoostItem>();

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
        blackHoleWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        blackHoleIconWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    // Collects icons of non-system apps that currently run services
    private void initBoostItem() {
        // The list is cleared first so that a repeated run does not keep items from the previous
        // one.
        boostItemList.clear();
        try {
            if (activityManager != null) {
                // Integer.MAX_VALUE requests every running service. One item is added per service
                // entry, so an app with two services running in its process adds two items.
                List<ActivityManager.RunningServiceInfo> runningServiceList = activityManager.getRunningServices(Integer.MAX_VALUE);
                if (runningServiceList != null) {
                    for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceList) {
                        try {
                            // The process name is used as a package name. When it is not an
                            // installed package, getPackageInfo throws and the inner catch skips
                            // only that entry.
                            PackageInfo packageInfo = packageManager.getPackageInfo(serviceInfo.process, PackageManager.GET_SERVICES);

                            // Excludes this app's own process and any package flagged FLAG_SYSTEM.
                            if (!serviceInfo.process.equals(context.getPackageName())) {
                                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                    boostItemList.add(new BoostItem(packageManager.getApplicationIcon(packageInfo.packageName), serviceInfo.pid, packageInfo.packageName));
                                }
                            }
                        } catch (Exception e) {}
                    }
                }
            }
        } catch (Exception e) {}
    }

    public void initBlackHole() {

        try {
            // A non-null boostBlackHole means a sequence is already on screen, so a second call
            // adds nothing until release nulls it.
            if(boostBlackHole == null) {
                blackHolelayoutParams = new WindowManager.LayoutParams();
                if (OppoPermissionUtils.isOppo() && PermissionsUtils.isFloatingWindowAllowed()) {
                    blackHolelayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                } else if (PermissionsUtils.isFloatingWindowAllowed()) {
                    blackHolelayoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
                } else {
                    blackHolelayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                blackHolelayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                blackHolelayoutParams.format = PixelFormat.RGBA_8888;
                // The window neither takes key focus nor holds touches that fall outside it, so
                // those touches still reach the windows below.
                blackHolelayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;

                blackHolelayoutParams.width = LayoutParams.MATCH_PARENT;
                blackHolelayoutParams.height = LayoutParams.MATCH_PARENT;

                BlackHole blackHole = new BlackHole(context);
                blackHoleWindowManager.addView(blackHole, blackHolelayoutParams);
                // The view is assigned only after addView succeeds, so a failed add leaves the
                // guard null.
                boostBlackHole = blackHole;

                // defer runs initBoostItem at subscription time on the io scheduler. The 1300 ms
                // timer starts only after the scan returns, and observeOn moves map onto the main
                // thread so the icon overlay can be added there.
                subscription.add(Observable
                        .defer(new Func0<Observable<Long>>() {
                            @Override
                            public Observable<Long> call() {
                                initBoostItem();

                                return Observable.timer(1300, TimeUnit.MILLISECONDS);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {

                                initBlackHoleIcon();
                                return true;
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                            // Both handlers are empty, because the work happens in map; an error
                            // simply ends the chain.
                            @Override
                            public void call(Boolean aBoolean) {}
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {}
                        }));
            }
        } catch (Exception e) {}
    }

    public void initBlackHoleIcon() {
        try {
            if (blackHoleIcon == null) {
                blackHoleIconlayoutParams = new WindowManager.LayoutParams();
                if (OppoPermissionUtils.isOppo() && PermissionsUtils.isFloatingWindowAllowed()) {
                    blackHoleIconlayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                } else if (PermissionsUtils.isFloatingWindowAllowed()) {
                    blackHoleIconlayoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
                } else {
                    blackHoleIconlayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }

                blackHoleIconlayoutParams.format = PixelFormat.RGBA_8888;
                blackHoleIconlayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;

                blackHoleIconlayoutParams.width = LayoutParams.MATCH_PARENT;
                blackHoleIconlayoutParams.height = LayoutParams.MATCH_PARENT;

                blackHoleIconlayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                blackHoleIconlayoutParams.x = 0;
                blackHoleIconlayoutParams.y = 0;

                // The icon view gets the list collected by initBoostItem. If that list is empty,
                // no slot gets an icon image.
                BlackHoleIcon icon = new BlackHoleIcon(context, boostItemList);
                blackHoleIconWindowManager.addView(icon, blackHoleIconlayoutParams);
                blackHoleIcon = icon;

                // The timeline from here is 2300 ms, then endBlackHoleAnim, then 700 ms more, then
                // release. With the earlier 1300 ms wait, the overlays last about 1300 + 2300 +
                // 700 = 4300 ms after the scan.
                subscription.add(Observable.timer(2300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Long, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Long aLong) {
                                // The null check covers the case where release has already removed
                                // the black hole.
                                if (boostBlackHole != null) {
                                    boostBlackHole.endBlackHoleAnim();
                                }

                                return Observable.timer(700, TimeUnit.MILLISECONDS);
                            }
                        }).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                release();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {}
                        }));
            }
        } catch (Exception e) {
            // If adding the icon overlay fails, both overlays are torn down so the black hole is
            // not left on screen.
            release();
        }
    }

    /**
     * Each overlay is removed in its own try block, and a view is nulled only if its removal
     * completed. Once both views are null, further calls do nothing.
     */
    public void release() {
        if (blackHoleWindowManager != null) {
            if (boostBlackHole != null) {
                try {
                    blackHoleWindowManager.removeView(boostBlackHole);

                    ViewUnbindHelper.unbindReferences(boostBlackHole);
                    boostBlackHole = null;
                } catch (Exception e) {}
            }
        }

        if (blackHoleIconWindowManager != null) {
            if (blackHoleIcon != null) {
                try {
                    blackHoleIconWindowManager.removeView(blackHoleIcon);

                    ViewUnbindHelper.unbindReferences(blackHoleIcon);
                    blackHoleIcon = null;
                } catch (Exception e) {}
            }
        }
    }
}
