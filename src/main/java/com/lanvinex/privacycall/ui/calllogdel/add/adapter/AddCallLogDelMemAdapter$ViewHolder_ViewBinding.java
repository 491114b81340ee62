/*
 * Binds the five view fields of an AddCallLogDelMemAdapter.ViewHolder to child views of one row,
 * and clears them again on unbind. The constructor finds each view by resource id and checks its
 * type, while unbind nulls every field and can succeed only once per binding.
 */
package com.lanvinex.privacycall.ui.calllogdel.add.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AddCallLogDelMemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder; once unbind sets it to null, it marks the binding as
   * cleared.
   */
  public AddCallLogDelMemAdapter.ViewHolder target;

  @UiThread
  public AddCallLogDelMemAdapter$ViewHolder_ViewBinding(AddCallLogDelMemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This lookup fails if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'rowLayout'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.variantName = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variantName'", TextView.class);
    target.call_log_del_on_off = Utils.findRequiredViewAsType(source, R.id.call_log_del_on_off, "field 'call_log_del_on_off'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCallLogDelMemAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowLayout = null;
    target.photo = null;
    target.name = null;
    target.variantName = null;
    target.call_log_del_on_off = null;
  }
}
