/*
 * Binds the row views of an AddBlackListAdapter.ViewHolder by finding each one by id inside the
 * row view and assigning it to the holder's fields, and clears those fields again in unbind. The
 * constructor does all lookups at once, so every listed id must exist in the row layout.
 */
package com.lanvinex.privacycall.ui.adapter;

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

public class AddBlackListAdapter$ViewHolder_ViewBinding<T extends AddBlackListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddBlackListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'rowLayout'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.variantName = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variantName'", TextView.class);
    target.call_log_del_on_off = Utils.findRequiredViewAsType(source, R.id.call_log_del_on_off, "field 'call_log_del_on_off'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The stored target is nulled at the end, so only the first unbind succeeds and any later call
    // lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rowLayout = null;
    target.photo = null;
    target.name = null;
    target.variantName = null;
    target.call_log_del_on_off = null;

    this.target = null;
  }
}
