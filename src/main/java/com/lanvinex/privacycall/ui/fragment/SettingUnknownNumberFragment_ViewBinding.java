/*
 * Binds SettingUnknownNumberFragment's guide view into its field, and unbind nulls that field
 * again. A missing id or wrong view type throws IllegalStateException.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.UnknownLockSettingView;

public class SettingUnknownNumberFragment_ViewBinding<T extends SettingUnknownNumberFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SettingUnknownNumberFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup and type check happen in one call, against UnknownLockSettingView.
    target.unknown_guide_view = Utils.findRequiredViewAsType(source, R.id.unknown_guide_view, "field 'unknown_guide_view'", UnknownLockSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.unknown_guide_view = null;

    this.target = null;
  }
}
