/*
 * Binds ApplockGuidePopup's two check boxes and three buttons. The boxes become fields, and each
 * button gets a debouncing click listener that calls the matching popup method. The view fields
 * keep the buttons so unbind() can detach those listeners and drop every reference. Lookups search
 * the window's decor view, so the popup's content must already be set, and a missing view or one
 * of the wrong type makes construction throw.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class ApplockGuidePopup_ViewBinding implements Unbinder {
  public ApplockGuidePopup target;

  /**
   * Holds the keep button so unbind() can remove its listener.
   */
  public View view2131296415;

  /**
   * Holds the always button so unbind() can remove its listener.
   */
  public View view2131296385;

  /**
   * Holds the OK button so unbind() can remove its listener.
   */
  public View view2131296424;

  @UiThread
  public ApplockGuidePopup_ViewBinding(ApplockGuidePopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplockGuidePopup_ViewBinding(final ApplockGuidePopup target, View source) {
    this.target = target;

    View view;
    target.ico_keep = Utils.findRequiredViewAsType(source, R.id.ico_keep, "field 'ico_keep'", CheckBox.class);
    target.ico_always = Utils.findRequiredViewAsType(source, R.id.ico_always, "field 'ico_always'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_keep, "method 'onClickBtnKeep'");
    view2131296415 = view;
    // Debouncing ignores a second click that arrives before the main thread re-enables clicks, so
    // a fast double tap on a button calls its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnKeep();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_always, "method 'onClickBtnAlways'");
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnAlways();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickButton'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplockGuidePopup target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ico_keep = null;
    target.ico_always = null;

    // Removing the listeners stops a late click from reaching a popup whose fields have been
    // cleared.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
