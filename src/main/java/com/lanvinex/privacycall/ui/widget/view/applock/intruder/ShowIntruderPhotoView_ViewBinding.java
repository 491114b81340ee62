/*
 * Connects an intruder-photo view's fields to child views inside a source view, then releases
 * them. The constructor finds each child by resource id and expected type and stores it on the
 * target. Calling unbind clears the stored target and every field, and can succeed only once.
 */
package com.lanvinex.privacycall.ui.widget.view.applock.intruder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShowIntruderPhotoView_ViewBinding implements Unbinder {
  public ShowIntruderPhotoView target;

  @UiThread
  public ShowIntruderPhotoView_ViewBinding(ShowIntruderPhotoView target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view has another type, and the quoted field name
    // appears in that error.
    target.capture_app_icon = Utils.findRequiredViewAsType(source, R.id.capture_app_icon,
        "field 'capture_app_icon'", SimpleDraweeView.class);
    target.capture_bg = Utils.findRequiredViewAsType(source, R.id.capture_bg,
        "field 'capture_bg'", ImageView.class);
    target.capture_app_name = Utils.findRequiredViewAsType(source, R.id.capture_app_name,
        "field 'capture_app_name'", TextView.class);
    target.capture_app_date = Utils.findRequiredViewAsType(source, R.id.capture_app_date,
        "field 'capture_app_date'", TextView.class);
    target.wrong_password_capture_layout = Utils.findRequiredViewAsType(source, R.id.wrong_password_capture_layout, "field 'wrong_password_capture_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowIntruderPhotoView target = this.target;
    // A second unbind reaches this throw, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the target from holding its child views.
    target.capture_app_icon = null;
    target.capture_bg = null;
    target.capture_app_name = null;
    target.capture_app_date = null;
    target.wrong_password_capture_layout = null;
  }
}
