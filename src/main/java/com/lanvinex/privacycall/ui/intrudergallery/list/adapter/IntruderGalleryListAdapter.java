/*
 * Shows image files as RecyclerView rows of thumbnails and tracks which ones are picked for
 * deletion. Files enter through addItems. Each bound row loads its file through Fresco at a size
 * worked out from the constructor's measures, and sends row and checkbox clicks to onClick. In
 * delete mode a click goes to the OnDelCheckChangeListener, and otherwise to the
 * RecyclerViewListener. The checked state comes from delCheckMap, keyed by file path, which bind
 * and onDelIntruderCheckChange only read.
 */
package com.lanvinex.privacycall.ui.intrudergallery.list.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.calllogdel.list.listener.OnDelCheckChangeListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntruderGalleryListAdapter extends RecyclerView.Adapter<IntruderGalleryListAdapter.ViewHolder> implements View.OnClickListener, IntruderGalleryListAdapterContract.View, IntruderGalleryListAdapterContract.Model {
    public int itemWidth;
    public int itemHeight;

    public int folerHeight;
    public int folderPadding;

    /**
     * Backing list; getItems hands out this same instance, so changes made through it show up
     * here.
     */
    public ArrayList<File> list = new ArrayList<>();
    public boolean isDelMode;
    /**
     * Files picked for deletion, keyed by File.getPath(); a path counts as checked whenever it
     * maps to a non-null entry.
     */
    public HashMap<String, File> delCheckMap = new HashMap<>();

    public OnDelCheckChangeListener onDelCheckChangeListener;
    public RecyclerViewListener recyclerViewListener;

    public IntruderGalleryListAdapter(Context context) {
        // Integer third of Global.getScreenWidth(), used for both width and height; for example
        // 1080 gives 360 and 1000 gives 333.
        itemWidth = itemHeight = Global.getScreenWidth() / 3;
        folerHeight = context.getResources().getDimensionPixelSize(R.dimen.gallery_folder_name_height);
        folderPadding = context.getResources().getDimensionPixelSize(R.dimen.gallery_item_folder_padding);
    }

    @Override
    public IntruderGalleryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.intruder_gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(IntruderGalleryListAdapter.ViewHolder holder, int position) {
        // Positions past the end of the list are skipped, which leaves the recycled row's old
        // content in place.
        if (list.size() > position) {
            String picPath = list.get(position).getPath();

            String url = "file://" + picPath;

            // Decodes at the cell size instead of full resolution and rotates by image metadata;
            // for example an item of 360, padding of 8 and name height of 40 give 352 by 400.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setResizeOptions(new ResizeOptions(itemWidth - folderPadding, itemHeight + folerHeight))
                    .build();

            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .build();

            holder.image_select.getLayoutParams().width = itemWidth - folderPadding;
            holder.image_select.getLayoutParams().height = itemHeight + folerHeight;

            holder.image.setController(draweeController);
            holder.folderThumb.getLayoutParams().height = itemHeight + folerHeight;
            // Position tags tell the shared onClick which row was hit; they are set again on each
            // bind because holders are recycled.
            holder.view.setTag(position);
            holder.view.setOnClickListener(this);

            holder.del_checkintruder.setTag(position);
            holder.del_checkintruder.setOnClickListener(this);
            // Checked state is restored from the map on every bind, because a recycled checkbox
            // still holds the previous row's state.
            if (getDelItemMap().get(picPath) != null) {
                holder.del_checkintruder.setChecked(true);
            } else {
                holder.del_checkintruder.setChecked(false);
            }

            if (isDelMode) {
                holder.del_checkintruder.setVisibility(View.VISIBLE);
            } else {
                holder.del_checkintruder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void changeDelMode(boolean isDelMode) {
        // Only stores the flag; rows show or hide their checkbox the next time they are bound.
        this.isDelMode = isDelMode;
    }

    @Override
    public void onDelIntruderCheckChange(View view, int position) {
        // Throws IndexOutOfBoundsException for a position outside the list. It only syncs the
        // checkbox inside view to the map and does not change the map itself.
        File intruderFile = list.get(position);
        CheckBox item_del_check = (CheckBox) view.findViewById(R.id.del_checkintruder);
        if (item_del_check != null) {
            if (delCheckMap.get(intruderFile.getPath()) != null) {
                item_del_check.setChecked(true);
            } else {
                item_del_check.setChecked(false);
            }
        }
    }

    public void setOnDelCheckChangeListener(OnDelCheckChangeListener listener) {
        this.onDelCheckChangeListener = listener;
    }

    public void setOnRecyclerItemClickListener(RecyclerViewListener listener) {
        this.recyclerViewListener = listener;
    }

    @Override
    public File getItem(int position) {
        return list.get(position);
    }

    @Override
    public void clearItems() {
        this.list.clear();
    }

    @Override
    public void addItems(List<File> files) {
        // No change notification is sent here, so the RecyclerView shows new items only after it
        // is notified elsewhere.
        this.list.addAll(files);
    }

    @Override
    public List<File> getItems() {
        return this.list;
    }

    @Override
    public HashMap<String, File> getDelItemMap() {
        return delCheckMap;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in onBindViewHolder; only views tagged there get this
        // listener.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.del_checkintruder:
            case R.id.row_layout:
                // Row and checkbox clicks take the same route; if the matching listener is null,
                // the click does nothing.
                if (isDelMode) {
                    if (onDelCheckChangeListener != null) {
                        onDelCheckChangeListener.onDelCheckChange(v, position);
                    }
                } else {
                    if (recyclerViewListener != null) {
                        recyclerViewListener.onItemClickListener(v, position);
                    }
                }
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb) public SimpleDraweeView image;
        @BindView(R.id.photo_select) public ImageView image_select;
        @BindView(R.id.del_checkintruder) public CheckBox del_checkintruder;
        @BindView(R.id.row_layout) public View view;
        @BindView(R.id.folder_thumb) public FrameLayout folderThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through
            // IntruderGalleryListAdapter$ViewHolder_ViewBinding, which throws if any id is missing
            // from the item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
