/*
 * Binds an AppLockRecommendListActivity's list, protect button and title fields to views found
 * under a source view, and routes the button's clicks to onClickAppLockList through a debouncing
 * listener. Unbind later clears those fields and detaches the listener, and calling it a second
 * time throws.
 */
package com.lanvinex.privacycall.ui.applock.recommendlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class AppLockRecommendListActivity_ViewBinding implements Unbinder {
  public AppLockRecommendListActivity target;

  public View btnProtectView;

  @UiThread
  public AppLockRecommendListActivity_ViewBinding(AppLockRecommendListActivity target) {
    // The window's decor view is the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLockRecommendListActivity_ViewBinding(final AppLockRecommendListActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Kept as a plain View so it can be cast for the field and also stored for removing the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_protect, "field 'btn_protect' and method 'onClickAppLockList'");
    target.btn_protect = Utils.castView(view, R.id.btn_protect, "field 'btn_protect'", Button.class);
    btnProtectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppLockList();
      }
    });
    target.recommand_main_title = Utils.findRequiredViewAsType(source, R.id.recommand_main_title, "field 'recommand_main_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockRecommendListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_protect = null;
    target.recommand_main_title = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    btnProtectView.setOnClickListener(null);
    btnProtectView = null;
  }
}
