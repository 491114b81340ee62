/*
 * Connects a RewardRegisterLoginFragment to its inflated layout. It stores seven views into the
 * fragment's fields and gives the find-id, find-password and register links and the login button
 * debounced click listeners that call the matching fragment methods. unbind clears the fields and
 * removes the listeners, and it throws if it is called a second time.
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
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;

public class RewardRegisterLoginFragment_ViewBinding implements Unbinder {
  public RewardRegisterLoginFragment target;

  /**
   * Views that received listeners, kept so unbind can detach each one.
   */
  public View view2131297214;

  public View view2131297215;

  public View view2131297232;

  public View view2131296418;

  @UiThread
  public RewardRegisterLoginFragment_ViewBinding(final RewardRegisterLoginFragment target,
      View source) {
    this.target = target;

    View view;
    target.layer_main = Utils.findRequiredViewAsType(source, R.id.layer_main, "field 'layer_main'", RelativeLayout.class);
    target.layer_id = Utils.findRequiredViewAsType(source, R.id.layer_id, "field 'layer_id'", RewardRegisterInputView.class);
    target.layer_pw = Utils.findRequiredViewAsType(source, R.id.layer_pw, "field 'layer_pw'", RewardRegisterInputView.class);
    target.layer_contents = Utils.findRequiredViewAsType(source, R.id.layer_contents, "field 'layer_contents'", RelativeLayout.class);
    // Each text link is looked up once and serves as both a field and a click target; castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_find_id, "field 'tv_find_id' and method 'onClickFindID'");
    target.tv_find_id = Utils.castView(view, R.id.tv_find_id, "field 'tv_find_id'", TextView.class);
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindID();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pw, "field 'tv_find_pw' and method 'onClickFindPassword'");
    target.tv_find_pw = Utils.castView(view, R.id.tv_find_pw, "field 'tv_find_pw'", TextView.class);
    view2131297215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClickRegister'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    // The login button gets only a listener and no fragment field.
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
    RewardRegisterLoginFragment target = this.target;
    // The target is checked and cleared before anything else, so a repeated call fails without
    // touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_main = null;
    target.layer_id = null;
    target.layer_pw = null;
    target.layer_contents = null;
    target.tv_find_id = null;
    target.tv_find_pw = null;
    target.tv_register = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the fragment.
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
  }
}
