/*
 * Builds the app-lock screen's AppLovin native ad view: initLayot, run once from the constructor,
 * inflates the layout, shows the ad's main image and headline, and sets a tap handler. The image
 * comes from the ad's cached bitmap when it is still usable; otherwise it is loaded from the ad's
 * image URL through a Fresco request resized to the app-lock dimensions. Callers take the root
 * from getView and can reach the media view and CTA button through their getters; this class sets
 * no text or listener on the button.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.applovin.data.AppLovinNativeData;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ALAppLockView {

	/**
	 * Root of the inflated layout, returned by getView.
	 */
	private View mobviView;
	private SimpleDraweeView media;
	private Button btn_cta;
	private RelativeLayout layer_touch;
	private TextView title;

	private AppLovinNativeData adItem = null;
	private Context context;
	private AdsListener adsListener;

	public ALAppLockView(Context context, AppLovinNativeData last_ad, AdsListener adsListener) {
		this.context = context;
		this.adItem = last_ad;
		this.adsListener = adsListener;
		initLayot();
	}

	public View getView() {
		return mobviView;
	}

	private void initLayot() {

		// Inflated with a null parent, so the root is unattached until the caller adds it to a
		// container.
		mobviView = LayoutInflater.from(context).inflate(R.layout.view_ad_native_app_lock, null);
		media = (SimpleDraweeView) mobviView.findViewById(R.id.media);
		btn_cta = (Button) mobviView.findViewById(R.id.btn_cta);

		title = (TextView) mobviView.findViewById(R.id.title);
		layer_touch = (RelativeLayout) mobviView.findViewById(R.id.layer_touch);

		// Drawing a recycled bitmap throws, so a null or recycled bitmap falls back to the URL
		// branch.
		if (adItem.getBitmap() != null && !adItem.getBitmap().isRecycled()) {
			media.setScaleType(ImageView.ScaleType.FIT_XY);
			media.setImageBitmap(adItem.getBitmap());
		} else {
			Uri uri = Uri.parse(adItem.getAssetImageMain());
			// The resize options limit the decoded image to ad_app_lock_width by
			// ad_app_lock_height instead of the full source size.
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
					.setRequestPriority(Priority.HIGH)
					.setResizeOptions(new ResizeOptions((int)context.getResources().getDimension(R.dimen.ad_app_lock_width), (int)context.getResources().getDimension(R.dimen.ad_app_lock_height)))
					.build();

			// Passing the old controller lets Fresco reuse it rather than build a new one for this
			// view.
			DraweeController draweeController = Fresco.newDraweeControllerBuilder()
					.setAutoPlayAnimations(false)
					.setOldController(media.getController())
					.setImageRequest(request)
					.build();
			media.setController(draweeController);
		}


		title.setText(adItem.getAssetTextHeadline());
		// set user click event
		layer_touch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ad's click action runs first, then the listener gets onClick(3); the
				// listener may be null.
				adItem.actionClick();
				if (adsListener != null)
					adsListener.onClick(3);
			}
		});
	}

	public SimpleDraweeView getMediaView() {
		return media;
	}

	public Button getInstallBtn() {
		return btn_cta;
	}
}
