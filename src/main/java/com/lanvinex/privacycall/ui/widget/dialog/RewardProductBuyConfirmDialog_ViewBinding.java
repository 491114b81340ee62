/*
 * Binds the views of a RewardProductBuyConfirmDialog. The constructor looks up eight price, cash,
 * password and email views by id under a root view and stores them in the dialog's fields. It then
 * attaches debounced click listeners that send the exit and confirm buttons to onClickClose and
 * onClickSet. unbind undoes this once, nulling the dialog's fields and detaching both listeners,
 * and a second call fails.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;

public class RewardProductBuyConfirmDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect that bindings were
     * already cleared.
     */
    public RewardProductBuyConfirmDialog target;

    /**
     * The button views are kept only so unbind can remove their click listeners, because the
     * dialog has no fields for them.
     */
    public View btnExitView;
    public View btnConfirmView;

    @UiThread
    public RewardProductBuyConfirmDialog_ViewBinding(RewardProductBuyConfirmDialog target) {
        // Uses the dialog window's decor view as the lookup root, so it must run after the
        // dialog's content view is set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardProductBuyConfirmDialog_ViewBinding(final RewardProductBuyConfirmDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the given type, and the quoted text names the member in that error.
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_current_cash = Utils.findRequiredViewAsType(source, R.id.tv_current_cash, "field 'tv_current_cash'", TextView.class);
        target.tv_remain_cash = Utils.findRequiredViewAsType(source, R.id.tv_remain_cash, "field 'tv_remain_cash'", TextView.class);
        target.layer_pw = Utils.findRequiredViewAsType(source, R.id.layer_pw, "field 'layer_pw'", RewardRegisterInputView.class);
        target.layer_email = Utils.findRequiredViewAsType(source, R.id.layer_email, "field 'layer_email'", LinearLayout.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.layer_real_cash = Utils.findRequiredViewAsType(source, R.id.layer_real_cash, "field 'layer_real_cash'", RelativeLayout.class);
        target.tv_real_cash = Utils.findRequiredViewAsType(source, R.id.tv_real_cash, "field 'tv_real_cash'", TextView.class);
        // This view is looked up only to receive a click handler, so the dialog gets no field for
        // it.
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClickClose'");
        btnExitView = view;
        // Debounced so a rapid double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickSet'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSet();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RewardProductBuyConfirmDialog target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_price = null;
        target.tv_current_cash = null;
        target.tv_remain_cash = null;
        target.layer_pw = null;
        target.layer_email = null;
        target.tv_email = null;
        target.layer_real_cash = null;
        target.tv_real_cash = null;

        btnExitView.setOnClickListener(null);
        btnExitView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
