/*
 * Feeds a grid with brand cells, three per row, each showing a brand name and an image loaded
 * through Fresco. addData sets the list, and getCount rounds its size up to a multiple of three,
 * so the last row can hold cells with no data behind them. getView inflates or reuses a square
 * cell and fills its holder from the matching entry. For padding positions the lookup fails and
 * the cell's views are hidden.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.adapter.RewardShopCategoryAdapter.RewardGridBrandData;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

public class RewardShopBrandAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<RewardGridBrandData> arrData;

    public int getCount() {
        if(arrData == null) {
            return 0;
        }
        // pad the count up to a full row of three
        int remain = arrData.size() % 3;
        if (remain == 0) {
            return arrData.size();
        } else {
            // For example, 7 items give remain 1 and a count of 9, leaving two empty cells.
            return arrData.size() + (3 - remain);
        }
    }

    public Object getItem(int position) {
        // Padding positions past the end of the list return null rather than throwing.
        if(arrData != null && arrData.size() > position) {
            return arrData.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        // Padding positions and a null list report id 0.
        if(arrData != null && arrData.size() > position) {
            RewardGridBrandData data = arrData.get(position);
            return data.index;
        }
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            if (inflater == null) {
                // Created on first use from the application context and kept for later cells.
                inflater = (LayoutInflater) PrivacyCall.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            convertView = inflater.inflate(R.layout.view_reward_brand_grid_item, parent, false);
            // Width and height are both a third of the screen width, giving square cells that fill
            // a row of three.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(Global.getScreenWidth()/3, Global.getScreenWidth()/3);
            convertView.setLayoutParams(params);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // On a padding position this get throws IndexOutOfBoundsException, which the catch
            // below turns into a blank cell.
            RewardGridBrandData data = arrData.get(position);
            ImageRequest imgRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.imgUrl))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .build();
            holder.tv_name.setText(data.name);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imgRequest).build();
            holder.img_ico.setController(controller);
        }catch (Exception e) {
            // Any failure while reading the entry or building the request hides both views of this
            // cell.
            holder.img_ico.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void addData(ArrayList<RewardGridBrandData> data) {
        // The previous list is emptied in place before the new one replaces it, so any other
        // reference to that old list sees it empty.
        if(arrData != null) {
            arrData.clear();
        }

        arrData = data;
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.txt_brand_name)  public TextView tv_name;
        @BindView(R.id.img_ico)         public SimpleDraweeView img_ico;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
