/*
 * Connects RewardRegisterUpdateUserFragment to its view. layer_main is looked up by ID, and
 * btn_close and btn_register get debouncing click listeners that call onClickBtnClose and
 * onClickBtnRegister. The constructor throws if any of these IDs is missing from source. unbind
 * nulls the field, detaches both listeners so they stop holding the fragment, and throws if called
 * again.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardRegisterUpdateUserFragment_ViewBinding implements Unbinder {
  public RewardRegisterUpdateUserFragment target;

  /**
   * These keep the btn_close and btn_register views so unbind can clear their listeners.
   */
  public View view2131296391;
  public View view2131296422;

  @UiThread
  public RewardRegisterUpdateUserFragment_ViewBinding(final RewardRegisterUpdateUserFragment target,
      View source) {
    this.target = target;

    View view;
    target.layer_main = Utils.findRequiredViewAsType(source, R.id.layer_main, "field 'layer_main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickBtnClose'");
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickBtnRegister'");
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRegisterUpdateUserFragment target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_main = null;

    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
