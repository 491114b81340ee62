/*
 * Connects RewardRegisterMainFragment to its inflated view. The constructor looks up layer_main,
 * tv_register_cash and tv_login by ID and attaches click listeners that call onClickLogin,
 * onClickBtnClose and onClickBtnRegister. Each listener is a DebouncingOnClickListener, which
 * ignores clicks arriving right after one it has just handled, so a quick double tap does not run
 * a handler twice. unbind undoes all of this and may run only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardRegisterMainFragment_ViewBinding implements Unbinder {
  public RewardRegisterMainFragment target;

  /**
   * These hold the tv_login, btn_close and btn_register views so unbind can detach their
   * listeners.
   */
  public View view2131297201;
  public View view2131296391;
  public View view2131296422;

  @UiThread
  public RewardRegisterMainFragment_ViewBinding(final RewardRegisterMainFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an ID is absent from source, so the layout must contain
    // every bound view.
    target.layer_main = Utils.findRequiredViewAsType(source, R.id.layer_main, "field 'layer_main'", RelativeLayout.class);
    target.tv_register_cash = Utils.findRequiredViewAsType(source, R.id.tv_register_cash, "field 'tv_register_cash'", TextView.class);
    // The tv_login view is looked up once and serves as both the field and the owner of the login
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClickLogin'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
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
    RewardRegisterMainFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_main = null;
    target.tv_register_cash = null;
    target.tv_login = null;

    // Detaching the listeners drops the anonymous classes that captured the fragment.
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
