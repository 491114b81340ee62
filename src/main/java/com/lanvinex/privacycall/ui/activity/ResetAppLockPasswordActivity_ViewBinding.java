/*
 * Wires ResetAppLockPasswordActivity's views. It looks up the email TextView and attaches a
 * debouncing click listener to the login button that calls onClickLogin. It keeps that button in a
 * field so unbind can detach the listener later.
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

public class ResetAppLockPasswordActivity_ViewBinding implements Unbinder {
  public ResetAppLockPasswordActivity target;

  public View view2131296418;

  @UiThread
  public ResetAppLockPasswordActivity_ViewBinding(ResetAppLockPasswordActivity target) {
    // Rooted at the window's decor view, so setContentView must already have run, as it does in
    // onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetAppLockPasswordActivity_ViewBinding(final ResetAppLockPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.txt_register_email = Utils.findRequiredViewAsType(source, R.id.txt_register_email, "field 'txt_register_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetAppLockPasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_register_email = null;

    view2131296418.setOnClickListener(null);
    view2131296418 = null;
  }
}
