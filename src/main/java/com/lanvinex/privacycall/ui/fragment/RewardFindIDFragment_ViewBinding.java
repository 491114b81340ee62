/*
 * Finds btn_done and layer_email in source, assigns them to the fragment and routes btn_done
 * clicks to onClickDone; unbind undoes all of this.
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

public class RewardFindIDFragment_ViewBinding implements Unbinder {
  public RewardFindIDFragment target;

  /**
   * Keeps the btn_done view so unbind can remove its click listener after the fragment's fields
   * are cleared.
   */
  public View view2131296395;

  @UiThread
  public RewardFindIDFragment_ViewBinding(final RewardFindIDFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onClickDone'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    view2131296395 = view;
    // Debouncing drops a further click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
    target.layer_email = Utils.findRequiredViewAsType(source, R.id.layer_email, "field 'layer_email'", RewardRegisterInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFindIDFragment target = this.target;
    // target is nulled first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_done = null;
    target.layer_email = null;

    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
