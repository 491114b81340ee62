/*
 * Looks up the SimpleDraweeView with id view_gif under the dialog's decor view and stores it in
 * RewardLoadingDailog.iv_animation. unbind clears that field, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RewardLoadingDailog_ViewBinding implements Unbinder {
    public RewardLoadingDailog target;

    @UiThread
    public RewardLoadingDailog_ViewBinding(RewardLoadingDailog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardLoadingDailog_ViewBinding(RewardLoadingDailog target, View source) {
        this.target = target;

        // Throws if view_gif is missing or is not a SimpleDraweeView, the type the dialog's image
        // setup calls setController on.
        target.iv_animation = Utils.findRequiredViewAsType(source, R.id.view_gif, "field 'iv_animation'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardLoadingDailog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_animation = null;
    }
}
