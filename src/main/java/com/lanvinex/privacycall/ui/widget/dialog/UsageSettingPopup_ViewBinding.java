/*
 * Wires UsageSettingPopup's button: the constructor finds it under source, casts it to Button and
 * installs a debounced click handler that passes the clicked view on to onClickUsageSetting.
 * unbind reverses both steps and may run only once.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class UsageSettingPopup_ViewBinding<T extends UsageSettingPopup> implements Unbinder {
  protected T target;

  private View appLockSettingBtnView;

  @UiThread
  public UsageSettingPopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both and a
    // missing view reports every place it was needed.
    view = Utils.findRequiredView(source, R.id.app_lock_setting_btn, "field 'app_lock_setting_btn' and method 'onClickUsageSetting'");
    target.app_lock_setting_btn = Utils.castView(view, R.id.app_lock_setting_btn, "field 'app_lock_setting_btn'", Button.class);
    appLockSettingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUsageSetting(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.app_lock_setting_btn = null;

    // Removing the listener stops later clicks from reaching a popup whose button field has been
    // cleared.
    appLockSettingBtnView.setOnClickListener(null);
    appLockSettingBtnView = null;

    this.target = null;
  }
}
