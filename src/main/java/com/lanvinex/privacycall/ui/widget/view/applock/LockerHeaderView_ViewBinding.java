/*
 * Wires `LockerHeaderView` to its inflated layout. The constructor finds each required view in the
 * source, stores it in the target's fields, and installs debouncing click listeners that call the
 * target's handler methods. It keeps its own references to the clickable views so that `unbind`
 * can detach their listeners and clear the target's fields. `unbind` may run only once.
 */
package com.lanvinex.privacycall.ui.widget.view.applock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class LockerHeaderView_ViewBinding<T extends LockerHeaderView> implements Unbinder {
    /**
     * Nulled by `unbind` and used there as the "already cleared" marker.
     */
    protected T target;

    /**
     * These references exist only so that `unbind` can remove the listeners.
     */
    private View appStoreView;
    private View appBoostView;
    private View appMoreView;
    private View appLockSettingView;
    private View appLockSettingScreenView;

    @UiThread
    public LockerHeaderView_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` throws with the given description if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.app_store, "field 'app_store' and method 'onClickAppStore'");
        // `castView` checks that the view really is an `ImageView` before it is stored.
        target.app_store = Utils.castView(view, R.id.app_store, "field 'app_store'", ImageView.class);
        appStoreView = view;
        // The debouncing listener drops further clicks until the main loop has run again, so a
        // double tap opens the wall only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppStore();
            }
        });
        view =  Utils.findRequiredView(source, R.id.app_boost, "field 'app_boost' and method 'onClickAppBoost'");
        target.app_boost = Utils.castView(view, R.id.app_boost, "field 'app_boost'", ImageView.class);
        appBoostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppBoost();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_more, "field 'app_more' and method 'onClickAppLockMore'");
        target.app_more = view;
        appMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppLockMore();
            }
        });
        // Stored as a field only; it gets no click listener.
        target.app_more_detail_layout = Utils.findRequiredView(source, R.id.app_more_detail_layout, "field 'app_more_detail_layout'");
        // The two settings rows get a listener only and are not stored on the target.
        view = Utils.findRequiredView(source, R.id.app_lock_setting_layout, "method 'onClickAppLockSetting'");
        appLockSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppLockSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_lock_setting_screen_layout, "method 'onClickAppLockSettingSrreen'");
        appLockSettingScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppLockSettingSrreen();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second `unbind` throws rather than dereferencing the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.app_store = null;
        target.app_boost = null;
        target.app_more = null;
        target.app_more_detail_layout = null;

        // Clearing the listeners stops the views from keeping the header referenced through the
        // handlers.
        appStoreView.setOnClickListener(null);
        appStoreView = null;
        appBoostView.setOnClickListener(null);
        appBoostView = null;
        appMoreView.setOnClickListener(null);
        appMoreView = null;
        appLockSettingView.setOnClickListener(null);
        appLockSettingView = null;
        appLockSettingScreenView.setOnClickListener(null);
        appLockSettingScreenView = null;

        this.target = null;
    }
}
