package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvinex.privacycall.R;

public class RewardDetailCouponFragment_ViewBinding implements Unbinder {
  public RewardDetailCouponFragment target;

  @UiThread
  public RewardDetailCouponFragment_ViewBinding(final RewardDetailCouponFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    target.tv_valid_term = Utils.findRequiredViewAsType(source, R.id.tv_valid_term, "field 'tv_valid_term'", TextView.class);
    target.tv_detail_explain = Utils.findRequiredViewAsType(source, R.id.tv_detail_explain, "field 'tv_detail_explain'", TextView.class);
    target.tv_barcode = Utils.findRequiredViewAsType(source, R.id.tv_barcode, "field 'tv_barcode'", TextView.class);
    target.img_barcode = Utils.findRequiredViewAsType(source, R.id.img_barcode, "field 'img_barcode'", ImageView.class);
    target.img_brand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'img_brand'", SimpleDraweeView.class);
    target.img_sub_brand = Utils.findRequiredViewAsType(source, R.id.img_sub_brand, "field 'img_sub_brand'", SimpleDraweeView.class);
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDetailCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_price = null;
    target.tv_place = null;
    target.tv_valid_term = null;
    target.tv_detail_explain = null;
    target.tv_barcode = null;
    target.img_barcode = null;
    target.img_brand = null;
    target.img_sub_brand = null;
    target.img_product = null;
  }
}
