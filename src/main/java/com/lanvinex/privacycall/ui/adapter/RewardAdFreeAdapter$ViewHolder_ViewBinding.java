/*
 * Binds the three view fields of a RewardAdFreeAdapter.ViewHolder to the views with matching ids
 * inside one inflated item view, and later clears them. The constructor looks up each required
 * view and casts it to the field's type. unbind drops its own reference first and then nulls the
 * fields, so it can run only once; a second call throws IllegalStateException.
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

public class RewardAdFreeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RewardAdFreeAdapter.ViewHolder target;

  @UiThread
  public RewardAdFreeAdapter$ViewHolder_ViewBinding(RewardAdFreeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row layout or the view has another type; the
    // quoted field name is used in that error.
    target.img_ico = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'img_ico'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAdFreeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_ico = null;
    target.tv_title = null;
    target.tv_price = null;
  }
}
