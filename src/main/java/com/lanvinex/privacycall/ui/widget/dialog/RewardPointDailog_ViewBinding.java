/*
 * Connects RewardPointDailog to its layout. It looks up thirteen views under a source view, stores
 * them in the dialog's fields, and attaches click handlers to five of them that call the dialog's
 * button methods. Those five views are also kept here so unbind can remove their listeners. unbind
 * clears the dialog fields first, then detaches and drops each listener, and throws if it is
 * called again.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardPointDailog_ViewBinding implements Unbinder {
    public RewardPointDailog target;

    /**
     * Clickable views kept for unbind, in binding order: left button, right button, close icon,
     * top row, bottom button.
     */
    public View view2131296410;
    public View view2131296423;
    public View view2131296391;
    public View view2131296744;
    public View view2131296396;

    @UiThread
    public RewardPointDailog_ViewBinding(RewardPointDailog target) {
        // The dialog window's decor view is the lookup root, so the dialog's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardPointDailog_ViewBinding(final RewardPointDailog target, View source) {
        this.target = target;

        // Reused for each clickable view, which is found untyped, cast to the field's type, kept,
        // then given a listener.
        View view;
        target.tv_comment_1 = Utils.findRequiredViewAsType(source, R.id.tv_comment_1, "field 'tv_comment_1'", TextView.class);
        target.tv_comment_2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_2, "field 'tv_comment_2'", TextView.class);
        // findRequiredView throws if the id is absent, and castView throws if the view is not a
        // Button. The quoted text names the field and method in those errors.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onClickLeftButton'");
        target.btn_left = Utils.castView(view, R.id.btn_left, "field 'btn_left'", Button.class);
        view2131296410 = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
        // does not run onClickLeftButton twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeftButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClickRightButton'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
        view2131296423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRightButton();
            }
        });
        target.txt_sub_text = Utils.findRequiredViewAsType(source, R.id.txt_sub_text, "field 'txt_sub_text'", TextView.class);
        target.img_popup = Utils.findRequiredViewAsType(source, R.id.img_popup, "field 'img_popup'", ImageView.class);
        target.layer_sub_img = Utils.findRequiredViewAsType(source, R.id.layer_sub_img, "field 'layer_sub_img'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickBtnClose'");
        target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", ImageView.class);
        view2131296391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnClose();
            }
        });
        target.layer_bottom_h_btn = Utils.findRequiredViewAsType(source, R.id.layer_bottom_h_btn, "field 'layer_bottom_h_btn'", LinearLayout.class);
        target.layer_bottom_v_btn = Utils.findRequiredViewAsType(source, R.id.layer_bottom_v_btn, "field 'layer_bottom_v_btn'", LinearLayout.class);
        // In the stacked layout, the top row itself takes the click rather than the text inside
        // it, and it maps to onClickLeftButton just as btn_left does.
        view = Utils.findRequiredView(source, R.id.layer_btn_up, "field 'layer_btn_up' and method 'onClickLeftButton'");
        target.layer_btn_up = Utils.castView(view, R.id.layer_btn_up, "field 'layer_btn_up'", RelativeLayout.class);
        view2131296744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeftButton();
            }
        });
        // btn_up only receives text here; no listener is attached to it.
        target.btn_up = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btn_up'", TextView.class);
        // The stacked bottom button maps to onClickRightButton, just as btn_right does.
        view = Utils.findRequiredView(source, R.id.btn_down, "field 'btn_down' and method 'onClickRightButton'");
        target.btn_down = Utils.castView(view, R.id.btn_down, "field 'btn_down'", Button.class);
        view2131296396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRightButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardPointDailog target = this.target;
        // Clearing target first makes a second unbind throw before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_comment_1 = null;
        target.tv_comment_2 = null;
        target.btn_left = null;
        target.btn_right = null;
        target.txt_sub_text = null;
        target.img_popup = null;
        target.layer_sub_img = null;
        target.btn_close = null;
        target.layer_bottom_h_btn = null;
        target.layer_bottom_v_btn = null;
        target.layer_btn_up = null;
        target.btn_up = null;
        target.btn_down = null;

        // Each anonymous listener captured target, so removing the listeners drops their reference
        // to the dialog.
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
        view2131296423.setOnClickListener(null);
        view2131296423 = null;
        view2131296391.setOnClickListener(null);
        view2131296391 = null;
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131296396.setOnClickListener(null);
        view2131296396 = null;
    }
}
