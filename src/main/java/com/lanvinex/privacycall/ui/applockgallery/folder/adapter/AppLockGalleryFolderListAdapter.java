/*
 * Holds the folder ThumbNail list for the grid and draws each cell: folder name, image count and a
 * downscaled cover loaded with Fresco from a local file path. Cell size is fixed at construction
 * as a square one third of the screen wide. Callers fill and read it through the Model side
 * (addItem, clearItem, getItem) and redraw it through refresh(). addItem and clearItem do not
 * notify RecyclerView themselves, so a refresh must follow them. Clicks report the tagged position
 * to the listener set by setOnRecyclerItemClickListener.
 */
package com.lanvinex.privacycall.ui.applockgallery.folder.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public class AppLockGalleryFolderListAdapter extends RecyclerView.Adapter<AppLockGalleryFolderListAdapter.ViewHolder>
        implements AppLockGalleryFolderListAdapterContract.Model, AppLockGalleryFolderListAdapterContract.View {
    private Context mContext;
    private ContentResolver mContentResolver;

    /**
     * Square cell side in pixels; for example, a 1080 px wide screen gives 360 for both.
     */
    private int itemWidth;
    private int itemHeight;

    private ArrayList<ThumbNail> mList = new ArrayList<>();

    private RecyclerViewListener recyclerViewListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row root, used to hold the position tag and the click listener.
         */
        View view;

        @BindView(R.id.folder_thumb)
        FrameLayout folderThumb;
        @BindView(R.id.thumb)
        SimpleDraweeView image;

        @BindView(R.id.photo_select)
        ImageView image_select;

        @BindView(R.id.text)
        TextView text;

        @BindView(R.id.folder_length)
        TextView folderLength;



        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            view = v;
        }

    }

    public AppLockGalleryFolderListAdapter(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        itemWidth = Global.getScreenWidth() / 3;
        itemHeight = itemWidth;

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_item_folder, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is below getItemCount(), so get stays in range; a null entry leaves the
        // recycled row showing whatever it held before.
        final ThumbNail item = mList.get(position);

        if (item != null) {


            // Counts the folder's images with a MediaStore query each time the row is bound.
            int number = getFolderThumbCount(item.folderId);

            holder.folderLength.setText(String.valueOf(number));

            holder.text.setText(item.folderName);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(
                            new Uri.Builder()
                                    .scheme("file").path(item.path)
                                    .build())
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setResizeOptions(new ResizeOptions(itemWidth / 4 - mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_folder_padding), itemHeight / 4 - mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_folder_padding)))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .build();

            // With a 360 px cell, 8 px padding and a 48 px name height, the overlay becomes 352 x
            // 408 while the thumbnail frame is 360 high.
            holder.image_select.getLayoutParams().width = itemWidth - mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_folder_padding);
            holder.image_select.getLayoutParams().height = itemHeight + mContext.getResources().getDimensionPixelSize(R.dimen.gallery_folder_name_height);
            holder.image.setController(controller);
            holder.folderThumb.getLayoutParams().height = itemHeight;

            // The tag is set again on every bind, so a recycled view reports its current position
            // rather than the one it had when first bound.
            holder.view.setTag(position);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, clicks do nothing.
                    if (recyclerViewListener != null) {
                        final int position = (int) v.getTag();
                        recyclerViewListener.onItemClickListener(v, position);
                    }
                }
            });


        }

    }

    @Override
    public ThumbNail getItem(int position) {
        // Positions at or past the size return null instead of throwing; negative positions still
        // throw.
        return mList.size() <= position ? null : mList.get(position);
    }

    @Override
    public void clearItem() {
        // Does not notify the RecyclerView; call refresh() afterwards.
        mList.clear();
    }

    private int getFolderThumbCount(String id) {
        int len = 0;
        try {

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] columns = new String[]{MediaStore.Images.ImageColumns._ID};
            // The bucket id selects the folder and is passed as a bound argument rather than
            // joined into the clause.
            String selectionClause = MediaStore.Images.ImageColumns.BUCKET_ID + "=?";

            Cursor imageCursor = mContentResolver.query(uri, columns, selectionClause, new String[]{id}, null);

            // A null cursor, or any exception from the query, gives a count of 0.
            if (imageCursor == null) {
                len = 0;
            } else {
                len = imageCursor.getCount();
                // Only the row count is needed, so the cursor is closed straight away.
                imageCursor.close();
            }

        } catch (Exception e) {
            len = 0;
        }

        return len;
    }

    public void setOnRecyclerItemClickListener(RecyclerViewListener recyclerViewListener) {
        this.recyclerViewListener = recyclerViewListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void addItem(List<ThumbNail> list) {
        try {
            // A null list makes addAll throw; the exception is swallowed and the list stays as it
            // was. Redrawing is left to refresh().
            mList.addAll(list);
        } catch (Exception e) {
        }
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }


}
