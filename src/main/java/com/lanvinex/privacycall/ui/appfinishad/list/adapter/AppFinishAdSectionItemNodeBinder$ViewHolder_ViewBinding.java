/*
 * Connects the five views of an app row to the fields of
 * AppFinishAdSectionItemNodeBinder.ViewHolder by resource id. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws if the id is missing from the row layout or
 * has a different view type. unbind clears the target and all five fields so the holder no longer
 * references the views. A second unbind call finds the target already null.
 */
package com.lanvinex.privacycall.ui.appfinishad.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppFinishAdSectionItemNodeBinder$ViewHolder_ViewBinding implements Unbinder {
    public AppFinishAdSectionItemNodeBinder.ViewHolder target;

    @UiThread
    public AppFinishAdSectionItemNodeBinder$ViewHolder_ViewBinding(AppFinishAdSectionItemNodeBinder.ViewHolder target, View source) {
        this.target = target;

        target.row_layout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'row_layout'", RelativeLayout.class);
        target.app_icon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'app_icon'", SimpleDraweeView.class);
        target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
        target.app_lock = Utils.findRequiredViewAsType(source, R.id.app_lock, "field 'app_lock'", ToggleButton.class);
        target.app_desc = Utils.findRequiredViewAsType(source, R.id.app_desc, "field 'app_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppFinishAdSectionItemNodeBinder.ViewHolder target = this.target;
        // Guards against unbinding twice, because the target reference is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.row_layout = null;
        target.app_icon = null;
        target.app_name = null;
        target.app_lock = null;
        target.app_desc = null;
    }
}
