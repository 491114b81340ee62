/*
 * Binds the views of VerificationActivity's layout onto the activity's fields, wires the close
 * button to closeBtn, and undoes both in unbind. The constructor looks up each view by resource id
 * in source and fails if one is absent or of the wrong type. The close button is also kept in its
 * own field so unbind can detach its listener; unbind may run only once per binding.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VerificationActivity_ViewBinding<T extends VerificationActivity> implements Unbinder {
  /**
   * Activity that receives the bindings; set to null by unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Close button view, held only so unbind can remove its click listener.
   */
  private View view2131689764;

  @UiThread
  public VerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.verify_receive_time = Utils.findRequiredViewAsType(source, R.id.verify_receive_time, "field 'verify_receive_time'", TextView.class);
    target.verifi_calling_icon = Utils.findRequiredViewAsType(source, R.id.verifi_calling_icon, "field 'verifi_calling_icon'", SimpleDraweeView.class);
    target.verifi_calling_title = Utils.findRequiredViewAsType(source, R.id.verifi_calling_title, "field 'verifi_calling_title'", TextView.class);
    target.verifi_calling_text_sucess_layout = Utils.findRequiredViewAsType(source, R.id.verifi_calling_text_sucess_layout, "field 'verifi_calling_text_sucess_layout'", LinearLayout.class);
    target.verifi_calling_text_layout = Utils.findRequiredViewAsType(source, R.id.verifi_calling_text_layout, "field 'verifi_calling_text_layout'", LinearLayout.class);
    // Looked up untyped first so the same view can be cast into the field and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.calling_close_btn, "field 'calling_close_btn' and method 'closeBtn'");
    target.calling_close_btn = Utils.castView(view, R.id.calling_close_btn, "field 'calling_close_btn'", Button.class);
    view2131689764 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a burst of
    // taps calls closeBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtn();
      }
    });
    target.verify_comment_type = Utils.findRequiredViewAsType(source, R.id.verify_comment_type, "field 'verify_comment_type'", TextView.class);
    target.verify_comment = Utils.findRequiredViewAsType(source, R.id.verify_comment, "field 'verify_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.verify_receive_time = null;
    target.verifi_calling_icon = null;
    target.verifi_calling_title = null;
    target.verifi_calling_text_sucess_layout = null;
    target.verifi_calling_text_layout = null;
    target.calling_close_btn = null;
    target.verify_comment_type = null;
    target.verify_comment = null;

    // Detaching the listener drops the anonymous class's hold on target.
    view2131689764.setOnClickListener(null);
    view2131689764 = null;

    this.target = null;
  }
}
