/*
 * Binds three views of a RewardJoinDialog into its fields and releases them again. The
 * one-argument constructor looks them up under the dialog window's decor view, and unbind clears
 * the fields and may run only once per binding.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.StrokeTextView;

public class RewardJoinDialog_ViewBinding implements Unbinder {
    public RewardJoinDialog target;

    @UiThread
    public RewardJoinDialog_ViewBinding(RewardJoinDialog target) {
        // The decor view is the lookup root, so the dialog's content view must already be set, or
        // the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardJoinDialog_ViewBinding(RewardJoinDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // type, and the quoted text names the field in that error. Note that the view_gif id feeds
        // iv_animation.
        target.iv_animation = Utils.findRequiredViewAsType(source, R.id.view_gif, "field 'iv_animation'", ImageView.class);
        target.tv_explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", StrokeTextView.class);
        target.layer_explain = Utils.findRequiredViewAsType(source, R.id.layer_explain, "field 'layer_explain'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardJoinDialog target = this.target;
        // Clearing target on the first call makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_animation = null;
        target.tv_explain = null;
        target.layer_explain = null;
    }
}
