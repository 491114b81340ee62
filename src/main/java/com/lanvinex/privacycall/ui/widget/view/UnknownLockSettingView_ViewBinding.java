/*
 * Binds the views of an UnknownLockSettingView to its fields by looking each one up by id in a
 * source view, and sends taps on the close button to the target's clickCloseButton. The
 * constructor does every lookup at once and throws if a required view is missing or has the wrong
 * type. unbind reverses the binding by clearing each field, detaching the click listener and
 * dropping the target, and it may succeed only once.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class UnknownLockSettingView_ViewBinding<T extends UnknownLockSettingView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set on the close button.
   */
  private View btn_closeView;

  @UiThread
  public UnknownLockSettingView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if no view with this id exists under
    // source.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'clickCloseButton'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
    btn_closeView = view;
    // The debouncing listener collapses rapid repeated taps into a single clickCloseButton call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseButton(p0);
      }
    });
    target.layer_toast = Utils.findRequiredViewAsType(source, R.id.layer_toast, "field 'layer_toast'", LinearLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_switch = Utils.findRequiredViewAsType(source, R.id.text_switch, "field 'text_switch'", TextView.class);
    target.switch_setting = Utils.findRequiredViewAsType(source, R.id.switch_setting, "field 'switch_setting'", SwitchCompat.class);
    target.text_explain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'text_explain'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.layer_top = Utils.findRequiredViewAsType(source, R.id.layer_top, "field 'layer_top'", RelativeLayout.class);
    target.layer_bottom = Utils.findRequiredViewAsType(source, R.id.layer_bottom, "field 'layer_bottom'", LinearLayout.class);
    target.layer_switch = Utils.findRequiredViewAsType(source, R.id.layer_switch, "field 'layer_switch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_close = null;
    target.layer_toast = null;
    target.text_title = null;
    target.text_switch = null;
    target.switch_setting = null;
    target.text_explain = null;
    target.pager = null;
    target.layer_top = null;
    target.layer_bottom = null;
    target.layer_switch = null;

    // Clearing the listener drops the anonymous listener's captured reference to the target.
    btn_closeView.setOnClickListener(null);
    btn_closeView = null;

    this.target = null;
  }
}
