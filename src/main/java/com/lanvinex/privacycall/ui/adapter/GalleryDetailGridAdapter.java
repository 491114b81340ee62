/*
 * Shows image files as a grid of square cells, each one third of the screen width wide. Each bind
 * loads the file at ThumbNail.path through Fresco at a reduced decode size and forces the cell
 * frame and the overlay image to that square size. addItem replaces the list without notifying
 * observers, and getItem and getItemList give callers access to the items.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class GalleryDetailGridAdapter extends RecyclerView.Adapter<GalleryDetailGridAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ThumbNail> mList;
    private int itemWidth;
    private int itemHeight;

    public GalleryDetailGridAdapter(Context context) {
        mList = new ArrayList<ThumbNail>();
        this.mContext = context;
        // Integer division gives the square side in pixels; for example, a 1080 pixel screen width
        // gives 360 by 360 cells.
        itemWidth = Global.getScreenWidth() / 3;
        itemHeight = itemWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_detail_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GalleryDetailGridAdapter.ViewHolder holder, int position) {
        ThumbNail item = mList.get(position);
        if (item != null) {
            // load async
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                    new Uri.Builder().scheme("file").path(item.path).build()
            ).setLocalThumbnailPreviewsEnabled(false)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setResizeOptions(new ResizeOptions(itemWidth / 4, itemHeight / 4))
                    .build();
            DraweeController draweeController =
                    Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
            holder.image.setController(draweeController);

            // Sizes are reapplied on every bind, so recycled cells always take the square size.
            holder.image_select.getLayoutParams().width = itemWidth;
            holder.image_select.getLayoutParams().height = itemHeight;
            holder.folderThumb.getLayoutParams().width = itemWidth;
            holder.folderThumb.getLayoutParams().height = itemHeight;
        }
    }

    public ThumbNail getItem(int position) {
        // A position at or past the end returns null rather than throwing.
        return mList.size() <= position ? null : mList.get(position);
    }

    public ArrayList<ThumbNail> getItemList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addItem(List<ThumbNail> list) {
        mList.clear();
        mList.addAll(list);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumb)
        SimpleDraweeView image;
        @BindView(R.id.photo_select)
        ImageView image_select;
        @BindView(R.id.folder_thumb)
        FrameLayout folderThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
