/*
 * Binds SettingUserThemeFragment's gridview field to the RecyclerView in its layout, failing if
 * the view is missing. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingUserThemeFragment_ViewBinding implements Unbinder {
  public SettingUserThemeFragment target;

  @UiThread
  public SettingUserThemeFragment_ViewBinding(SettingUserThemeFragment target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingUserThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind call sees null and throws.
    this.target = null;

    target.gridview = null;
  }
}
