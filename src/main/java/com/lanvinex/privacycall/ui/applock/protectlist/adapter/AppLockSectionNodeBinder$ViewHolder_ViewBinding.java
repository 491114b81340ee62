/*
 * Binds the five views of a section-header holder by id, and clears them on unbind.
 * ButterKnife.bind in the holder's constructor finds and constructs this class by its name.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class AppLockSectionNodeBinder$ViewHolder_ViewBinding<T extends AppLockSectionNodeBinder.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; null after unbind.
   */
  protected T target;

  @UiThread
  public AppLockSectionNodeBinder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ToggleButton.class);
    target.all_check_app_lock = Utils.findRequiredViewAsType(source, R.id.all_check_app_lock, "field 'all_check_app_lock'", ToggleButton.class);
    // The root and the toggle's layout are bound as plain View, with no type check.
    target.view = Utils.findRequiredView(source, R.id.rootView, "field 'view'");
    target.all_check_app_lock_layout = Utils.findRequiredView(source, R.id.all_check_app_lock_layout, "field 'all_check_app_lock_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.img_arrow = null;
    target.all_check_app_lock = null;
    target.view = null;
    target.all_check_app_lock_layout = null;

    // Cleared after the fields so the holder keeps no view references.
    this.target = null;
  }
}
