/*
 * Binds and unbinds the five views of a RenameContactsViewHolder. The constructor finds each id in
 * source and assigns the matching package-private field, and unbind reverses that by nulling the
 * fields and the target. Calls must come in that order, and unbind may run only once.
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

public class RenameContactsViewHolder_ViewBinding<T extends RenameContactsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RenameContactsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'rowLayout'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.variantName = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variantName'", TextView.class);
    // The edit button must be an ImageButton in the layout; any other class fails the type check
    // here with IllegalStateException.
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rowLayout = null;
    target.photo = null;
    target.name = null;
    target.variantName = null;
    target.editButton = null;

    this.target = null;
  }
}
