/*
 * Binds the views of a RewardWelcomeDailog. The constructor looks up the save and close buttons,
 * stores them in the dialog's fields with a type check, and attaches debounced click listeners
 * that call onClickSaveCash and onClickClose. It then fills the six title and subtitle image
 * fields. unbind clears those eight fields and both listeners, and fails if it is called a second
 * time.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardWelcomeDailog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public RewardWelcomeDailog target;

    public View btnSaveCashView;
    public View btnCloseView;

    @UiThread
    public RewardWelcomeDailog_ViewBinding(RewardWelcomeDailog target) {
        // Roots the lookups at the window's decor view, so the content view must already be set.
        // The dialog binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardWelcomeDailog_ViewBinding(final RewardWelcomeDailog target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler. castView then throws if the view
        // is not a Button, naming the field in the error.
        View view = Utils.findRequiredView(source, R.id.btn_save_cash, "field 'btn_save_cash' and method 'onClickSaveCash'");
        target.btn_save_cash = Utils.castView(view, R.id.btn_save_cash, "field 'btn_save_cash'", Button.class);
        btnSaveCashView = view;
        // Debounced so a rapid double tap does not run onClickSaveCash, and therefore dismiss,
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSaveCash();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickClose'");
        target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", ImageView.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        target.iv_subtitle_1 = Utils.findRequiredViewAsType(source, R.id.iv_subtitle_1, "field 'iv_subtitle_1'", ImageView.class);
        target.iv_subtitle_2 = Utils.findRequiredViewAsType(source, R.id.iv_subtitle_2, "field 'iv_subtitle_2'", ImageView.class);
        target.iv_subtitle_3 = Utils.findRequiredViewAsType(source, R.id.iv_subtitle_3, "field 'iv_subtitle_3'", ImageView.class);
        target.iv_title_1 = Utils.findRequiredViewAsType(source, R.id.iv_title_1, "field 'iv_title_1'", ImageView.class);
        target.iv_title_2 = Utils.findRequiredViewAsType(source, R.id.iv_title_2, "field 'iv_title_2'", ImageView.class);
        target.iv_title_3 = Utils.findRequiredViewAsType(source, R.id.iv_title_3, "field 'iv_title_3'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RewardWelcomeDailog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_save_cash = null;
        target.btn_close = null;
        target.iv_subtitle_1 = null;
        target.iv_subtitle_2 = null;
        target.iv_subtitle_3 = null;
        target.iv_title_1 = null;
        target.iv_title_2 = null;
        target.iv_title_3 = null;

        // The listeners are detached through the views kept here, because the dialog's own button
        // fields were just set to null.
        btnSaveCashView.setOnClickListener(null);
        btnSaveCashView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
