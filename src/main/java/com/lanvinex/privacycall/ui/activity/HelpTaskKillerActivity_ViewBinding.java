package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * findRequiredView throws when a view id is absent from the layout. Each click is wrapped in a
 * debouncing listener.
 */
public class HelpTaskKillerActivity_ViewBinding implements Unbinder {
    private HelpTaskKillerActivity target;

    private View btnCloseView;

    private View btnDetailView;

    @UiThread
    public HelpTaskKillerActivity_ViewBinding(HelpTaskKillerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpTaskKillerActivity_ViewBinding(final HelpTaskKillerActivity target, View source) {
        this.target = target;

        View view;
        target.iv_ico = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'iv_ico'", ImageView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_comment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txt_comment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickClose'");
        target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
        // The view is kept here so unbind can clear its listener after the target's fields are
        // nulled.
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btn_detail' and method 'onClickDetail'");
        target.btn_detail = Utils.castView(view, R.id.btn_detail, "field 'btn_detail'", Button.class);
        btnDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpTaskKillerActivity target = this.target;
        // A second unbind throws, because target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_ico = null;
        target.txt_title = null;
        target.txt_comment = null;
        target.btn_close = null;
        target.btn_detail = null;

        // Removing the listeners drops their reference to the activity held by the views.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnDetailView.setOnClickListener(null);
        btnDetailView = null;
    }
}
