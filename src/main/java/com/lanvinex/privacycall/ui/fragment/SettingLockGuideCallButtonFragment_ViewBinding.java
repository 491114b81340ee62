/*
 * Connects SettingLockGuideCallButtonFragment's view fields to the views of its inflated layout
 * and releases them later. The constructor finds each view by resource id inside source and writes
 * it into the target's fields, which the fragment's layout and animation code then reads. unbind
 * nulls every one of these fields and drops the target.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingLockGuideCallButtonFragment_ViewBinding<T extends SettingLockGuideCallButtonFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SettingLockGuideCallButtonFragment_ViewBinding(T target, View source) {
        this.target = target;

        // touchLayout and hand are looked up as plain View, and the rest with a class check. A
        // missing id throws an exception naming the quoted field, so the layout must contain every
        // id listed here.
        target.touchLayout = Utils.findRequiredView(source, R.id.touch_layout, "field 'touchLayout'");
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.hand = Utils.findRequiredView(source, R.id.hand, "field 'hand'");
        target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", ImageView.class);
        target.directionTop = Utils.findRequiredViewAsType(source, R.id.direction_top, "field 'directionTop'", ImageView.class);
        target.directionBottom = Utils.findRequiredViewAsType(source, R.id.direction_bottom, "field 'directionBottom'", ImageView.class);
        target.directionLeft = Utils.findRequiredViewAsType(source, R.id.direction_left, "field 'directionLeft'", ImageView.class);
        target.directionRight = Utils.findRequiredViewAsType(source, R.id.direction_right, "field 'directionRight'", ImageView.class);
        target.num1 = Utils.findRequiredViewAsType(source, R.id.num1, "field 'num1'", ImageView.class);
        target.num2 = Utils.findRequiredViewAsType(source, R.id.num2, "field 'num2'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Clearing this.target last makes a repeated unbind fail here, rather than nulling the
        // fields of a fragment that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.touchLayout = null;
        target.desc = null;
        target.hand = null;
        target.acceptBtn = null;
        target.directionTop = null;
        target.directionBottom = null;
        target.directionLeft = null;
        target.directionRight = null;
        target.num1 = null;
        target.num2 = null;

        this.target = null;
    }
}
