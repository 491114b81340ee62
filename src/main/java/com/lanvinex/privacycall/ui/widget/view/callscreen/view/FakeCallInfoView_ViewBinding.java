/*
 * Connects FakeCallInfoView's annotated fields to the views of an inflated layout.
 * ButterKnife.bind creates this object, which fills the fields in its constructor. It is returned
 * as the view's Unbinder, so unbind can later null the same fields.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class FakeCallInfoView_ViewBinding<T extends FakeCallInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public FakeCallInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent; the AsType
    // variants also cast the view to the given class.
    target.view_gap = Utils.findRequiredView(source, R.id.view_gap, "field 'view_gap'");
    target.layer_end_call_btn_info = Utils.findRequiredViewAsType(source, R.id.layer_end_call_btn_info, "field 'layer_end_call_btn_info'", RelativeLayout.class);
    target.layer_call_info = Utils.findRequiredViewAsType(source, R.id.layer_call_info, "field 'layer_call_info'", RelativeLayout.class);
    target.layer_call_end = Utils.findRequiredView(source, R.id.layer_call_end, "field 'layer_call_end'");
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.close, "field 'btn_close'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target below makes a second unbind throw here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_gap = null;
    target.layer_end_call_btn_info = null;
    target.layer_call_info = null;
    target.layer_call_end = null;
    target.btn_close = null;

    this.target = null;
  }
}
