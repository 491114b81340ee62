/*
 * Shows reward coupons in a RecyclerView and picks one of two row layouts depending on whether the
 * user counts as Korean. onCreateViewHolder reads that flag into a shared field, and
 * onBindViewHolder reads the same field to decide which optional views to fill. Both therefore
 * rely on the flag staying the same between the two calls. addItem supplies the items, and each
 * row loads its icon through Fresco.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsExposureCondition;
import com.lanvinex.privacycall.api.model.RewardGetCouponData;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 리워드 쿠폰함 아이템 어댑터
 *
 */
public class RewardCouponAdapter extends RecyclerView.Adapter<RewardCouponAdapter.ViewHolder> {
    public boolean isKoreanUser = false;
    public Context context;
    public ArrayList<RewardGetCouponData> arrData = new ArrayList<>();

    public RewardCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View 구성(inflate?)
        isKoreanUser = AdsExposureCondition.getInstance().isKoreaUser();

        View v;
        if (isKoreanUser) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_reward_coupon_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_reward_coupon_gift_card_item, parent, false);
        }
        return new RewardCouponAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RewardGetCouponData data = arrData.get(position);
        if (data != null) {
            // Only views from the layout chosen at creation are touched, because the other
            // layout's optional views are null in this holder.
            if (isKoreanUser) {
                holder.tv_brand.setText(data.getBrand());
                holder.tv_term.setText(data.getValidity_period());
            } else {
                // A status of exactly "issuing" shows the progress background and the Applying
                // text. Any other status shows the completion background and Complete.
                boolean isStatus = data.getStatus().equals("issuing");
                holder.tv_status.setBackgroundResource(isStatus ? R.drawable.img_reward_payment_progress : R.drawable.img_reward_payment_completion);

                holder.tv_status.setText(isStatus ? context.getResources().getString(R.string.Applying) : context.getResources().getString(R.string.Complete));
            }

            // Known ad-free codes map to localized strings, so "Adfree15" shows ad_free_15_days.
            // Any other code falls back to the product name in the data.
            if (data.getProduct_code().equals("Adfree7")) {
                holder.tv_product.setText(R.string.ad_free_7_days);
            } else if (data.getProduct_code().equals("Adfree15")) {
                holder.tv_product.setText(R.string.ad_free_15_days);
            } else if (data.getProduct_code().equals("Adfree30")) {
                holder.tv_product.setText(R.string.ad_free_30_days);
            } else {
                holder.tv_product.setText(data.getProduct_name());
            }

            // Loads the icon from the item's image address, allowing a full network fetch and
            // using the default disk cache. The new controller replaces the image left on a
            // recycled row.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(data.image))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .build();
            holder.img_ico.setController(controller);
        }
    }

    public RewardGetCouponData getItem(int position) {
        // Out-of-range positions return null instead of throwing; with 3 items, both -1 and 3 give
        // null.
        if (position < 0 || arrData.size() <= position)
            return null;

        return arrData.get(position);
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    public ArrayList<RewardGetCouponData> getItemList() {
        // Returns the backing list itself, so any change made through it changes what the adapter
        // shows.
        return arrData;
    }

    public void addItem(List<RewardGetCouponData> items) {
        // This replaces the list rather than appending to it. A null argument makes addAll throw,
        // the exception is swallowed, and the list is left empty. No change notification is sent,
        // so the caller must notify the adapter.
        try {
            arrData.clear();
            arrData.addAll(items);
        } catch (Exception e) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_ico)
        public SimpleDraweeView img_ico;
        @BindView(R.id.tv_product)
        public TextView tv_product;

        // korea
        @Nullable
        @BindView(R.id.tv_brand)
        public TextView tv_brand;
        @Nullable
        @BindView(R.id.tv_term)
        public TextView tv_term;

        // other country
        @Nullable
        @BindView(R.id.tv_status)
        public TextView tv_status;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
