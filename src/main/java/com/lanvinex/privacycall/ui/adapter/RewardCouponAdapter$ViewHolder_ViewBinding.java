/*
 * Wires the views of a reward coupon row to RewardCouponAdapter.ViewHolder and releases them
 * again. The constructor looks up each view by id in the row's root view and stores it on the
 * holder. unbind clears those references, and it can run only once per binding.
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

public class RewardCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RewardCouponAdapter.ViewHolder target;

  @UiThread
  public RewardCouponAdapter$ViewHolder_ViewBinding(RewardCouponAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_ico = Utils.findRequiredViewAsType(source, R.id.img_ico, "field 'img_ico'", SimpleDraweeView.class);
    // Brand, term and status are looked up as optional views and stay null when the inflated
    // layout lacks them. The icon and product name are required, so the lookup throws if either is
    // missing.
    target.tv_brand = Utils.findOptionalViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_product = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tv_product'", TextView.class);
    target.tv_term = Utils.findOptionalViewAsType(source, R.id.tv_term, "field 'tv_term'", TextView.class);
    target.tv_status = Utils.findOptionalViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardCouponAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail with this
    // exception instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_ico = null;
    target.tv_brand = null;
    target.tv_product = null;
    target.tv_term = null;
    target.tv_status = null;
  }
}
