/*
 * Sets GalleryListlActivity's recyclerView to the gridview view found under a root view, and
 * clears that field again in unbind.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class GalleryListlActivity_ViewBinding implements Unbinder {
    public GalleryListlActivity target;

    @UiThread
    public GalleryListlActivity_ViewBinding(GalleryListlActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryListlActivity_ViewBinding(GalleryListlActivity target, View source) {
        this.target = target;

        // Throws if gridview is missing or is not a RecyclerView; the quoted field name appears in
        // that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryListlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the field is null, so activity code must not touch recyclerView afterwards.
        target.recyclerView = null;
    }
}
