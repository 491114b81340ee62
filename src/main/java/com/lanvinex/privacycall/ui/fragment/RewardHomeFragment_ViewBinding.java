/*
 * Connects the fragment's two button fields to views in a given layout, routes their clicks to the
 * fragment's handlers, and undoes all of this in unbind. The found views are kept in their own
 * fields, so their listeners can still be removed after the fragment's fields are cleared.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardHomeFragment_ViewBinding implements Unbinder {
  public RewardHomeFragment target;

  public View viewAdFree;
  public View viewAppWall;

  @UiThread
  public RewardHomeFragment_ViewBinding(final RewardHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.btn_ad_free, "field 'btn_ad_free' and method 'onClickAdFree'");
    target.btn_ad_free = Utils.castView(view, R.id.btn_ad_free, "field 'btn_ad_free'", RelativeLayout.class);
    viewAdFree = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAdFree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_appwall, "field 'btn_appwall' and method 'onClickAppWallPage'");
    target.btn_appwall = Utils.castView(view, R.id.btn_appwall, "field 'btn_appwall'", RelativeLayout.class);
    viewAppWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAppWallPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardHomeFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ad_free = null;
    target.btn_appwall = null;

    // Clearing the listeners drops the anonymous classes' hold on the fragment, so these views no
    // longer keep it reachable.
    viewAdFree.setOnClickListener(null);
    viewAdFree = null;
    viewAppWall.setOnClickListener(null);
    viewAppWall = null;
  }
}
