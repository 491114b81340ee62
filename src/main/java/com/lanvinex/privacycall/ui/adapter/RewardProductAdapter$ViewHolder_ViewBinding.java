/*
 * Wires the views of a reward shop product row to RewardProductAdapter.ViewHolder and releases
 * them again. The constructor looks up each view by id in the row's root view. unbind nulls those
 * references and throws if it is called a second time.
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

public class RewardProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RewardProductAdapter.ViewHolder target;

  @UiThread
  public RewardProductAdapter$ViewHolder_ViewBinding(RewardProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_ico = Utils.findRequiredViewAsType(source, R.id.img_ico, "field 'img_ico'", SimpleDraweeView.class);
    // Brand, product name and price must exist in the row layout, or the lookup throws. Only the
    // purchasable marker may be missing, in which case it stays null.
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_product = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tv_product'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_able_buy = Utils.findOptionalViewAsType(source, R.id.tv_able_buy, "field 'tv_able_buy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_ico = null;
    target.tv_brand = null;
    target.tv_product = null;
    target.tv_price = null;
    target.tv_able_buy = null;
  }
}
