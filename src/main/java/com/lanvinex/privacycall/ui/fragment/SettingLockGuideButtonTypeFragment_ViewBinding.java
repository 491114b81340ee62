/*
 * Connects SettingLockGuideButtonTypeFragment's view fields to the views of an inflated layout and
 * releases them later. The constructor looks up each view by resource id inside source and writes
 * it into the target's fields. unbind clears those same fields, so the two lists must stay in step
 * whenever a field is added or removed.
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
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.ButtonView;

public class SettingLockGuideButtonTypeFragment_ViewBinding<T extends SettingLockGuideButtonTypeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SettingLockGuideButtonTypeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A required-view lookup throws an exception naming the quoted field when the id is absent
        // from source. The AsType forms also check that the view found is of the given class.
        target.previewLayout = Utils.findRequiredView(source, R.id.preview_layout, "field 'previewLayout'");
        target.buttonLayout = Utils.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.hand = Utils.findRequiredView(source, R.id.hand, "field 'hand'");
        target.touchBlack = Utils.findRequiredViewAsType(source, R.id.touch_black, "field 'touchBlack'", ImageView.class);
        target.num1 = Utils.findRequiredViewAsType(source, R.id.num1, "field 'num1'", ImageView.class);
        target.num2 = Utils.findRequiredViewAsType(source, R.id.num2, "field 'num2'", ImageView.class);
        target.buttonLock = Utils.findRequiredViewAsType(source, R.id.button_lock, "field 'buttonLock'", ButtonView.class);
        // preview1 and preview2 are read from ids btn1 and btn_2, so a layout change must keep
        // both ids as written here.
        target.preview1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'preview1'", ImageView.class);
        target.preview2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'preview2'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or any unbind after target has been cleared, throws here instead of
        // quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.previewLayout = null;
        target.buttonLayout = null;
        target.desc = null;
        target.hand = null;
        target.touchBlack = null;
        target.num1 = null;
        target.num2 = null;
        target.buttonLock = null;
        target.preview1 = null;
        target.preview2 = null;

        this.target = null;
    }
}
