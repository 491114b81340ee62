/*
 * Connects the account settings fragment to its layout for ButterKnife. The constructor looks up
 * each of the six rows in the source view, stores it in the fragment's matching field and sets a
 * click listener that calls the fragment's handler for that row. Each row view is also kept in a
 * field of its own, so unbind can detach the listeners and null every reference. After that,
 * calling unbind again throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuTitle;

public class SettingRewardManageAccountFragment_ViewBinding implements Unbinder {
    public SettingRewardManageAccountFragment target;

    /**
     * Row views held only so unbind can remove their click listeners. Each is assigned in the
     * constructor right after the fragment field it binds.
     */
    public View view2131296815;
    public View view2131296808;
    public View view2131296770;
    public View view2131296848;
    public View view2131296820;
    public View view2131296802;

    @UiThread
    public SettingRewardManageAccountFragment_ViewBinding(final SettingRewardManageAccountFragment target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws IllegalStateException naming the field and method when the id is
        // missing from source. castView throws when the view is not a SettingMenuTitle. Either way
        // a layout mismatch shows up at bind time rather than at the first tap.
        view = Utils.findRequiredView(source, R.id.layer_profile, "field 'layer_profile' and method 'onClickProfile'");
        target.layer_profile = Utils.castView(view, R.id.layer_profile, "field 'layer_profile'", SettingMenuTitle.class);
        view2131296815 = view;
        // DebouncingOnClickListener ignores a tap that arrives before the main thread re-enables
        // clicks after the previous one, so a quick double tap runs onClickProfile once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickProfile();
            }
        });

        // Each of the remaining rows follows the same steps: find the view, cast it into the
        // fragment field, remember the view, then forward clicks to the handler.
        view = Utils.findRequiredView(source, R.id.layer_password, "field 'layer_password' and method 'onClickPassword'");
        target.layer_password = Utils.castView(view, R.id.layer_password, "field 'layer_password'", SettingMenuTitle.class);
        view2131296808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPassword();
            }
        });

        view = Utils.findRequiredView(source, R.id.layer_check_password, "field 'layer_check_password' and method 'onClickCheckPassword'");
        target.layer_check_password = Utils.castView(view, R.id.layer_check_password, "field 'layer_check_password'", SettingMenuTitle.class);
        view2131296770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCheckPassword();
            }
        });

        view = Utils.findRequiredView(source, R.id.layer_withdraw, "field 'layer_withdraw' and method 'onClickWithdraw'");
        target.layer_withdraw = Utils.castView(view, R.id.layer_withdraw, "field 'layer_withdraw'", SettingMenuTitle.class);
        view2131296848 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWithdraw();
            }
        });

        view = Utils.findRequiredView(source, R.id.layer_register, "field 'layer_register' and method 'onClickRegister'");
        target.layer_register = Utils.castView(view, R.id.layer_register, "field 'layer_register'", SettingMenuTitle.class);
        view2131296820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });

        view = Utils.findRequiredView(source, R.id.layer_login, "field 'layer_login' and method 'onClickLogin'");
        target.layer_login = Utils.castView(view, R.id.layer_login, "field 'layer_login'", SettingMenuTitle.class);
        view2131296802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SettingRewardManageAccountFragment target = this.target;
        // target is nulled before anything else, so any later call to unbind hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layer_profile = null;
        target.layer_password = null;
        target.layer_check_password = null;
        target.layer_withdraw = null;
        target.layer_register = null;
        target.layer_login = null;

        // Removing the listeners drops the anonymous classes that capture target, so the row views
        // no longer keep the fragment reachable.
        view2131296815.setOnClickListener(null);
        view2131296815 = null;
        view2131296808.setOnClickListener(null);
        view2131296808 = null;
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        view2131296848.setOnClickListener(null);
        view2131296848 = null;
        view2131296820.setOnClickListener(null);
        view2131296820 = null;
        view2131296802.setOnClickListener(null);
        view2131296802 = null;
    }
}
