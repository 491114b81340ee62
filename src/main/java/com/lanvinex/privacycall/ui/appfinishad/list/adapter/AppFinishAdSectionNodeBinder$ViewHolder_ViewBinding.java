/*
 * Connects the header views of a section to the fields of AppFinishAdSectionNodeBinder.ViewHolder
 * by resource id. The title, arrow and all-check toggle are looked up with a type check. The root
 * and the all-check container are fetched as plain views, so any view class fits. unbind nulls the
 * target and each field, and a repeated call fails with an IllegalStateException.
 */
package com.lanvinex.privacycall.ui.appfinishad.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class AppFinishAdSectionNodeBinder$ViewHolder_ViewBinding implements Unbinder {
    public AppFinishAdSectionNodeBinder.ViewHolder target;

    @UiThread
    public AppFinishAdSectionNodeBinder$ViewHolder_ViewBinding(AppFinishAdSectionNodeBinder.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ToggleButton.class);
        target.all_check_app_lock = Utils.findRequiredViewAsType(source, R.id.all_check_app_lock, "field 'all_check_app_lock'", ToggleButton.class);
        target.view = Utils.findRequiredView(source, R.id.rootView, "field 'view'");
        target.all_check_app_lock_layout = Utils.findRequiredView(source, R.id.all_check_app_lock_layout, "field 'all_check_app_lock_layout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AppFinishAdSectionNodeBinder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.img_arrow = null;
        target.all_check_app_lock = null;
        target.view = null;
        target.all_check_app_lock_layout = null;
    }
}
