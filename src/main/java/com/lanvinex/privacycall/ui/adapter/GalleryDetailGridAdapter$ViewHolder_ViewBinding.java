/*
 * Finds the three cell views of a GalleryDetailGridAdapter.ViewHolder by id and assigns them to
 * its fields; unbind nulls them along with the stored target, so only the first unbind succeeds.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GalleryDetailGridAdapter$ViewHolder_ViewBinding<T extends GalleryDetailGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GalleryDetailGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.folderThumb = Utils.findRequiredViewAsType(source, R.id.folder_thumb, "field 'folderThumb'", FrameLayout.class);
    // The thumb id fills image and photo_select fills image_select; each lookup throws if the id
    // is absent or the class differs.
    target.image = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'image'", SimpleDraweeView.class);
    target.image_select = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'image_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.folderThumb = null;
    target.image = null;
    target.image_select = null;

    this.target = null;
  }
}
