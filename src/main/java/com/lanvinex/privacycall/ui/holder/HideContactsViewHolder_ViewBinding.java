/*
 * Fills and clears the thirteen view fields of a HideContactsViewHolder. The constructor looks up
 * each view in the row by its id and writes it straight into the target's package-private field.
 * unbind nulls every one of those fields and then the target reference, so the holder no longer
 * keeps the row's views. The generic parameter lets the same binding serve any subclass of the
 * holder.
 */
package com.lanvinex.privacycall.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

public class HideContactsViewHolder_ViewBinding<T extends HideContactsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HideContactsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view cannot be cast to the requested class. A layout missing any of these ids therefore
    // fails when the holder is built, not later when a getter is used.
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'rowLayout'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.variantName = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variantName'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editButton'", ImageButton.class);
    target.img_expand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'img_expand'", ImageView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", ExpandableLinearLayout.class);
    target.switch_visible_number = Utils.findRequiredViewAsType(source, R.id.switch_visible_number, "field 'switch_visible_number'", SwitchCompat.class);
    target.switch_visible_name = Utils.findRequiredViewAsType(source, R.id.switch_visible_name, "field 'switch_visible_name'", SwitchCompat.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", Button.class);
    target.btn_downsize = Utils.findRequiredViewAsType(source, R.id.btn_downsize, "field 'btn_downsize'", RelativeLayout.class);
    target.title_visible_number = Utils.findRequiredViewAsType(source, R.id.title_visible_number, "field 'title_visible_number'", TextView.class);
    target.title_visible_name = Utils.findRequiredViewAsType(source, R.id.title_visible_name, "field 'title_visible_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rowLayout = null;
    target.photo = null;
    target.name = null;
    target.variantName = null;
    target.editButton = null;
    target.img_expand = null;
    target.expandableLayout = null;
    target.switch_visible_number = null;
    target.switch_visible_name = null;
    target.preview = null;
    target.btn_downsize = null;
    target.title_visible_number = null;
    target.title_visible_name = null;

    this.target = null;
  }
}
