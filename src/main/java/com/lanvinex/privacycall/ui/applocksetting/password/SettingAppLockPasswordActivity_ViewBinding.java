/*
 * Keeps a reference to SettingAppLockPasswordActivity from binding until unbind, under the same
 * Unbinder contract as the other bindings.
 */
package com.lanvinex.privacycall.ui.applocksetting.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * The activity binds no views (the reset button belongs to SettingAppLockPasswordFragment), so
 * this only holds the target until unbind.
 */
public class SettingAppLockPasswordActivity_ViewBinding implements Unbinder {
    public SettingAppLockPasswordActivity target;

    @UiThread
    public SettingAppLockPasswordActivity_ViewBinding(SettingAppLockPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source parameter goes unused, since no views are looked up.
     */
    @UiThread
    public SettingAppLockPasswordActivity_ViewBinding(final SettingAppLockPasswordActivity target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws; the first one clears it.
        SettingAppLockPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
