/*
 * Binds UnknownNumberAlarmActivity to a root view. txt_explain is filled in, while btn_no and
 * btn_yes, which have no activity fields, are only wired to onClickButtonNo and onClickButtonYes
 * through debouncing listeners. unbind clears both and throws if called twice.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class UnknownNumberAlarmActivity_ViewBinding<T extends UnknownNumberAlarmActivity> implements Unbinder {
    protected T target;

    /**
     * Both button views are kept only so unbind can remove their listeners.
     */
    private View view2131755261;

    private View view2131755260;

    @UiThread
    public UnknownNumberAlarmActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.txt_explain = Utils.findRequiredViewAsType(source, R.id.txt_explain, "field 'txt_explain'", TextView.class);
        // The lookup is required, so a layout without btn_no fails here with a message naming
        // onClickButtonNo.
        view = Utils.findRequiredView(source, R.id.btn_no, "method 'onClickButtonNo'");
        view2131755261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonNo();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onClickButtonYes'");
        view2131755260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonYes();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txt_explain = null;

        view2131755261.setOnClickListener(null);
        view2131755261 = null;
        view2131755260.setOnClickListener(null);
        view2131755260 = null;

        this.target = null;
    }
}
