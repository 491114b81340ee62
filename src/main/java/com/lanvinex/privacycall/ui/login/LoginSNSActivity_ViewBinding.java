package com.lanvinex.privacycall.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the four sign-in buttons; each click goes to onClickLogin(View).
 */
public class LoginSNSActivity_ViewBinding implements Unbinder {
  private LoginSNSActivity target;

  private View viewLoginFacebook;

  private View viewLoginGooglePlus;

  private View viewLoginAccountKit;

  private View viewLoginEmail;

  @UiThread
  public LoginSNSActivity_ViewBinding(LoginSNSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSNSActivity_ViewBinding(final LoginSNSActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_facebook, "field 'loginFacebook' and method 'onClickLogin'");
    target.loginFacebook = view;
    viewLoginFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_google_plus, "field 'loginGooglePlus' and method 'onClickLogin'");
    target.loginGooglePlus = view;
    viewLoginGooglePlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account_kit, "field 'loginAccoutKit' and method 'onClickLogin'");
    target.loginAccoutKit = view;
    viewLoginAccountKit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_email, "field 'loginEmail' and method 'onClickLogin'");
    target.loginEmail = view;
    viewLoginEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSNSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginFacebook = null;
    target.loginGooglePlus = null;
    target.loginAccoutKit = null;
    target.loginEmail = null;

    viewLoginFacebook.setOnClickListener(null);
    viewLoginFacebook = null;
    viewLoginGooglePlus.setOnClickListener(null);
    viewLoginGooglePlus = null;
    viewLoginAccountKit.setOnClickListener(null);
    viewLoginAccountKit = null;
    viewLoginEmail.setOnClickListener(null);
    viewLoginEmail = null;
  }
}
