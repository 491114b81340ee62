/*
 * Binds the brand grid cell holder's name text and icon views to views found by id in the inflated
 * cell, and clears them again on unbind. The constructor must run before unbind.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RewardShopBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RewardShopBrandAdapter.ViewHolder target;

  @UiThread
  public RewardShopBrandAdapter$ViewHolder_ViewBinding(RewardShopBrandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.txt_brand_name, "field 'tv_name'", TextView.class);
    target.img_ico = Utils.findRequiredViewAsType(source, R.id.img_ico, "field 'img_ico'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardShopBrandAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding is released at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.img_ico = null;
  }
}
