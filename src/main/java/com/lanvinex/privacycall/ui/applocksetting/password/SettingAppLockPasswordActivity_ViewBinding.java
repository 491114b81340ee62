package com.lanvinex.privacycall.ui.applocksetting.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the reset button both as a field and as the click trigger for onClickPasswordReset.
 */
public class SettingAppLockPasswordActivity_ViewBinding implements Unbinder {
    public SettingAppLockPasswordActivity target;

    public View view2131296326;

    @UiThread
    public SettingAppLockPasswordActivity_ViewBinding(SettingAppLockPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAppLockPasswordActivity_ViewBinding(final SettingAppLockPasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.app_lock_password_reset, "field 'app_lock_password_reset' and method 'onClickPasswordReset'");
        // castView throws if the view with this id is not a Button.
        target.app_lock_password_reset = Utils.castView(view, R.id.app_lock_password_reset, "field 'app_lock_password_reset'", Button.class);
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPasswordReset();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied into a local before the field is cleared, so the activity's button
        // field can still be nulled.
        SettingAppLockPasswordActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.app_lock_password_reset = null;
        // Removing the listener drops the view's reference to the activity held by the anonymous
        // listener.
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
    }
}
