/*
 * Shows reward shop products in a RecyclerView. Users that AdsExposureCondition counts as Korean
 * get the product layout, and others get the gift card layout. onCreateViewHolder stores that flag
 * in a field, and onBindViewHolder reads it back. Binding fills brand, name and icon for every
 * row, then the price, and for Korean users also a purchasable marker based on current points.
 * addItem replaces the backing list.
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
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.RewardProductData;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 리워드 샵 상품 아이템 어댑터
 *
 */
public class RewardProductAdapter extends RecyclerView.Adapter<RewardProductAdapter.ViewHolder> {
    public boolean isKoreanUser = false;
    public Context context;
    public ArrayList<RewardProductData> arrData = new ArrayList<>();

    public RewardProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View 구성(inflate?)
        isKoreanUser = AdsExposureCondition.getInstance().isKoreaUser();

        View v;
        if (isKoreanUser) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_reward_shop_product_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_reward_shop_gift_card_item, parent, false);
        }
        return new RewardProductAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RewardProductData data = arrData.get(position);
        if (data != null) {

            holder.tv_brand.setText(data.brand);
            holder.tv_product.setText(data.product_name);

            // Loads the icon from the item's image address, allowing a full network fetch and
            // using the default disk cache. Setting a new controller replaces the image of a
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

            if (isKoreanUser) {
                // The marker shows when the user's points cover the point price. With a 1,000
                // point product, 1,000 points shows it and 999 hides it.
                if (Global.getCurrentAppPoint() < data.getPricePt()) {
                    holder.tv_able_buy.setVisibility(View.GONE);
                } else {
                    holder.tv_able_buy.setVisibility(View.VISIBLE);
                }

                // Korean rows show market_price and other rows show price, both passed through the
                // comma formatting helper.
                holder.tv_price.setText(Utils.getNumberWithCommaToString(data.market_price));
            } else {
                holder.tv_price.setText(Utils.getNumberWithCommaToString(data.price));
            }
        }
    }

    public RewardProductData getItem(int position) {
        // Out-of-range positions give null; with 2 items, positions -1 and 2 both return null.
        if (position < 0 || arrData.size() <= position)
            return null;

        return arrData.get(position);
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    public ArrayList<RewardProductData> getItemList() {
        // The backing list itself is returned, not a copy.
        return arrData;
    }

    public void addItem(List<RewardProductData> items) {
        // Clears and then refills the list, so it replaces rather than appends. A null argument
        // makes addAll throw, the exception is swallowed, and the list is left empty. No change
        // notification is sent.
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
        @BindView(R.id.tv_price)
        public TextView tv_price;
        @BindView(R.id.tv_brand)
        public TextView tv_brand;

        // korea
        @Nullable
        @BindView(R.id.tv_able_buy)
        public TextView tv_able_buy;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
