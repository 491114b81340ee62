package com.lanvinex.privacycall.ui.applocksetting.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.pincodeview.IndicatorDots;
import com.lanvinex.privacycall.ui.widget.view.pincodeview.PinLockView;

/**
 * Binds the PIN pad, its indicator dots and the titles of the PIN password screen.
 */
public class SettingAppLockPincodePwdFragment_ViewBinding<T extends SettingAppLockPincodePwdFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SettingAppLockPincodePwdFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_view, "field 'pinLockView'", PinLockView.class);
    target.indicator_dots = Utils.findRequiredViewAsType(source, R.id.indicator_dots, "field 'indicator_dots'", IndicatorDots.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pinLockView = null;
    target.indicator_dots = null;
    target.titleView = null;
    target.subTitleView = null;

    this.target = null;
  }
}
