/*
 * Looks up seven child views of a RenameFakecallView inside a given root view by resource id and
 * stores them in the view's fields, then sets those fields back to null on unbind. The constructor
 * must run before the fields are used, and unbind may succeed only once per binding.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RenameFakecallView_ViewBinding implements Unbinder {
  public RenameFakecallView target;

  @UiThread
  public RenameFakecallView_ViewBinding(RenameFakecallView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.touch_layer = Utils.findRequiredViewAsType(source, R.id.touch_layer, "field 'touch_layer'", RelativeLayout.class);
    target.tv_caller = Utils.findRequiredViewAsType(source, R.id.tv_caller, "field 'tv_caller'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.layer_contents = Utils.findRequiredViewAsType(source, R.id.layer_contents, "field 'layer_contents'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameFakecallView target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its reference to the view.
    this.target = null;

    target.touch_layer = null;
    target.tv_caller = null;
    target.tv_number = null;
    target.layout_top = null;
    target.img_arrow = null;
    target.close = null;
    target.layer_contents = null;
  }
}
