/*
 * Connects a folder ViewHolder's five fields to views in its row and releases them again. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. ButterKnife's
 * findRequiredViewAsType fails with the quoted field description when a view is missing or has
 * another type. unbind sets every field and the stored target to null, so a second call throws.
 */
package com.lanvinex.privacycall.ui.applockgallery.folder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppLockGalleryFolderListAdapter$ViewHolder_ViewBinding<T extends AppLockGalleryFolderListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AppLockGalleryFolderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The source is the row inflated from gallery_item_folder, which must contain all five ids.
    target.folderThumb = Utils.findRequiredViewAsType(source, R.id.folder_thumb, "field 'folderThumb'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'image'", SimpleDraweeView.class);
    target.image_select = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'image_select'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.folderLength = Utils.findRequiredViewAsType(source, R.id.folder_length, "field 'folderLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.folderThumb = null;
    target.image = null;
    target.image_select = null;
    target.text = null;
    target.folderLength = null;

    this.target = null;
  }
}
