/*
 * Fills and later clears the view fields of an EmergencyViewHolder. The constructor looks up each
 * view in the row by id and stores it on the target. unbind sets the fields back to null and drops
 * the target, and it may run only once per binding. The type parameter lets a subclass of the
 * holder reuse this binding.
 */
package com.lanvinex.privacycall.ui.holder;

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

public class EmergencyViewHolder_ViewBinding<T extends EmergencyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EmergencyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type; the quoted text names the field in that message.
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'rowLayout'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.variantName = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variantName'", TextView.class);
    target.emergency = Utils.findRequiredViewAsType(source, R.id.emergency, "field 'emergency'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rowLayout = null;
    target.photo = null;
    target.name = null;
    target.variantName = null;
    target.emergency = null;

    this.target = null;
  }
}
