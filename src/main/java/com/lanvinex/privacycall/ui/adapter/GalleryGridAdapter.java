/*
 * Shows gallery folders as a grid of ThumbNail items in square cells a third of the screen wide.
 * Callers fill the list with addItem. Each bind counts the folder's images with a MediaStore query
 * on its bucket id, sets the name and count text, and loads the item's file path into the Drawee
 * view through Fresco at a reduced decode size. Cell size is fixed once in the constructor.
 */
package com.lanvinex.privacycall.ui.adapter;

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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 갤러리 Folder 목록 그리드형 출력 Adapter
 * 
 */
public class GalleryGridAdapter extends RecyclerView.Adapter<GalleryGridAdapter.ViewHolder> {
	private Context mContext;
	private ContentResolver mContentResolver;
	
	/**
	 * getItemList hands out this same instance, not a copy.
	 */
	private ArrayList<ThumbNail> mList = new ArrayList<ThumbNail>();
	
	private int itemWidth, itemHeight;

	public GalleryGridAdapter(Context context) {
		super();
		this.mContext = context;
		mContentResolver = mContext.getContentResolver();
		// Integer division drops any remainder: a 1080 px wide screen gives 360 px cells, and
		// height is set equal to width.
		itemWidth = Global.getScreenWidth() / 3;
		itemHeight = itemWidth;

	}

	
	@Override
	public GalleryGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.gallery_item_folder, parent, false);
		ViewHolder holder = new ViewHolder(v);

		return holder;
	}

	@Override
	public void onBindViewHolder(GalleryGridAdapter.ViewHolder holder, int position) {
		ThumbNail item = mList.get(position);

		if (item != null) {
			// The count is queried again on every bind and is not cached.
			int number = getFolderThumbCount(item.folderId);
			holder.folderLength.setText(String.valueOf(number));
			holder.text.setText(item.folderName);

			// With 360 px cells and a padding dimen of 8 px, the decode is resized to 360/4 - 8 =
			// 82 px on each side. The source is a file URI built from item.path, and autoRotate
			// applies the image's EXIF orientation.
			ImageRequest imageRequest =
					ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("file").path(item.path).build())
									   .setRotationOptions(RotationOptions.autoRotate())
									   .setResizeOptions(new ResizeOptions(itemWidth / 4 - mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_folder_padding), itemHeight / 4 - mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_folder_padding)))
									   .build();

			DraweeController draweeController = Fresco.newDraweeControllerBuilder()
													  .setImageRequest(imageRequest)
													  .build();

			// The selection overlay is the cell width less the padding, and the cell height plus
			// the name strip, so it covers both the thumbnail and the label.
			holder.image_select.getLayoutParams().width = itemWidth - mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_folder_padding);
			holder.image_select.getLayoutParams().height = itemHeight + mContext.getResources().getDimensionPixelSize(R.dimen.gallery_folder_name_height);

			holder.image.setController(draweeController);

			// Folder 이미지 height 조절
			holder.folderThumb.getLayoutParams().height = itemHeight;

		}
	}

	public ThumbNail getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return mList.size() <= position ? null : mList.get(position);
	}

	/**
	 * 폴더내 이미지 count
	 */
	private int getFolderThumbCount(String id) {
		// Counts rows in external images whose BUCKET_ID equals id; a null cursor or any exception
		// yields 0.
		int mFolderLength;
		try {
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

			// Only _ID is projected, since only the row count is read.
			String[] projection = { MediaStore.Images.ImageColumns._ID };

			String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
			String[] selectionArgs = { id };

			Cursor cursor = mContentResolver.query(uri, projection, selection,
					selectionArgs, null);

			if (cursor == null) {
				mFolderLength = 0;
			} else {
				mFolderLength = cursor.getCount();

				cursor.close();
			}
		} catch (Exception ex) {
			mFolderLength = 0;
		}

		return mFolderLength;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * ButterKnife fills these fields in the constructor through the generated binding class.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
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

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public ArrayList<ThumbNail> getItemList() {
		return mList;
	}

	/**
	 * Replaces rather than appends, because the list is cleared first; a null items argument makes
	 * addAll throw, the exception is swallowed, and the list is left empty.
	 */
	public void addItem(List<ThumbNail> items) {
		try {
			mList.clear();
			mList.addAll(items);
		} catch (Exception e) {
		}
	}



}
