/*
 * Builds the app-lock screen's Facebook Audience Network native ad view: initLayot, run from the
 * constructor, inflates the layout, shows a cover image and the ad title, and gives layer_touch to
 * the SDK for click handling. The cover image comes from the supplied bitmap when usable,
 * otherwise from the ad's cover image URL through a Fresco request sized to the app-lock
 * dimensions. The SDK reports clicks through the ad listener, which forwards onClick(0), and
 * reports impressions, which are logged only in develop mode. unRegisterAdView undoes the
 * registration for layer_touch.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FBAppLockView {

	private View mainView;
	private RelativeLayout layer_touch;
	private TextView title;

	private Context context;
	private NativeAd nativeAd;
	private Bitmap bitmap;
	/**
	 * Not read or written anywhere in this class.
	 */
	private boolean onceTouch;
	private AdsListener adsListener;

	public FBAppLockView(Context context, NativeAd nativeAd, AdsListener adsListener, Bitmap bitmap) {
		this.adsListener = adsListener;
		this.context = context;
		this.nativeAd = nativeAd;
		this.bitmap = bitmap;
		initLayot();
	}

	public View getView() {
		return mainView;
	}

	private void initLayot() {
		// Inflated with a null parent; the caller attaches the root returned by getView.
		mainView = LayoutInflater.from(context).inflate(R.layout.view_ad_fb_native_app_lock, null);
		layer_touch = (RelativeLayout) mainView.findViewById(R.id.layer_touch);
		title = (TextView) mainView.findViewById(R.id.title);
		SimpleDraweeView media = (SimpleDraweeView) mainView.findViewById(R.id.media);
		// Drawing a recycled bitmap throws, so a null or recycled bitmap falls back to loading the
		// cover image by URL.
		if(bitmap != null && !bitmap.isRecycled()){
			media.setScaleType(ImageView.ScaleType.FIT_XY);
			media.setImageBitmap(bitmap);
		} else {
			Uri uri = Uri.parse(nativeAd.getAdCoverImage().getUrl());
			// The resize options cap the decoded size at ad_app_lock_width by ad_app_lock_height.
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
		title.setText(nativeAd.getAdTitle());
		// The SDK takes over clicks on layer_touch and tracks impressions for it; clicks come back
		// through onAdClicked rather than a local OnClickListener.
		nativeAd.registerViewForInteraction(layer_touch);
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				/**
				 * 광고 로드에 실패하면 호출 됨.
				 */
			}

			@Override
			public void onAdLoaded(Ad ad) {
				/**
				 * 광고 로드가 성공하면 호출 됨.
				 */
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Clicks on this ad are reported to the listener as onClick(0).
				if (adsListener != null)
					adsListener.onClick(0);
			}
		});
		nativeAd.setImpressionListener(new ImpressionListener() {
			@Override
			public void onLoggingImpression(Ad ad) {
				// Logs the placement ID, or "0" when the ad is null, only when
				// Global.isDevelopMode() is true.
				if (Global.isDevelopMode()) LogUtils.d("FBAppLockView", "임프레션 ID : " + (ad != null ? ad.getPlacementId() : "0"));
			}
		});
	}

	public void unRegisterAdView() {
		// Releases the view registered in initLayot so the SDK stops handling its clicks and
		// impressions.
		nativeAd.unregisterView();
	}
}
