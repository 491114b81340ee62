/*
 * Wires the adapter's ViewHolder fields to the views of one inflated grid cell, and clears them
 * again in unbind. The constructor throws if any of the three ids is missing or has another view
 * type.
 */
package com.lanvinex.privacycall.ui.applockgallery.couch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppLockCouchGalleryListAdapter$ViewHolder_ViewBinding<T extends AppLockCouchGalleryListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AppLockCouchGalleryListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.folderThumb = Utils.findRequiredViewAsType(source, R.id.folder_thumb, "field 'folderThumb'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'image'", SimpleDraweeView.class);
    target.image_select = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'image_select'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.folderThumb = null;
    target.image = null;
    target.image_select = null;

    // Dropping the holder reference lets the holder and its views be garbage collected.
    this.target = null;
  }
}
