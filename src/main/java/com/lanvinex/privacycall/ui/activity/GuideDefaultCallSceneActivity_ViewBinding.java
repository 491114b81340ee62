/*
 * Binds GuideDefaultCallSceneActivity's view fields to views in the given source by id, and routes
 * clicks on the OK button to onClickOkButton. unbind reverses this by clearing every field and the
 * click listener.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class GuideDefaultCallSceneActivity_ViewBinding<T extends GuideDefaultCallSceneActivity> implements Unbinder {
    protected T target;

    private View btnOkView;

    /**
     * findRequiredViewAsType and castView throw IllegalStateException if an id is missing from the
     * layout or the view has the wrong type. A layout change that drops any of these ids fails
     * here, at bind time.
     */
    @UiThread
    public GuideDefaultCallSceneActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.layer_scene_1 = Utils.findRequiredViewAsType(source, R.id.layer_scene_1, "field 'layer_scene_1'", RelativeLayout.class);
        target.text_info = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'text_info'", TextView.class);
        target.layer_scene_2 = Utils.findRequiredViewAsType(source, R.id.layer_scene_2, "field 'layer_scene_2'", RelativeLayout.class);
        target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", ImageView.class);
        target.btn_accept_temp = Utils.findRequiredViewAsType(source, R.id.btn_accept_temp, "field 'btn_accept_temp'", ImageView.class);
        target.text_help_comment = Utils.findRequiredViewAsType(source, R.id.text_help_comment, "field 'text_help_comment'", TextView.class);
        target.btn_hand = Utils.findRequiredViewAsType(source, R.id.btn_hand, "field 'btn_hand'", ImageView.class);
        View view;
        // btn_ok is both a field and a click target, so the view is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClickOkButton'");
        target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
        // Kept so unbind can detach the listener. Without it, the view would keep a reference to
        // the target.
        btnOkView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls finish only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOkButton(p0);
            }
        });
        target.img_decline_arrow = Utils.findRequiredViewAsType(source, R.id.img_decline_arrow, "field 'img_decline_arrow'", ImageView.class);
        target.img_accept_arrow = Utils.findRequiredViewAsType(source, R.id.img_accept_arrow, "field 'img_accept_arrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layer_scene_1 = null;
        target.text_info = null;
        target.layer_scene_2 = null;
        target.btn_accept = null;
        target.btn_accept_temp = null;
        target.text_help_comment = null;
        target.btn_hand = null;
        target.btn_ok = null;
        target.img_decline_arrow = null;
        target.img_accept_arrow = null;

        // Detaches the listener, which holds the target, before dropping the view reference.
        btnOkView.setOnClickListener(null);
        btnOkView = null;

        this.target = null;
    }
}
