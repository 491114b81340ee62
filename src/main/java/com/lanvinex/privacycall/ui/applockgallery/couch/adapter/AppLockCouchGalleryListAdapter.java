/*
 * Feeds the wallpaper grid. It copies the shared resource-id list once at construction. Each bind
 * loads one drawable through a Fresco "res" request, downscaled to the cell size, and sets the
 * sizes of the cell's frame and overlay. Clicks report the adapter position to the listener set by
 * setOnRecyclerItemClickListener.
 */
package com.lanvinex.privacycall.ui.applockgallery.couch.adapter;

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
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class AppLockCouchGalleryListAdapter extends RecyclerView.Adapter<AppLockCouchGalleryListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Integer> list;
    private int itemWidth;
    private int itemHeight;
    private int folerHeight;
    private int folderPadding;

    private RecyclerViewListener recyclerViewListener;

    public AppLockCouchGalleryListAdapter(Context context){
        this.list = new ArrayList<>();
        this.context = context;
        // Each cell gets a third of the screen width, e.g. 1080 px gives 360 px. Integer division
        // drops the rest, e.g. 1081 still gives 360.
        this.itemWidth = Global.getScreenWidth() / 3;
        // Cells start square, and the folder-name height is added to them at bind time.
        this.itemHeight = this.itemWidth;

        this.folerHeight = context.getResources().getDimensionPixelSize(R.dimen.gallery_folder_name_height);
        this.folderPadding = context.getResources().getDimensionPixelSize(R.dimen.gallery_item_folder_padding);

        // A private copy, so later changes to the shared list do not show here until addItems
        // replaces the contents.
        list.addAll(Global.appLockCouchBgList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.couch_gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Guards against a position past the list's end, so such a cell keeps whatever it showed
        // before.
        if(list.size() > position){
            int path = list.get(position);

            // Load the drawable resource id through Fresco's "res" scheme
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(
                            new Uri.Builder()
                                    .scheme("res")
                                    .path(String.valueOf(path))
                                    .build())
                            .setRotationOptions(RotationOptions.autoRotate())
                            .setResizeOptions(new ResizeOptions(itemWidth - folderPadding, itemHeight + folerHeight))
                            .build();

            // A new controller on every bind replaces any request the recycled view was still
            // running.
            DraweeController thumbDrawController  = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .build();

            // The overlay matches the decode size, e.g. with a 360 px width, 8 px padding and 40
            // px name height it becomes 352 by 400 px.
            holder.image_select.getLayoutParams().width = itemWidth - folderPadding;
            holder.image_select.getLayoutParams().height = itemHeight + folerHeight;

            holder.image.setController(thumbDrawController);
            // Only the frame's height is set, so its width stays as the layout gives it.
            holder.folderThumb.getLayoutParams().height = itemHeight + folerHeight;

            // The position is stored on the view so the shared click listener can read it back
            // without keeping a reference to the holder.
            holder.view.setTag(position);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that happen before a listener is set are ignored.
                    if(recyclerViewListener != null){
                        int pos = (int) view.getTag();
                        recyclerViewListener.onItemClickListener(view, pos);
                    }
                }
            });
        }
    }

    /**
     * Fills the list with the built-in lock-screen backgrounds; the argument is not read.
     */
    public void addItems(ArrayList<Integer> items) {
        list.clear();
        list.addAll(Arrays.asList(Global.couchAppLockBg));
        notifyDataSetChanged();
    }

    /**
     * Returns the live list and not a copy, so changes made by callers change the adapter without
     * a notify call.
     */
    public ArrayList<Integer> getItems() {
        return list;
    }

    public void setOnRecyclerItemClickListener(RecyclerViewListener recyclerViewListener) {
        this.recyclerViewListener = recyclerViewListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the cell's root and the three views bound by id, and ButterKnife fills them in the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.thumb)
        SimpleDraweeView image;

        @BindView(R.id.folder_thumb)
        FrameLayout folderThumb;

        @BindView(R.id.photo_select)
        ImageView image_select;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.view = itemView;
        }
    }
}
