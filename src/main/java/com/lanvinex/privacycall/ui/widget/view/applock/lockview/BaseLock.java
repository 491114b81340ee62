/*
 * Builds the shared part of an app-lock screen: it inflates one layout, binds its views and sets
 * the themed background. When a component is given, it also shows that app's icon and starts
 * fingerprint unlock. Subclasses supply the input view through getLockView and initialize, and
 * report results through appLockViewEventListener. Fingerprint results go from the Reprint
 * listener onto the RxBus and come back through getBusEvent on the main thread, where failures are
 * counted and a success reports the stored password. The constructors run initLayout, initData,
 * then initAppInfo, and release drops all subscriptions and cancels authentication.
 */
package com.lanvinex.privacycall.ui.widget.view.applock.lockview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.applock.listener.AppLockViewEventListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.FingerPrint;
import com.lanvinex.privacycall.model.eventbus.RefreshFingerPrint;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.applock.LockerHeaderView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseLock {

    @BindView(R.id.app_icon) SimpleDraweeView appIcon;
    public Context context;

    /**
     * Holds the timers and bus subscribers made here and in subclasses, so release can unsubscribe
     * all of them in one call.
     */
    protected CompositeSubscription subscription;

    /**
     * Receives unlock results; it may be null, so every call site checks it first.
     */
    AppLockViewEventListener appLockViewEventListener;

    private View view;

    /**
     * Read by PinCodeLock to pick the code length: 9 selects two digits, and any other value
     * selects four.
     */
    protected int secureType;

    private String appPackageName;

    private LockerHeaderView locker_header_view;

    @BindView(R.id.app_icon_layout) View app_icon_layout;

    /** Vibrator */
    private Vibrator vibrator;

    @BindView(R.id.screen_bg) SimpleDraweeView screenBg;
    /**
     * Set when a fingerprint match arrives; initData resets it to false.
     */
    private boolean isFingerPrintSuccess;
    /**
     * Fingerprint failures since the last refreshFingerPrint; reaching 3 stops authentication.
     */
    private int reTryCount;
    /**
     * Marks that failedFingerPrint hid a visible fingerprint view, so refreshFingerPrint knows to
     * show it again.
     */
    private boolean isFingerPrintFailed;
    /**
     * Kept apart from the composite so refreshFingerPrint can remove just this subscriber before
     * initFingerPrint adds a new one.
     */
    private Subscription fingerPrintBusSubscription;

    /**
     * Inflated from a ViewStub by showLockerHeaderView and null until then, hence the null checks
     * before use.
     */
    private View change_app_lock_screen_tips;
    private ObjectAnimator tipAnimator;
    private PackageManager pm;

    @BindView(R.id.fingerprint_layout) View fingerprint_layout;

    /**
     * Slot 0 holds the stored app-lock password and slot 1 stays 0; initData creates the array
     * anew on each construction.
     */
    int[] mPassword;

    /**
     * initAppInfo uses the bound views and pm, so it must follow initLayout.
     */
    BaseLock(Context context, ComponentName componentName) {
        this.context = context;

        initLayout();
        initData();
        initAppInfo(componentName);
    }

    /**
     * With no component, neither the icon nor fingerprint authentication is set up.
     */
    BaseLock(Context context) {
        this.context = context;

        initLayout();
        initData();
    }

    /**
     * init package activity
     * 패키지 액티비티를 보여주되 fingerprint기능 초기화
     */
    private void initAppInfo(ComponentName componentName) {
        // Hidden first, so a null component or an empty package name leaves no icon showing.
        appIcon.setVisibility(View.INVISIBLE);
        if (componentName != null) {
            /** finger_Print */
            initFingerPrint();
            setFigerPrintLayout(componentName);

            appPackageName = componentName.getPackageName();
            if (TextUtils.isEmpty(appPackageName))
                return;

            // Moves the icon below the status bar on Lollipop and later.
            checkLollipop();
            appIcon.setVisibility(View.VISIBLE);

            try {
                Drawable app_icon;
                if (AppLockUtil.isRecentsActivity(componentName)) {
                    /** The recents screen shows the app lock icon. */
                    app_icon = ContextCompat.getDrawable(context, R.drawable.lockicon);
                } else {
                    // Other apps' icons come from the package manager, which throws
                    // NameNotFoundException for an unknown activity; the catch swallows it, and
                    // the icon view stays visible without a new hierarchy.
                    if (!Utils.getPackageName().equals(appPackageName)) {
                        app_icon = pm.getActivityIcon(componentName);
                    } else {
                        /** For this app's own activities the app lock icon is used and kept hidden. */
                        app_icon = ContextCompat.getDrawable(context, R.drawable.lockicon);
                        appIcon.setVisibility(View.INVISIBLE);
                    }
                }

                // The drawable becomes the Fresco hierarchy background, so no image request is
                // needed to show it.
                GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setBackground(app_icon)
                    .build();

                appIcon.setHierarchy(gdh);

            } catch (PackageManager.NameNotFoundException ignored) {}
        }
    }

    public void initLayout() {
        // Created before anything can add a subscription to it.
        subscription =  new CompositeSubscription();
        view = View.inflate(context, getLayoutResourceID(), null);
        // Fills the @BindView fields from the inflated view through the matching generated binding
        // class.
        ButterKnife.bind(this, view);
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        pm = context.getPackageManager();

        AppLockUtil.setCallSreenBg(screenBg, Global.getCurAppLockResThemeID());
    }

    /**
     * Starts a tip of the animation to change the lockscreen.
     * lock screen변경에 대한 팁 animation 시작
     * @param tipCount 현재 몇번 보였는지 체크
     */
    private void initTipAnim(int tipCount) {
        change_app_lock_screen_tips.setVisibility(View.VISIBLE);
        // Bounces the tip between its top and 13 dp, reversing every 500 ms with no repeat limit,
        // until the timer below stops it.
        tipAnimator = ObjectAnimator.ofFloat(change_app_lock_screen_tips, "translationY",
            change_app_lock_screen_tips.getTop(), Utils.dpToPx(13));
        tipAnimator.setFloatValues();
        tipAnimator.setRepeatCount(ValueAnimator.INFINITE);
        tipAnimator.setRepeatMode(ValueAnimator.REVERSE);
        tipAnimator.setDuration(500);
        tipAnimator.start();

        // After 5 s the tip is stopped and hidden, and its shown count is raised. With the stored
        // default of 1, counts 1, 2 and 3 pass the tipCount < 4 check in showLockerHeaderView, so
        // the tip appears at most three times.
        subscription.add(Observable.timer(5000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (change_app_lock_screen_tips != null && tipAnimator != null) {
                            change_app_lock_screen_tips.clearAnimation();
                            tipAnimator.cancel();
                            change_app_lock_screen_tips.setVisibility(View.GONE);

                            Prefs.getInstance().putInt("prefs_change_app_lock_screen_tip", tipCount + 1);
                        }
                    }
                },
                new Action1<Throwable>() {
                    // Timer errors are ignored, which leaves the tip running.
                    @Override
                    public void call(Throwable throwable) {}
                }
            )
        );
    }


    public void initData() {
        mPassword = new int[2];
        // Only slot 0 is filled; slot 1 keeps its default 0.
        mPassword[0] = Global.getAppLockPassWord();
        isFingerPrintSuccess = false;
    }

    public void setOnAppLockViewEventListener(AppLockViewEventListener appLockViewEventListener) {
        this.appLockViewEventListener = appLockViewEventListener;
    }

    public View getView() {
        return this.view;
    }

    private int getLayoutResourceID() {
        return R.layout.view_lock_pattern;
    }

    public abstract View getLockView();

    public abstract void initialize();

    /**
     * Launches failure feedback vibration.
     */
    public void wrongPassword() {
        // Vibrates for 500 ms.
        vibrator.vibrate(500);
    }

    /**
     * Only the unsubscribe is guarded by the null check; cancelAuthentication runs in every case.
     */
    public void release() {
        if (subscription != null)
            subscription.unsubscribe();
            Reprint.cancelAuthentication();
    }

    //region Fingerprint authentication, results delivered through the RxBus.
    /**
     * Starts fingerprint authentication and posts its results to the RxBus.
     */
    private void initFingerPrint() {
        // Skipped unless the hardware is available and the user enabled fingerprint unlock, so in
        // that case no bus subscriber exists either.
        if (hasFigerPrint() && Global.isUseFingerPrint()) {
            Reprint.authenticate(new AuthenticationListener() {

                @Override
                public void onSuccess(int moduleTag) {
                    // A success carries an empty message and the module tag, which getBusEvent
                    // compares with 1.
                    RxBusProvider.getInstance().send(new FingerPrint("", moduleTag));
                }

                @Override
                public void onFailure(@NonNull AuthenticationFailureReason failureReason, boolean fatal, @Nullable CharSequence errorMessage, int moduleTag, int errorCode) {
                    // String.valueOf turns a null message into the text "null", so a failure
                    // always carries a non-empty message and is counted as one.
                    RxBusProvider.getInstance().send(new FingerPrint(String.valueOf(errorMessage), errorCode));
                }
            }, 3);

            // Listens to every bus event, not only fingerprint ones. Each call adds another
            // subscriber, which is why refreshFingerPrint removes the previous one first.
            fingerPrintBusSubscription = RxBusProvider.getInstance().toObservable()
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBusEvent());
            // Added to the composite so release also unsubscribes it.
            subscription.add(fingerPrintBusSubscription);
        }
    }

    /**
     * Shows the fingerprint view when fingerprint unlock is available and enabled.
     */
    public void setFigerPrintLayout(ComponentName componentName) {
        // The recents screen always hides the fingerprint view. Otherwise the view is only ever
        // made visible here, so when fingerprint is off it keeps the layout's own visibility.
        if (AppLockUtil.isRecentsActivity(componentName))
            fingerprint_layout.setVisibility(View.INVISIBLE);
        else {
            if (hasFigerPrint() && Global.isUseFingerPrint()) {
                fingerprint_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Check if fingerprint authentication is available.
     */
    private boolean hasFigerPrint() {
        return AppLockUtil.hasFigerPrint();
    }

    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Any fingerprint event first closes the header's open item list.
                if (o instanceof FingerPrint) {
                    if (isShowMoreItemList()) {
                        hideMoreItemList();
                    }

                    FingerPrint fingerPrint = (FingerPrint) o;
                    String errorMsg = fingerPrint.errorMsg;
                    int authenticate = fingerPrint.authenticate;

                    // A non-empty message is a failure. The third failure, or code 7, stops
                    // authentication and hides the fingerprint view. reTryCount is reset by
                    // refreshFingerPrint.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        reTryCount++;
                        ToastHelper.makeTextCenter(context,
                            context.getString(R.string.not_reconized),
                            500L,
                            false).show();

                        if (reTryCount >= 3 || authenticate == 7 ) {
                            Reprint.cancelAuthentication();
                            failedFingerPrint();
                        }

                    } else  if (TextUtils.isEmpty(errorMsg) && authenticate == 1 ) {
                        isFingerPrintSuccess = true;
                        if (appLockViewEventListener != null)
                            appLockViewEventListener.inputSecureResult(true, mPassword[0], 0);
                    }
                } else if (o instanceof RefreshFingerPrint) {
                    // A RefreshFingerPrint posted on the bus restarts authentication.
                    refreshFingerPrint();
                }
            }
        };
    }

    /**
     * Hides the fingerprint view after too many failed attempts or error code 7.
     */
    private void failedFingerPrint() {
        // Only a shown view is restored by refreshFingerPrint; recents keeps it hidden.
        if (fingerprint_layout.getVisibility() == View.VISIBLE) isFingerPrintFailed = true;
        fingerprint_layout.setVisibility(View.INVISIBLE);
    }
    //endregion

    /**
     * Re-initiate fingerprint authentication.
     * 지문인식 다시 시작
     */
    private void refreshFingerPrint() {
        // Cancel before restarting so two authentications never run at once. Removing the old bus
        // subscriber leaves any pending tip timer in place.
        Reprint.cancelAuthentication();
        subscription.remove(fingerPrintBusSubscription);
        // Gives the user three fresh attempts.
        reTryCount = 0;
        if (isFingerPrintFailed) {
            isFingerPrintFailed = false;
            fingerprint_layout.setVisibility(View.VISIBLE);
        }
        // Subscribes again and restarts authentication only if fingerprint is still available and
        // enabled.
        initFingerPrint();
    }

    /**
     * True once a fingerprint match has arrived since construction.
     */
    public boolean isFingerPrintSuccess() {
        return isFingerPrintSuccess;
    }

    public int getFingerPrintRetryCount() {
        return reTryCount;
    }

    /**
     * Hide locker header view.
     */
    public void hideLockerHeaderView() {
        if (locker_header_view != null) {
            locker_header_view.setVisibility(View.GONE);
        }

        if (change_app_lock_screen_tips != null) {
            change_app_lock_screen_tips.setVisibility(View.GONE);
            change_app_lock_screen_tips.clearAnimation();
        }

        if (tipAnimator != null) {
            tipAnimator.cancel();
        }
    }

    /**
     * Show locker header view.
     */
    public void showLockerHeaderView() {
        // Call at most once per instance: inflate replaces the stub in the hierarchy, so a later
        // findViewById for it returns null.
        ViewStub stub = (ViewStub) view.findViewById(R.id.stub_locker_header_view);
        View inflatedView = stub.inflate();

        locker_header_view = (LockerHeaderView) inflatedView.findViewById(R.id.locker_header_view);
        if (locker_header_view != null) {

            // On Lollipop and later the header is pushed below the status bar, using new params
            // when the view has none.
            if (Utils.hasLolliPop()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locker_header_view.getLayoutParams();
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(context, null);
                }

                params.topMargin = Utils.getStatusBarHeight();
                locker_header_view.setLayoutParams(params);
            }

            locker_header_view.setVisibility(View.VISIBLE);

            // The tip appears only with the default background and while its shown count is under
            // 4; the count reads as 1 when never stored.
            if (AppLockUtil.isDefaultAppLockBg()) {
                int tipCount = Prefs.getInstance().getInt("prefs_change_app_lock_screen_tip", 1);
                if (tipCount < 4) {
                    ViewStub viewStub = (ViewStub) view.findViewById(R.id.stub_change_app_lock_screen_tips);
                    change_app_lock_screen_tips = viewStub.inflate();

                    change_app_lock_screen_tips.setVisibility(View.VISIBLE);
                    initTipAnim(tipCount);
                }
            }
        }
    }

    /**
     * If the other list item is open
     * @return true: Item list is open. false: Item list is close.
     */
    public boolean isShowMoreItemList() {
        // False when the header was never inflated.
        return locker_header_view != null && locker_header_view.isShowMoreItemList();
    }

    /**
     * Assumes the header exists; both callers check isShowMoreItemList first.
     */
    public void hideMoreItemList() {
        locker_header_view.hideMoreItemList();
    }

    /**
     * 1. Check Lollipop
     * 2. Change Margine size of AppIcon
     */
    public void checkLollipop() {
        // Applies the same status-bar offset to the icon layout that showLockerHeaderView applies
        // to the header.
        if (Utils.hasLolliPop()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) app_icon_layout.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(context, null);
            }

            params.topMargin = Utils.getStatusBarHeight();
            app_icon_layout.setLayoutParams(params);
        }
    }

}
