/*
 * Shows reward products in a RecyclerView, one row per item with an image, a product name and a
 * formatted price. Callers pass the whole list to addItem, which replaces the contents of the
 * shared arrData list; getItemCount, getItem and onBindViewHolder all read that same list. The
 * adapter sends no change notification itself, so the RecyclerView sees new data only when it is
 * told separately. onCreateViewHolder inflates the row and the ViewHolder wires its fields through
 * ButterKnife, and onBindViewHolder then fills them from the item at that position.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.model.RewardProductData;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class RewardAdFreeAdapter extends RecyclerView.Adapter<RewardAdFreeAdapter.ViewHolder> {
    public Context context = null;
    /**
     * Single backing list; addItem clears and refills this same instance, and getItemList hands
     * out the instance itself, so changes made through it show up here.
     */
    public ArrayList<RewardProductData> arrData = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ico)
        public SimpleDraweeView img_ico;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_price)
        public TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class; the returned
            // Unbinder is not kept, so these fields are never cleared.
            ButterKnife.bind(this, itemView);
        }
    }

    public RewardAdFreeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_reward_ad_free_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry skips every setter, so a recycled holder keeps showing the image and text
        // of the item it last bound.
        RewardProductData item = arrData.get(position);
        if(item != null) {
            // FULL_FETCH as the lowest permitted level lets Fresco go past its caches to fetch the
            // image from its source, and DEFAULT picks the normal disk cache.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.image))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .build();

            AbstractDraweeController simpleDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .build();

            // A new controller replaces the request the recycled view was running for its previous
            // item.
            holder.img_ico.setController(simpleDraweeController);

            holder.tv_title.setText(item.product_name);
            holder.tv_price.setText(Utils.getNumberWithCommaToString(item.price));
        }
    }

    public RewardProductData getItem(int position) {
        // An index at or past the end returns null instead of throwing, e.g. with 3 items position
        // 3 gives null; a negative index still reaches get and throws.
        if (arrData.size() <= position) {
            return null;
        }
        return arrData.get(position);
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    public ArrayList<RewardProductData> getItemList() {
        return arrData;
    }
    /**
     * Replaces the list rather than appending: holding 5 items and passing 2 leaves 2. If addAll
     * throws, for example on a null argument, the exception is swallowed after clear, leaving the
     * list empty.
     */
    public void addItem(List<RewardProductData> arrdata) {
        try {
            // 데이타 초기화
            this.arrData.clear();
            this.arrData.addAll(arrdata);

        } catch (Exception e) {
        }
    }
}
