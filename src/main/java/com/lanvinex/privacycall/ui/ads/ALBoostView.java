/*
 * Builds the boost screen's AppLovin native ad view: initLayot, run from the constructor, inflates
 * the layout, logs the ad, and fills the icon, main image, headline, body text and call-to-action
 * text. Tapping the touch layer records the ad click and calls onClose(3); the close button calls
 * onClose(3) without the ad click. getView returns the root for the caller to attach.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.applovin.data.AppLovinNativeData;
import com.facebook.drawee.view.SimpleDraweeView;

public class ALBoostView {

	private View mainView;
	private SimpleDraweeView mediaView;
	private SimpleDraweeView img_ico;
	private TextView tv_title;
	private TextView tv_description;
	private Button btn_cta;
	private ImageView btn_close;
	private LinearLayout layer_touch;

	private AppLovinNativeData adItem = null;
	private Context context;
	private AdsListener adsListener;

	public ALBoostView(Context context, AppLovinNativeData last_ad, AdsListener adsListener) {
		this.context = context;
		this.adItem = last_ad;
		this.adsListener = adsListener;
		initLayot();
	}

	public View getView() {
		return mainView;
	}

	private void initLayot() {

		// Inflated with a null parent; the caller attaches the returned root.
		mainView = LayoutInflater.from(context).inflate(R.layout.applovin_boost_ad_view, null);
		adItem.Log();

		mediaView = (SimpleDraweeView) mainView.findViewById(R.id.media);
		img_ico = (SimpleDraweeView) mainView.findViewById(R.id.icon);
		tv_title = (TextView) mainView.findViewById(R.id.title);
		btn_cta = (Button) mainView.findViewById(R.id.btn_cta);
		tv_description = (TextView) mainView.findViewById(R.id.description);
		btn_close = (ImageView) mainView.findViewById(R.id.btn_close);
		layer_touch = (LinearLayout) mainView.findViewById(R.id.layer_touch);

		// setImageURI with a URL string lets Fresco load the icon and main image asynchronously.
		img_ico.setImageURI(adItem.getAssetImageIcon());
		mediaView.setImageURI(adItem.getAssetImageMain());
		tv_title.setText(adItem.getAssetTextHeadline());
		tv_description.setText(adItem.getAssetTextMain());
		btn_cta.setText(adItem.getAssetTextCTA());

		// set user click event
		layer_touch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tap triggers the ad's click action and then reports onClose(3), not onClick.
				adItem.actionClick();
				if (adsListener != null)
					adsListener.onClose(3);
			}
		});

		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing does not call actionClick, so no ad click is recorded.
				if (adsListener != null)
					adsListener.onClose(3);
			}
		});
	}
}
