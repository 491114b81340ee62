/*
 * Binds the five views of an app-row holder by id, and clears them again on unbind.
 * ButterKnife.bind in the holder's constructor finds and constructs this class by its name.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppLockSectionItemNodeBinder$ViewHolder_ViewBinding<T extends AppLockSectionItemNodeBinder.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind so a second unbind can be detected.
   */
  protected T target;

  @UiThread
  public AppLockSectionItemNodeBinder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has the wrong type.
    target.row_layout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'row_layout'", RelativeLayout.class);
    target.app_icon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'app_icon'", SimpleDraweeView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.app_lock = Utils.findRequiredViewAsType(source, R.id.app_lock, "field 'app_lock'", ToggleButton.class);
    target.app_desc = Utils.findRequiredViewAsType(source, R.id.app_desc, "field 'app_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.row_layout = null;
    target.app_icon = null;
    target.app_name = null;
    target.app_lock = null;
    target.app_desc = null;

    // Cleared last, after all view fields, so the holder keeps no view references.
    this.target = null;
  }
}
