/*
 * Finds CicleDialog's wheel image and message text under the window's decor view and stores them
 * in the dialog's fields; unbind() clears both. No click listeners are involved. Construction
 * throws if either view is missing or has another type, so the content view must be set first.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class CicleDialog_ViewBinding implements Unbinder {
  public CicleDialog target;

  @UiThread
  public CicleDialog_ViewBinding(CicleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CicleDialog_ViewBinding(CicleDialog target, View source) {
    this.target = target;

    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ImageView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CicleDialog target = this.target;
    // A second unbind() throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheel = null;
    target.progressText = null;
  }
}
