/*
 * Binds the four row views of an add-blacklist list item to the holder's fields and later clears
 * them. The constructor looks each view up by id inside the source view, and unbind releases them.
 */
package com.lanvinex.privacycall.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AddBlackListViewHolder_ViewBinding implements Unbinder {
  public AddBlackListViewHolder target;

  @UiThread
  public AddBlackListViewHolder_ViewBinding(AddBlackListViewHolder target, View source) {
    this.target = target;

    // Butter Knife's lookup fails when the id is absent or the view has another type, and the
    // quoted field name labels that error.
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'rowLayout'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.variantName = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variantName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBlackListViewHolder target = this.target;
    // A second unbind call throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowLayout = null;
    target.photo = null;
    target.name = null;
    target.variantName = null;
  }
}
