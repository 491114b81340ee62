/*
 * Connects the annotated fields and Next click of RewardRegister1stPageFragment to views found
 * under a root view. The constructor looks up each required view by id and assigns it into the
 * fragment. unbind reverses this once by nulling those fields and removing the click listener; a
 * second call throws IllegalStateException.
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

public class RewardRegister1stPageFragment_ViewBinding implements Unbinder {
  public RewardRegister1stPageFragment target;

  /**
   * The Next button, kept so that unbind can remove the listener from the same view.
   */
  public View view2131296413;

  @UiThread
  public RewardRegister1stPageFragment_ViewBinding(final RewardRegister1stPageFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names the field and method
    // given here.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131296413 = view;
    // A DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls
    // onClickNext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.layer_id = Utils.findRequiredViewAsType(source, R.id.layer_id, "field 'layer_id'", RewardRegisterInputView.class);
    target.layer_pw = Utils.findRequiredViewAsType(source, R.id.layer_pw, "field 'layer_pw'", RewardRegisterInputView.class);
    target.layer_re_pw = Utils.findRequiredViewAsType(source, R.id.layer_re_pw, "field 'layer_re_pw'", RewardRegisterInputView.class);
    target.layer_email = Utils.findRequiredViewAsType(source, R.id.layer_email, "field 'layer_email'", RewardRegisterInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRegister1stPageFragment target = this.target;
    // Clearing target first means any later unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.layer_id = null;
    target.layer_pw = null;
    target.layer_re_pw = null;
    target.layer_email = null;

    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
