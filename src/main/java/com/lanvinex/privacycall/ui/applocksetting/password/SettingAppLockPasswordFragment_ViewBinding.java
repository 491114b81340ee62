/*
 * Connects SettingAppLockPasswordFragment's annotated fields and reset-button handler to views
 * found under a given root, and undoes this in unbind. The constructor looks up each required view
 * by id, casts it to the field's type, and wires the reset button to onClickPasswordReset. unbind
 * clears every field and the button's listener, and it may be called only once.
 */
package com.lanvinex.privacycall.ui.applocksetting.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * com.lanvinex.privacycall.ui.applocksetting.password
 * ***** SettingAppLockPasswordFragment_ViewBinding *****
 */

public class SettingAppLockPasswordFragment_ViewBinding<T extends SettingAppLockPasswordFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the reset button.
     */
    private View view2131755539;

    @UiThread
    public SettingAppLockPasswordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup fails with an exception if the view is missing or of another type, and
        // the message names the field.
        target.screenBg = Utils.findRequiredViewAsType(source, R.id.screen_bg, "field 'screenBg'", SimpleDraweeView.class);

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.subTitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subTitleView'", TextView.class);
        target.patternView = Utils.findRequiredViewAsType(source, R.id.pattern_view, "field 'patternView'", PatternView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.app_lock_password_reset, "field 'app_lock_password_reset' and method 'onClickPasswordReset'");
        target.app_lock_password_reset = Utils.castView(view, R.id.app_lock_password_reset, "field 'app_lock_password_reset'", Button.class);
        view2131755539 = view;
        // Debouncing ignores clicks that arrive before the main loop re-enables it after the first
        // one, so a quick double tap triggers one reset.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPasswordReset();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.screenBg = null;
        target.titleView = null;
        target.subTitleView = null;
        target.patternView = null;
        target.app_lock_password_reset = null;
        view2131755539.setOnClickListener(null);
        view2131755539 = null;

        this.target = null;
    }
}
