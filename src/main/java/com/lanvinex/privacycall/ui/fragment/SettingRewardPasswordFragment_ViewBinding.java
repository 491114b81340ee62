/*
 * Connects the password fragment to its inflated view. The constructor looks up the three input
 * fields and sets a click listener on the done button that calls onClickBtnDone. unbind undoes
 * this by clearing the fields and detaching the listener.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;

public class SettingRewardPasswordFragment_ViewBinding implements Unbinder {
  public SettingRewardPasswordFragment target;

  /**
   * The done button is kept so that unbind can remove its listener.
   */
  public View view2131296395;

  @UiThread
  public SettingRewardPasswordFragment_ViewBinding(final SettingRewardPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the view or holds a different view type.
    target.layer_cur_password = Utils.findRequiredViewAsType(source, R.id.layer_cur_password, "field 'layer_cur_password'", RewardRegisterInputView.class);
    target.layer_new_password = Utils.findRequiredViewAsType(source, R.id.layer_new_password, "field 'layer_new_password'", RewardRegisterInputView.class);
    target.layer_re_pw = Utils.findRequiredViewAsType(source, R.id.layer_re_pw, "field 'layer_re_pw'", RewardRegisterInputView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickBtnDone'");
    view2131296395 = view;
    // Taps that come in quick succession are debounced, so repeated clicks do not send more than
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRewardPasswordFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_cur_password = null;
    target.layer_new_password = null;
    target.layer_re_pw = null;

    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
