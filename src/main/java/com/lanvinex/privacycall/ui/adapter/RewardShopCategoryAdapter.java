/*
 * Shows reward shop categories as expandable rows, each with a name, an icon and a grid of brands.
 * The caller fills arrData through addItem, and onBindViewHolder draws each row from it. The
 * per-row expanded flag is kept in the data rather than the view, so recycled holders get back
 * their open or closed state. The first row opens once, on its first bind. Taps on a brand, and
 * the end of each expand animation, go to the listener set by setCategoryListener.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.NoneScrollableGridView;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class RewardShopCategoryAdapter extends RecyclerView.Adapter<RewardShopCategoryAdapter.ViewHolder> {

    /**
     * Backing list for the rows; getItemList hands out this same instance, so outside changes show
     * up here directly.
     */
    public ArrayList<RewardGridData> arrData = new ArrayList<>();
    public RewardShopCategoryListener brandListener;
    public Context context;
    /**
     * Set once row 0 has been auto-opened, so later rebinds of row 0 restore its saved state
     * instead of forcing it open again.
     */
    public boolean isFirstRowOpened = false;

    public RewardShopCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RewardShopCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_reward_shop_category_item, parent, false);
        return  new RewardShopCategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RewardShopCategoryAdapter.ViewHolder viewHolder, final int position) {
        final RewardGridData data = arrData.get(position);
        // A null entry leaves the recycled holder showing whatever it held before.
        if (data != null) {

            viewHolder.tv_name.setText(data.name);

            // Builds a Fresco request for the icon that may go to the network (FULL_FETCH) and
            // uses the default cache.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.imgUrl))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .build();

            viewHolder.img_ico.setController(controller);
            // The arrow is set from the state before toggling: a closed row gets the up arrow
            // because it is about to open.
            viewHolder.layer_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!viewHolder.layer_expand.isExpanded()) {
                        viewHolder.btn_expand.setBackgroundResource(R.drawable.btn_reward_store_list_up);
                    } else {
                        viewHolder.btn_expand.setBackgroundResource(R.drawable.btn_reward_store_list_down);
                    }
                    viewHolder.layer_expand.toggle();
                }
            });

            // 첫번째 아이템에 대해서만..
            if (isFirstRowOpened == false && position == 0) {

                // Only row 0's first bind reaches this branch; the arrow is set to up at once,
                // even before the layout has expanded.
                isFirstRowOpened = true;
                viewHolder.btn_expand.setBackgroundResource(R.drawable.btn_reward_store_list_up);

                if (!viewHolder.layer_expand.isExpanded()) {
                    // The toggle is scheduled on the main thread rather than run inline, and is
                    // skipped if the layout is already expanded.
                    Completable.fromAction(new Action0() {
                        @Override
                        public void call() {
                            viewHolder.layer_expand.toggle();
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                }
            } else {
                // Restores the saved open or closed state from arrData, so a recycled holder does
                // not keep the expansion of the row it last showed.
                Completable.fromAction(new Action0() {
                    @Override
                    public void call() {
                        RewardGridData rowData = arrData.get(position);
                        viewHolder.layer_expand.setExpanded(rowData.isExpanded);
                        viewHolder.btn_expand.setBackgroundResource(rowData.isExpanded ? R.drawable.btn_reward_store_list_up : R.drawable.btn_reward_store_list_down);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            }
            // The listener captures this bind's position, so its callbacks read and write the
            // arrData entry for that row.
            viewHolder.layer_expand.setListener(new ExpandableLayoutListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    RewardGridData rowData = arrData.get(position);
                    // Measured after the animation, so the reported top is the row's settled
                    // position on screen.
                    int yPosition = getListItemYPosition(viewHolder, rowData);
                    if (brandListener != null) {
                        int brandCount = rowData.brandDatas.size();
                        int rowCnt = 1;
                        // Three brands per grid row, rounded up: 7 brands gives (6/3)+1 = 3 rows,
                        // 3 gives 1 and 4 gives 2; an empty list still counts as 1 row.
                        if (brandCount > 0)
                            rowCnt = (((brandCount -1) /3) +1);
                        // three brands per grid row
                        int heightLayer = (Utils.dp(85) * rowCnt) + Utils.dp(55);
                        brandListener.onScrollListener(yPosition, heightLayer);
                    }
                }

                @Override
                public void onPreOpen() {

                }

                @Override
                public void onPreClose() {

                }

                @Override
                public void onOpened() {
                    RewardGridData rowData = arrData.get(position);
                    // Saves the open state in the data so the else branch above can restore it
                    // when the row is rebound.
                    rowData.isExpanded = true;
                    arrData.set(position, rowData);
                }

                @Override
                public void onClosed() {
                    RewardGridData rowData = arrData.get(position);
                    rowData.isExpanded = false;
                    arrData.set(position, rowData);
                }
            });
            // A new grid adapter is made on every bind, filled with this row's brands.
            RewardShopBrandAdapter gridAdapter = new RewardShopBrandAdapter();
            gridAdapter.addData(data.brandDatas);
            viewHolder.grid_view.setAdapter(gridAdapter);
            viewHolder.grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int brandPosition, long id) {
                    // The row is read again at click time; the two checks below drop clicks when
                    // the row has no brand list or the grid index is past its end.
                    RewardGridData rowData = arrData.get(position);
                    if (rowData.brandDatas == null) {
                        return;
                    }
                    if (rowData.brandDatas.size() <= brandPosition) {
                        return;
                    }
                    if (brandListener != null) {
                        // Reports the brand name, the category's own index field and the brand's
                        // index field, not the adapter positions.
                        brandListener.onItemClick(rowData.brandDatas.get(brandPosition).name, rowData.index, rowData.brandDatas.get(brandPosition).index );
                    }
                }
            });
        }
    }

    /**
     * Returns null instead of throwing when the index is negative or at or past the size, so for
     * an index of 5 with 5 rows it returns null.
     */
    public RewardGridData getItem(int index) {
        // Do count check.
        if (index < 0 || arrData.size() <= index) {
            return null;
        }
        return arrData.get(index);
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    public ArrayList<RewardGridData> getItemList() {
        return arrData;
    }

    /**
     * Replaces all rows. If list is null, clear has already run before addAll throws and the
     * exception is swallowed, so the adapter is left empty.
     */
    public void addItem(List<RewardGridData> list) {
        try {
            arrData.clear();
            arrData.addAll(list);
        } catch(Exception e) {

        }
    }

    public void setCategoryListener(RewardShopCategoryListener listener) {
        brandListener = listener;
    }

    /**
     * Reads the on-screen y coordinate of the row's main layout, which is the second slot filled
     * by getLocationOnScreen.
     */
    private int getListItemYPosition(ViewHolder holder, RewardGridData rowData) {
        int[] location = new int[2];
        holder.layer_main.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * One category row; index is the category id passed to the listener, not its place in the
     * list.
     */
    public static class RewardGridData {
        public String name;
        public String imgUrl;
        public int index;
        /**
         * Starts false and is updated by the expandable layout's onOpened and onClosed callbacks.
         */
        public boolean isExpanded = false;
        public ArrayList<RewardGridBrandData> brandDatas;

        public RewardGridData(int index, String name, String imgUrl) {
            this.index = index;
            this.name = name;
            this.imgUrl = imgUrl;
        }
        /**
         * The previous list is cleared before it is replaced, so passing in the list already held
         * empties it.
         */
        public void setBrandDatas(ArrayList<RewardGridBrandData> datas1) {
            if (brandDatas != null) {
                brandDatas.clear();
            }
            brandDatas = datas1;
        }
    }

    public static class RewardGridBrandData {
        public String name;
        public String imgUrl;
        public int index;

        public RewardGridBrandData(int index, String name, String imgUrl) {
            this.index = index;
            this.name = name;
            this.imgUrl = imgUrl;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layer_main)
        public RelativeLayout layer_main;
        @BindView(R.id.layer_parent)
        public RelativeLayout layer_parent;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.img_ico)
        public SimpleDraweeView img_ico;
        @BindView(R.id.btn_expand)
        public ImageView btn_expand;
        @BindView(R.id.layer_expand)
        public ExpandableLinearLayout layer_expand;
        @BindView(R.id.grid_view)
        public NoneScrollableGridView grid_view;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Runs the generated binding, which fills the annotated fields below or throws if a
            // required view is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface RewardShopCategoryListener {
        void onItemClick(String name, int index, int subIndex);
        /**
         * Receives the row's on-screen top and its computed expanded height, not a bottom
         * coordinate.
         */
        void onScrollListener(int top, int bottom);
    }
}
