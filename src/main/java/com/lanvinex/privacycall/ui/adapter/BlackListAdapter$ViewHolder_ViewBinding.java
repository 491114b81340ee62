/*
 * Finds the six row views of a BlackListAdapter.ViewHolder by id in the row view and stores them
 * in its fields, then nulls them in unbind. checkbox and delete are taken as plain View with no
 * type check. Because unbind also clears the stored target, a second call throws.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BlackListAdapter$ViewHolder_ViewBinding<T extends BlackListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BlackListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the found view is not of the
    // requested class.
    target.row_layout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'row_layout'", LinearLayout.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.variant = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variant'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.checkbox = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.row_layout = null;
    target.photo = null;
    target.variant = null;
    target.name = null;
    target.checkbox = null;
    target.delete = null;

    this.target = null;
  }
}
