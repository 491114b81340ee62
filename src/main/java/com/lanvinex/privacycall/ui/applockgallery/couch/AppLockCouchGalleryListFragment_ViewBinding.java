package com.lanvinex.privacycall.ui.applockgallery.couch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the fragment's picture grid.
 */
public class AppLockCouchGalleryListFragment_ViewBinding<T extends AppLockCouchGalleryListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AppLockCouchGalleryListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
