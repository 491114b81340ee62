/*
 * Binds the three views of one grid cell's ViewHolder by id at construction and fails if any is
 * missing. unbind sets those fields back to null, so the holder stops referencing them.
 */
package com.lanvinex.privacycall.ui.applockgallery.folderdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppLockGalleryFolderDetailListAdapter$ViewHolder_ViewBinding<T extends AppLockGalleryFolderDetailListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AppLockGalleryFolderDetailListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has a
        // different type, and the quoted field name goes into that error message.
        target.folderThumb = Utils.findRequiredViewAsType(source, R.id.folder_thumb, "field 'folderThumb'", FrameLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'image'", SimpleDraweeView.class);
        target.image_select = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'image_select'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.folderThumb = null;
        target.image = null;
        target.image_select = null;

        this.target = null;
    }
}
