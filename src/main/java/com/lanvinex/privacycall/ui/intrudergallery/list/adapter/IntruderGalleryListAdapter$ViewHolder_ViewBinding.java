/*
 * Fills the five view fields of an IntruderGalleryListAdapter.ViewHolder from a row view, then
 * clears them again. The constructor looks up each id in source and keeps the holder. unbind nulls
 * every field and drops the holder, so it can succeed only once.
 */
package com.lanvinex.privacycall.ui.intrudergallery.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class IntruderGalleryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IntruderGalleryListAdapter.ViewHolder target;

  @UiThread
  public IntruderGalleryListAdapter$ViewHolder_ViewBinding(IntruderGalleryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so any id
    // renamed in the layout must be renamed here too.
    target.folderThumb = Utils.findRequiredViewAsType(source, R.id.folder_thumb, "field 'folderThumb'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'image'", SimpleDraweeView.class);
    target.image_select = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'image_select'", ImageView.class);
    target.del_checkintruder = Utils.findRequiredViewAsType(source, R.id.del_checkintruder, "field 'del_checkintruder'", CheckBox.class);
    target.view = Utils.findRequiredView(source, R.id.row_layout, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntruderGalleryListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderThumb = null;
    target.image = null;
    target.image_select = null;
    target.del_checkintruder = null;
    target.view = null;
  }
}
