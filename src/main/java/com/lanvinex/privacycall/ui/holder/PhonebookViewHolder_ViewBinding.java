/*
 * Wires a PhonebookViewHolder to its row. The constructor resolves each of the five ids in source
 * and stores the view on the target, and unbind nulls those fields and the target, so a second
 * call is rejected.
 */
package com.lanvinex.privacycall.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhonebookViewHolder_ViewBinding<T extends PhonebookViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PhonebookViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw IllegalStateException, with the
    // quoted field name in the message.
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'rowLayout'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.variantName = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variantName'", TextView.class);
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageButton.class);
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
    // Adding a bound field means adding it both in the constructor and here.
    target.lock = null;

    this.target = null;
  }
}
