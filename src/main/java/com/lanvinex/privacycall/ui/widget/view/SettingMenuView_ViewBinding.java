/*
 * Looks up seven child views of a SettingMenuView by resource id and stores them in the view's own
 * fields, then clears those fields on unbind. The constructor must run before the fields are read.
 * Unbind may be called only once, because it nulls its stored target.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingMenuView_ViewBinding implements Unbinder {
    /**
     * Holds the view until unbind; null means the bindings were already cleared.
     */
    public SettingMenuView target;

    @UiThread
    public SettingMenuView_ViewBinding(SettingMenuView target) {
        // Uses the menu view itself as the root to search for the ids.
        this(target, target);
    }

    @UiThread
    public SettingMenuView_ViewBinding(SettingMenuView target, View source) {
        this.target = target;

        // Each lookup throws if the id is not under source, and the quoted field name is used in
        // that error message.
        target.main_layer = Utils.findRequiredViewAsType(source, R.id.main_layer, "field 'main_layer'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'",  ImageView.class);
        target.onoff = Utils.findRequiredViewAsType(source, R.id.onoff, "field 'onoff'", SwitchCompat.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingMenuView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is nulled before the fields are cleared, so a second unbind call fails
        // at the check above.
        this.target = null;

        target.main_layer = null;
        target.title = null;
        target.description = null;
        target.arrow = null;
        target.onoff = null;
        target.image = null;
        target.divider = null;
    }
}
