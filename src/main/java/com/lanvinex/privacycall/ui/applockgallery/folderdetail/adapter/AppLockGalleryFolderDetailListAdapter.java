/*
 * Backs the folder detail grid with an in-memory list of ThumbNail entries and plays both adapter
 * roles: Model, to fill, read or empty the list, and View, to redraw. Cells are square, a third of
 * the screen wide, and each loads its file through Fresco at reduced size. Changing the data does
 * not notify the RecyclerView, so callers must call refresh after addItem or clearItem. Clicks go
 * to a listener that the fragment sets, along with the cell's position.
 */
package com.lanvinex.privacycall.ui.applockgallery.folderdetail.adapter;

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
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class AppLockGalleryFolderDetailListAdapter extends RecyclerView.Adapter<AppLockGalleryFolderDetailListAdapter.ViewHolder> implements AppLockGalleryFolderDetailListAdapterContract.Model,AppLockGalleryFolderDetailListAdapterContract.View {
    private ArrayList<ThumbNail> mList;
    private Context mContext;
    private int itemWidth;
    private int itemHeight;
    private RecyclerViewListener recyclerViewListener;

    public AppLockGalleryFolderDetailListAdapter(Context context) {
        this.mList = new ArrayList<ThumbNail>();
        mContext = context;
        // Computed once from the screen width, so a width of 1080 gives 360 by 360 cells, which
        // matches the three-column grid.
        itemWidth = Global.getScreenWidth() / 3;
        itemHeight = itemWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_detail_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ThumbNail item = mList.get(position);

        if (item != null) {
            // The stored path becomes a file-scheme Uri that Fresco loads from local storage.
            Uri uri = new Uri.Builder().scheme("file")
                    .path(item.path)
                    .build();

            // decode at a quarter of the cell size
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setLocalThumbnailPreviewsEnabled(false).setRotationOptions(RotationOptions.autoRotate()).setResizeOptions(new ResizeOptions(itemWidth/4, itemHeight/4)).build();
            // With 360-pixel cells, the request above asks for about 90 by 90. A new controller on
            // each bind replaces whatever the recycled cell showed before.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build();
            holder.image.setController(draweeController);
            // Sizes are set on every bind so the overlay and frame fill the square cell whatever
            // the layout file declares.
            holder.image_select.getLayoutParams().width = itemWidth;
            holder.image_select.getLayoutParams().height = itemHeight;

            holder.folderThumb.getLayoutParams().width = itemWidth;
            holder.folderThumb.getLayoutParams().height = itemHeight;

            // The position is stored on the view and read back in the click handler, so a click
            // reports the position from the latest bind.
            holder.view.setTag(position);

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int position = (int)v.getTag();

                    // Clicks that arrive before a listener is set are dropped.
                    if(recyclerViewListener != null)
                        recyclerViewListener.onItemClickListener(v, position);
                }
            });
        }
    }

    @Override
    public ThumbNail getItem(int position) {
        // Positions at or past the end return null instead of throwing, so position 5 on a 5-item
        // list gives null.
        return mList.size() <= position ? null : mList.get(position);
    }

    @Override
    public void clearItem() {
        mList.clear();;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.folder_thumb)
        FrameLayout folderThumb;
        /**
         * Thumb
         */
        @BindView(R.id.thumb)
        SimpleDraweeView image;

        /**
         * photo_select
         */
        @BindView(R.id.photo_select)
        ImageView image_select;

        /**
         * The whole cell view, used as the click target and the holder of the position tag.
         */
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            view = itemView;

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void addItem(List<ThumbNail> list) {
        // Appends without notifying the RecyclerView, so the new rows appear only after refresh.
        mList.addAll(list);
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnRecyclerItemClickListener(RecyclerViewListener listener) {
        recyclerViewListener = listener;
    }
}
