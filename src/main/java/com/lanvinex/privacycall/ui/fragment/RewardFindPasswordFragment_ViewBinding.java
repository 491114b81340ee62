/*
 * Wires RewardFindPasswordFragment's views from an inflated layout. The done button and the two
 * input views are looked up as required views and stored in the fragment's fields, and a
 * debouncing click listener on the button calls onClickDone. unbind reverses this by nulling the
 * fields and removing the listener, and it may run only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;

public class RewardFindPasswordFragment_ViewBinding implements Unbinder {
  public RewardFindPasswordFragment target;

  /**
   * Keeps the done button so unbind can still remove its listener after the fragment's fields are
   * cleared.
   */
  public View view2131296395;

  @UiThread
  public RewardFindPasswordFragment_ViewBinding(final RewardFindPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onClickDone'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
    target.layer_id = Utils.findRequiredViewAsType(source, R.id.layer_id, "field 'layer_id'", RewardRegisterInputView.class);
    target.layer_email = Utils.findRequiredViewAsType(source, R.id.layer_email, "field 'layer_email'", RewardRegisterInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFindPasswordFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_done = null;
    target.layer_id = null;
    target.layer_email = null;

    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
