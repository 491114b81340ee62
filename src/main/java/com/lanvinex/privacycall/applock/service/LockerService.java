/*
 * Runs a bound service that draws a full-screen lock overlay over another app through the
 * WindowManager and passes unlock results back to a remote client. A client binds, receives the
 * single LockerBinder, registers an IConnectLockerCallback, then asks the service to show or hide
 * the lock. The show and hide requests are posted to the main thread through RxJava Completables.
 * showAppLock attaches an AppLockView using window parameters built once in onCreate, and the
 * view's events reach the client through eventListener. The fields appLockView, guideView and
 * packageName are shared by the binder calls and the view callbacks, and onDestroy detaches both
 * overlays.
 */
package com.lanvinex.privacycall.applock.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.lanvinex.privacycall.IConnectLocker;
import com.lanvinex.privacycall.IConnectLockerCallback;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.applock.listener.AppLockViewEventListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.applock.screen.AppLockEmptyActivity;
import com.lanvinex.privacycall.ui.widget.view.applock.AppLockTypeGuideView;
import com.lanvinex.privacycall.ui.widget.view.applock.AppLockView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.OppoPermissionUtils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.crashlytics.android.Crashlytics;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class LockerService extends Service {

    /**
     * Created on the first bind and then reused, so every bound client gets the same instance and
     * shares its one callback slot.
     */
    public LockerBinder binder;

    public WindowManager windowManager;

    public WindowManager.LayoutParams layoutParams;

    /**
     * Holds the overlay currently shown, or null. The binder query methods read it from binder
     * threads, while show and remove change it on the main thread.
     */
    public AppLockView appLockView;
    public AppLockTypeGuideView guideView;
    /**
     * Package of the component most recently locked, set by showAppLock. It is empty until a lock
     * has been shown.
     */
    public String packageName = "";

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        if (binder == null)
            binder = new LockerBinder();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The window manager and parameters are created here, before any binder call can arrive.
        // showAppLock and showAppLockTypeGuide check isNotNullWindow in case either one is
        // missing.
        initWindowManager();
        initLayoutParams();
    }

    @Override
    public void onDestroy() {
        // Detaches both overlays so that neither window stays on screen after the service is gone.
        removeAppLockView();
        removeAppLockTypeGuide();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns START_NOT_STICKY, so the system does not restart the service after killing it.
        // The service lives through its bindings.
        return START_NOT_STICKY;
    }

    private void showAppLock(ComponentName componentName) {
        if (!isNotNullWindow()) {
            return;
        }
        if (componentName == null) {
            return;
        }

        // Any earlier overlay is removed first, so at most one lock view is attached. A new
        // request replaces the old lock.
        removeAppLockView();
        packageName = componentName.getPackageName();

        appLockView = new AppLockView(PrivacyCall.getAppContext(), componentName);
        try {
            // addView can throw, for example when the overlay window type is not permitted. The
            // catch block below undoes the partial setup.
            windowManager.addView(appLockView, layoutParams);
            appLockView.showLockerInduceAdsView();
            appLockView.showLockerHeaderView();
            appLockView.setOnAppLockViewEventListener(eventListener);
            // AppLockEmptyActivity is opened only when four things hold: the device has
            // fingerprint support, the target is not the recents screen, the user has turned on
            // fingerprint unlock, and the target class is not the package uninstaller.
            if (AppLockUtil.hasFigerPrint() &&
                    !AppLockUtil.isRecentsActivity(componentName) &&
                    Global.isUseFingerPrint() && !AppLockUtil.isPackageUnInstaller(componentName.getClassName())) {
                AppLockUtil.goToAppLockEmptyActivity();
            }

            if(Global.isIntruderMode()) {
                appLockView.makeIntruderView();
            }
        } catch (Exception e) {
            // Detaches the view at once if it was attached, releases it and clears the field so
            // that checkAppLockView reports no lock. Errors during this cleanup are swallowed so
            // the original exception is still logged.
            try {
                if (appLockView.getParent() != null) {
                    windowManager.removeViewImmediate(appLockView);
                }
                appLockView.release();
            } catch (Exception e1) {

            }
            appLockView = null;
            Crashlytics.logException(e);
        }
    }

    public void removeAppLockView() {
        // Does nothing unless the view is attached to a window. The field is set to null only
        // after release, hide, remove and unbind all succeed, so an exception leaves appLockView
        // set.
        if (appLockView != null && appLockView.getParent() != null) {
            try {
                appLockView.release();
                appLockView.setVisibility(View.GONE);
                windowManager.removeView(appLockView);
                ViewUnbindHelper.unbindReferences(appLockView);
                appLockView = null;

                // Closes the empty activity that the fingerprint path in showAppLock may have
                // opened.
                AppLockEmptyActivity.quickFinish();
            } catch (Exception e) {

            }
        }
    }

    public void initWindowManager() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

    }

    public void initLayoutParams() {
        // 윈도우 매니저 기본 설정
        layoutParams = new WindowManager.LayoutParams();

        // On Android O and later, every branch uses TYPE_APPLICATION_OVERLAY. Below O the type
        // depends on the device: an Oppo device with floating-window permission gets
        // TYPE_SYSTEM_ERROR, other devices with the permission get TYPE_PRIORITY_PHONE, and
        // devices without it get TYPE_TOAST.
        if (OppoPermissionUtils.isOppo() && PermissionsUtils.isFloatingWindowAllowed()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
        } else if (PermissionsUtils.isFloatingWindowAllowed()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            // FLAG_NOT_FOCUSABLE is added only when floating-window permission is missing. In that
            // case the overlay takes no key input.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        // A transparent pixel format lets any area the view does not draw show the app underneath.
        layoutParams.format = PixelFormat.TRANSPARENT;

        // From API 21, the translucent status flag is cleared and the window draws the system bar
        // backgrounds itself.
        if (Build.VERSION.SDK_INT >= 21) {
            layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        // The lock covers the whole screen and forces portrait orientation.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public boolean isNotNullWindow() {
        return (windowManager != null && layoutParams != null);
    }

    /**
     * Plays the view's exit animation on the main thread and removes both overlays when the
     * animation ends. If setting this up throws, both overlays are removed at once with no
     * animation.
     */
    public void removeAppLockAnimation() {
        try {
            if (appLockView != null) {
                Completable.fromAction(new Action0() {
                    @Override
                    public void call() {
                        // Checked again because the view can be removed between scheduling and
                        // running.
                        if (appLockView != null) {
                            appLockView.startExitAnimation(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    removeAppLockView();
                                    removeAppLockTypeGuide();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            }
        } catch (Exception e) {
            Completable.fromAction(new Action0() {
                @Override
                public void call() {
                    removeAppLockView();
                    removeAppLockTypeGuide();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    /**
     * An AIDL stub whose methods run on binder threads. Changes to views and windows are therefore
     * handed to the main thread.
     */
    private class LockerBinder extends IConnectLocker.Stub {

        /**
         * Set by the client through setCallback. While it is null, back-key and result events are
         * dropped.
         */
        public IConnectLockerCallback callback;

        @Override
        public void onShowLock(final ComponentName name) throws RemoteException {
            Completable.fromAction(new Action0() {
                @Override
                public void call() {
                    showAppLock(name);
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }

        @Override
        public void onHideLock() throws RemoteException {
            Completable.fromAction(new Action0() {
                @Override
                public void call() {
                    removeAppLockView();
                    removeAppLockTypeGuide();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }

        @Override
        public void startExitAnimation() throws RemoteException {
            removeAppLockAnimation();
        }

        @Override
        public int fingerPrintCnt() throws RemoteException {
            // Reports 0 when no lock is shown, which is the same value as zero attempts.
            if (appLockView != null) {
                return appLockView.getFingerPrintTryCnt();
            } else {
                return 0;
            }
        }

        @Override
        public boolean fingerPrintResult() throws RemoteException {
            // Reports false when no lock is shown, as well as when the fingerprint check did not
            // succeed.
            return (appLockView != null && appLockView.getIsFingerPrintSuccess());
        }

        @Override
        public boolean checkAppLockView() throws RemoteException {
            return appLockView != null;
        }

        @Override
        public void setCallback(final IConnectLockerCallback callback) throws RemoteException {

            this.callback = callback;

        }

    }

    public AppLockViewEventListener eventListener = new AppLockViewEventListener() {

        @Override
        public void onTouchBackKey() {
            // Reads the callback through the binder. If no client has bound or registered, the
            // back key is ignored.
            IConnectLockerCallback callback = binder != null ? binder.callback : null;
            if (callback != null) {
                try {
                    callback.onTouchBackKey();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void inputSecureResult(boolean isSuccess, final int usePrivacyCall, final int changePattern) {

            // Results that arrive after the overlay has been removed are ignored.
            if (appLockView == null) {
                return;
            }
            IConnectLockerCallback callback = binder != null ? binder.callback : null;
            if (callback != null) {
                // The Utils call runs only when a callback is registered, and it runs before the
                // result is forwarded.
                Utils.setUseAppLockUnintallLockNotification(PrivacyCall.getAppContext());
                try {
                    callback.inputSecureResult(isSuccess, usePrivacyCall, changePattern);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // A failed attempt always triggers the wrong-password feedback, whether or not the
            // callback was reached.
            if (!isSuccess) {
                appLockView.wrongPassword();
            }

        }
    };

    /**
     * Shows a wrap-content guide overlay. When it completes, it reports a successful result with
     * the same usePrivacyCall and changePattern values it was given.
     */
    private void showAppLockTypeGuide(final int usePrivacyCall, final int changePattern) {
        if (!isNotNullWindow()) {
            return;
        }
        removeAppLockTypeGuide();
        // The window type here has no Android O branch, unlike initLayoutParams. The parameters
        // also set no screen orientation.
        WindowManager.LayoutParams mGuideParams = new WindowManager.LayoutParams();

        if (OppoPermissionUtils.isOppo() && PermissionsUtils.isFloatingWindowAllowed()) {
            mGuideParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else if (PermissionsUtils.isFloatingWindowAllowed()) {
            mGuideParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else {
            mGuideParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            mGuideParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        mGuideParams.format = PixelFormat.TRANSPARENT;
        if (Build.VERSION.SDK_INT >= 21) {
            mGuideParams.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mGuideParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        mGuideParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mGuideParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        guideView = new AppLockTypeGuideView(PrivacyCall.getAppContext());
        guideView.setListener(new AppLockTypeGuideView.AppLockTypeGuideListener() {
            @Override
            public void onComplete() {
                IConnectLockerCallback callback = binder != null ? binder.callback : null;
                if (callback != null) {
                    try {
                        callback.inputSecureResult(true, usePrivacyCall, changePattern);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        try {
            // If adding fails, the view is detached if attached, but guideView keeps the new
            // instance.
            windowManager.addView(guideView, mGuideParams);
        } catch (Exception e) {
            try {
                if (guideView.getParent() != null) {
                    windowManager.removeViewImmediate(guideView);
                }
            } catch (Exception e1) {

            }
        }
    }

    public void removeAppLockTypeGuide() {
        // Acts only while the guide is attached. guideView is never cleared, so later calls find
        // no parent and do nothing.
        if (guideView != null && guideView.getParent() != null) {
            try {
                windowManager.removeView(guideView);
                ViewUnbindHelper.unbindReferences(guideView);
            } catch (Exception e) {

            }
        }
    }

}
