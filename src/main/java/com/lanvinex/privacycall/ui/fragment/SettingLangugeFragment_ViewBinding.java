/*
 * Looks up the fragment's RecyclerView in its inflated view and stores it in list_view; unbind
 * later clears that field and drops the fragment reference.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingLangugeFragment_ViewBinding implements Unbinder {
  public SettingLangugeFragment target;

  @UiThread
  public SettingLangugeFragment_ViewBinding(SettingLangugeFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if source has no view with this id.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLangugeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
