/*
 * Binds the five view fields of a gallery folder grid holder to views found by id under a source
 * view, and clears them again; the constructor must run before unbind, and unbind can succeed only
 * once.
 */
package com.lanvinex.privacycall.ui.adapter;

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

public class GalleryGridAdapter$ViewHolder_ViewBinding<T extends GalleryGridAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields were set; it is nulled at the end of unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public GalleryGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the exception thrown when the id is missing under source or
    // holds a view of another type.
    target.folderThumb = Utils.findRequiredViewAsType(source, R.id.folder_thumb, "field 'folderThumb'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'image'", SimpleDraweeView.class);
    target.image_select = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'image_select'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.folderLength = Utils.findRequiredViewAsType(source, R.id.folder_length, "field 'folderLength'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.folderThumb = null;
    target.image = null;
    target.image_select = null;
    target.text = null;
    target.folderLength = null;

    this.target = null;
  }
}
