/*
 * Binds GuideCallScreenLiteActivity's image, caption and accept button by view id, and routes
 * clicks on the accept button to onClickFackeCall. unbind reverses this, nulls the fields and
 * detaches the listener, and can run only once per binding.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuideCallScreenLiteActivity_ViewBinding implements Unbinder {
  public GuideCallScreenLiteActivity target;

  public View btnAcceptCallView;

  @UiThread
  public GuideCallScreenLiteActivity_ViewBinding(GuideCallScreenLiteActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideCallScreenLiteActivity_ViewBinding(final GuideCallScreenLiteActivity target,
      View source) {
    this.target = target;

    View view;
    target.call_screen_lite_mode_info_gif = Utils.findRequiredViewAsType(source, R.id.call_screen_lite_mode_info_gif, "field 'call_screen_lite_mode_info_gif'", SimpleDraweeView.class);
    // The same view fills the btnAcceptCall field and receives the click handler. It is kept in
    // btnAcceptCallView so unbind can remove the listener after target is cleared.
    view = Utils.findRequiredView(source, R.id.btn_test_accept_call, "field 'btnAcceptCall' and method 'onClickFackeCall'");
    target.btnAcceptCall = Utils.castView(view, R.id.btn_test_accept_call, "field 'btnAcceptCall'", Button.class);
    btnAcceptCallView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a double tap cannot start the fake call twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFackeCall();
      }
    });
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideCallScreenLiteActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.call_screen_lite_mode_info_gif = null;
    target.btnAcceptCall = null;
    target.textView3 = null;

    btnAcceptCallView.setOnClickListener(null);
    btnAcceptCallView = null;
  }
}
