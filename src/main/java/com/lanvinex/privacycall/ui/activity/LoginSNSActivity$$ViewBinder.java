/*
 * Binds the four login views of LoginSNSActivity. Each required view is looked up by id, stored in
 * the activity's matching field and in the returned unbinder, and given a click listener that
 * forwards to onClickLogin. The unbinder later detaches those listeners and nulls the fields, and
 * it can be used only once.
 */
package com.lanvinex.privacycall.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class LoginSNSActivity$$ViewBinder<T extends LoginSNSActivity> implements ViewBinder<T> {
  /**
   * All four views go through the same steps, so adding a login button means repeating the find,
   * assign, remember and listen steps here and the matching clear in unbind(T).
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.login_facebook, "field 'loginFacebook' and method 'onClickLogin'");
    target.loginFacebook = view;
    unbinder.facebookView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive together, so a quick
    // double tap reaches onClickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_google_plus, "field 'loginGooglePlus' and method 'onClickLogin'");
    target.loginGooglePlus = view;
    unbinder.googlePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_email, "field 'loginEmail' and method 'onClickLogin'");
    target.loginEmail = view;
    unbinder.emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_account_kit, "field 'loginAccoutKit' and method 'onClickLogin'");
    target.loginAccoutKit = view;
    unbinder.accountKitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps its own references to the bound views, so their listeners can still be removed when the
   * activity fields are cleared.
   */
  protected static class InnerUnbinder<T extends LoginSNSActivity> implements Unbinder {
    private T target;
    View facebookView;
    View googlePlusView;
    View emailView;
    View accountKitView;


    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after the first call, so a second unbind throws instead of clearing
     * the bindings twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      facebookView.setOnClickListener(null);
      target.loginFacebook = null;
      googlePlusView.setOnClickListener(null);
      target.loginGooglePlus = null;
      emailView.setOnClickListener(null);
      target.loginEmail = null;
      accountKitView.setOnClickListener(null);
      target.loginAccoutKit = null;
    }
  }
}
