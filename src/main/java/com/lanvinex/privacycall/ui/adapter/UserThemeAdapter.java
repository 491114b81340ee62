/*
 * Shows theme backgrounds as thumbnails in a three-column grid. The constructor sets the cell
 * width to one third of the screen width and the cell height by the screen's aspect ratio, so each
 * cell has the screen's shape. Each bind builds a Fresco request sized to the cell and sets the
 * cell's height. addItem adds pages to the end, and page 0 starts with a built-in default skin
 * entry.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.BackgroundData;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

public class UserThemeAdapter extends RecyclerView.Adapter<UserThemeAdapter.ViewHolder> {
	private static final int NUM_COLUMNS = 3;
	private Context mContext;
	private ArrayList<BackgroundData.BackGroundContent> mList = new ArrayList<BackgroundData.BackGroundContent>();
	private int gridHeight;
	private int gridWidth;
	private int lcdWidth;
	private int lcdHeight;

	private float ratio;

	public UserThemeAdapter(Context context) {
		mContext = context;
		lcdWidth = context.getResources().getDisplayMetrics().widthPixels; // 화면 너비
		lcdHeight = context.getResources().getDisplayMetrics().heightPixels; // 화면 높이
		// On a 1080x1920 screen the ratio is 1920/1080, about 1.778. gridWidth is 1080/3 = 360,
		// and gridHeight is (int)(360 * 1.778) = 640.
		ratio = (float)lcdHeight/lcdWidth;
		gridWidth = lcdWidth/NUM_COLUMNS;
		gridHeight = (int)(gridWidth*ratio);
	}

	@Override
	public UserThemeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_user_theme, parent, false);

		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final UserThemeAdapter.ViewHolder holder,
								 final int position) {
		final BackgroundData.BackGroundContent item = mList.get(position);
		if (item != null) {
			// The icon and the image are cleared before the new request, so a reused cell does not
			// keep showing its previous theme while loading.
			holder.ani_icon.setVisibility(View.GONE);
			holder.thumb.setImageURI(Uri.EMPTY);
			Uri thumUri = Uri.EMPTY;
			// A numeric img_thumb is a drawable resource id, as addItem stores it, and is loaded
			// through a res URI. Any other non-empty string is parsed as a URI. Null or empty
			// stays Uri.EMPTY.
			if (Utils.isNumber(item.img_thumb)){
				thumUri = new Uri.Builder().scheme("res").path(item.img_thumb).build(); // 미리보기
			}else{
				if (!TextUtils.isEmpty(item.img_thumb)) {
					thumUri = Uri.parse(item.img_thumb); // 미리보기
				}
			}
			// ResizeOptions has Fresco decode close to the cell size instead of the full image
			// size.
			ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(thumUri)
					.setResizeOptions(new ResizeOptions(gridWidth, gridHeight))
					.build();
			// Animations are not played automatically, so animated thumbnails show as still
			// images.
			DraweeController dc = Fresco.newDraweeControllerBuilder()
					.setAutoPlayAnimations(false)
					.setImageRequest(imageRequest)
					.build();

			holder.thumb.setController(dc);
			// Every cell is forced to gridHeight, so the rows keep the screen's aspect ratio.
			holder.mainView.getLayoutParams().height = gridHeight;

		}
	}

	/**
	 * Adds to the end of the list and does not notify, so the caller must refresh. For page 0 the
	 * default entry is inserted at the front of the caller's own list. Its preview and thumb are
	 * the resource id written as a decimal string, which onBindViewHolder recognizes as a number.
	 */
	public void addItem(int page, ArrayList<BackgroundData.BackGroundContent> list) {
		BackgroundData refData = new BackgroundData();
		BackgroundData.BackGroundContent refOne = refData.new BackGroundContent();
		refOne.img_preview = String.valueOf(R.drawable.default_skin);
		refOne.img_thumb = String.valueOf(R.drawable.default_skin);
		if (page == 0) {
			list.add(0, refOne);
		}

		mList.addAll(list);

	}

	/**
	 * 현재 데이터를 반환한다.
	 */
	public ArrayList<BackgroundData.BackGroundContent> getList() {
		// Returns the live list, not a copy, so changes made through it reach the adapter.
		return mList;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		// 썸네일 이미지
		@BindView(R.id.theme_image) public SimpleDraweeView thumb;
		// Main Layout
		@BindView(R.id.main_view) public RelativeLayout mainView;
		// 애니 아이콘
		@BindView(R.id.ani_icon) ImageView ani_icon;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
