/*
 * Connects AsusAutoRunGuideActivity's btn_setting field and click handler to the inflated views.
 * The constructor finds the required view, casts it to Button, stores it in the target and
 * attaches a debouncing listener that calls clickSetting. unbind undoes each step and may run only
 * once, because a second call finds target already null and throws.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class AsusAutoRunGuideActivity_ViewBinding<T extends AsusAutoRunGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View view2131755210;

  @UiThread
  public AsusAutoRunGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with this description if btn_setting is missing from source, rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btn_setting' and method 'clickSetting'");
    target.btn_setting = Utils.castView(view, R.id.btn_setting, "field 'btn_setting'", Button.class);
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_setting = null;

    // Dropping the listener stops later clicks from reaching a target whose field has been nulled.
    view2131755210.setOnClickListener(null);
    view2131755210 = null;

    this.target = null;
  }
}
