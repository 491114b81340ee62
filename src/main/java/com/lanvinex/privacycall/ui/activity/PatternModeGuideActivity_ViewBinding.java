/*
 * Binds txt_exp by id and routes OK-button clicks to onClickedOk. unbind clears the field and the
 * listener, and throws if it is called twice.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class PatternModeGuideActivity_ViewBinding<T extends PatternModeGuideActivity> implements Unbinder {
  protected T target;

  private View btnOkView;

  @UiThread
  public PatternModeGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.txt_exp = Utils.findRequiredViewAsType(source, R.id.txt_exp, "field 'txt_exp'", TextView.class);
    // btn_ok has no field in the activity, so only the click method is wired. The view is kept in
    // btnOkView so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickedOk'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.txt_exp = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
