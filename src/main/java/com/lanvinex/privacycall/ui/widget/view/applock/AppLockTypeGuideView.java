/*
 * Shows a two-option guide for the app lock's run mode, with checkboxes that mirror a local
 * keep-or-always choice taken from the stored lock mode. Construction inflates and binds the
 * layout, then starts a 6-second timer that calls the listener's onComplete unless it is cancelled
 * first. Tapping either option cancels that timer and moves the selection. The confirm button
 * writes the choice back to the stored mode and calls onComplete. Detaching from the window
 * cancels the timer and releases the bindings.
 */
package com.lanvinex.privacycall.ui.widget.view.applock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class AppLockTypeGuideView extends RelativeLayout {

    @BindView(R.id.ico_keep)
    public CheckBox ico_keep;
    @BindView(R.id.ico_always)
    public CheckBox ico_always;
    public LayoutInflater inflater;
    public View mainView;
    public Unbinder unbinder;
    public AppLockTypeGuideListener listener;
    public CompositeSubscription compositeSubscription;

    /**
     * True selects the keep option and false the always option; initLayout replaces this default
     * with a value from the stored mode.
     */
    public boolean isKeep = true;

    public AppLockTypeGuideView(Context context) {
        super(context);

        initLayout(context);
    }

    public AppLockTypeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout(context);
    }

    public AppLockTypeGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context);
    }

    /**
     * Besides storing the listener, every call clears the lock-type guide flag in Global.
     */
    public void setListener(AppLockTypeGuideListener listener) {
        this.listener = listener;

        Global.setAppLockLockTypeGuide(false);
    }

    public void initLayout(Context context) {

        // Any stored mode other than 0 reads as keep: mode 0 gives false (always checked), and
        // mode 1 gives true.
        isKeep = (Global.getAppLockMode() != 0);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mainView = inflater.inflate(R.layout.view_applock_lock_type_guide, this, true);
        // Binding must finish before updateScreen, which dereferences the bound checkboxes.
        unbinder = ButterKnife.bind(this, mainView);

        compositeSubscription = new CompositeSubscription();
        // Observable.empty emits no items, so after the 6000 ms delay only onCompleted runs, on
        // the main thread; if no listener is set by then, the timeout does nothing.
        compositeSubscription.add(
                Observable.empty()
                        .delay(6000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                // Skips a completion that arrives after the subscription was
                                // cancelled by a tap or by detaching.
                                if (isUnsubscribed()) return;

                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        })
        );

        updateScreen();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_keep)
    public void onClickBtnKeep() {

        // Any tap on an option stops the auto-complete timer, even when that option was already
        // selected.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }

        if (isKeep) return;

        isKeep = true;
        updateScreen();

        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        analyticsHelper.logEvent("앱잠금화면", "화면꺼짐시에만실행", Utils.getVersionName());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_always)
    public void onClickBtnAlways() {

        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }

        if (!isKeep) return;

        isKeep = false;
        updateScreen();

        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        analyticsHelper.logEvent("앱잠금화면", "항상실행", Utils.getVersionName());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button)
    public void onClickButton() {

        // Reverses initLayout's mapping: always stores 0 and keep stores 1. A stored mode of 2
        // therefore reads as keep and is saved as 1 once confirmed.
        if (!isKeep) {
            Global.setAppLockMode(0);
        } else {
            Global.setAppLockMode(1);
        }

        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Keeps exactly one checkbox checked, following isKeep.
     */
    private void updateScreen() {
        ico_keep.setChecked(isKeep);
        ico_always.setChecked(!isKeep);
    }

    public interface AppLockTypeGuideListener {
        void onComplete();
    }
}
