/*
 * Binds the failure guide screen's views to fields of the target activity and sends clicks on the
 * lite-mode button to the target's onClickCallSreenLightMode. The constructor finds each view
 * under source and fails if one is missing. It keeps the button view so unbind can later remove
 * the listener it set. unbind then clears every bound field and the target, so calling unbind a
 * second time throws.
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

public class PrivacyCallFailureGuideActivity_ViewBinding<T extends PrivacyCallFailureGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener that the constructor attached.
   */
  private View viewBtnCallSreenLiteMode;

  @UiThread
  public PrivacyCallFailureGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // View
    target.call_screen_lite_mode_info_gif = Utils.findRequiredViewAsType(source, R.id.call_screen_lite_mode_info_gif, "field 'call_screen_lite_mode_info_gif'", SimpleDraweeView.class);
    target.call_failure_commment = Utils.findRequiredViewAsType(source, R.id.call_failure_commment, "field 'call_failure_commment'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_call_sreen_lite_mode, "field 'btn_call_sreen_lite_mode' and method 'onClickCallSreenLightMode'");
    target.btn_call_sreen_lite_mode = Utils.castView(view, R.id.btn_call_sreen_lite_mode, "field 'btn_call_sreen_lite_mode'", Button.class);
    viewBtnCallSreenLiteMode = view;
    // The debouncing listener drops repeat clicks that land in quick succession, so the handler
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallSreenLightMode();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Field
    target.call_screen_lite_mode_info_gif = null;
    target.call_failure_commment = null;
    target.btn_call_sreen_lite_mode = null;

    // Removing the listener drops the anonymous listener, and with it the listener's reference to
    // target.
    viewBtnCallSreenLiteMode.setOnClickListener(null);
    viewBtnCallSreenLiteMode = null;

    this.target = null;
  }
}
