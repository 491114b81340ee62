/*
 * Connects RewardRegisterTransParentActivity to its layout. It fills the activity's view fields by
 * resource id and routes clicks on the done button and the consent row to the activity's handlers.
 * The two clicked views are kept so unbind can remove their listeners and clear every reference.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RewardRegisterTransParentActivity_ViewBinding implements Unbinder {
  public RewardRegisterTransParentActivity target;

  public View view2131296402;
  public View view2131296771;

  @UiThread
  public RewardRegisterTransParentActivity_ViewBinding(RewardRegisterTransParentActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardRegisterTransParentActivity_ViewBinding(final RewardRegisterTransParentActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has the wrong type.
    target.iv_animation = Utils.findRequiredViewAsType(source, R.id.view_gif, "field 'iv_animation'", SimpleDraweeView.class);
    target.iv_chk_agree = Utils.findRequiredViewAsType(source, R.id.iv_chk_agree, "field 'iv_chk_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onClickBtnDone'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    view2131296402 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, which limits
    // repeated registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDone();
      }
    });
    // The consent row is looked up only to attach its listener. No field stores it.
    view = Utils.findRequiredView(source, R.id.layer_chk_agree, "method 'onClickChkAgree'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChkAgree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRegisterTransParentActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_animation = null;
    target.iv_chk_agree = null;
    target.btn_done = null;

    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
  }
}
