/*
 * Wraps an AdMob native express ad for the boost and theme/background popups. The constructor
 * builds the popup layout and sizes the ad view according to adTypeID. reloadAd requests an ad,
 * and showAd stores the parent container but attaches the layout only if a load has already
 * succeeded. onAdLoaded attaches nothing itself, so the ad appears only when showAd runs after
 * onLoaded. Every AdsListener callback here passes 1.
 */
package com.lanvinex.privacycall.ads.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsBase;
import com.lanvinex.privacycall.ads.AdsConstants;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class AMNativeExpress extends AdsBase {
	private static final String TAG = "AMNative";
	private NativeExpressAdView nativeExpressAdView;
	private RelativeLayout nativeAdView;
	/**
	 * Set only by onAdLoaded and never cleared here, so after one successful load every later
	 * showAd attaches the layout.
	 */
	private boolean isLoaded = false;
	
	public AMNativeExpress(Context con, int adTypeID, AdsListener adsListener) {
		super(con, adTypeID, adsListener);
		initialize();
	}
	
	@Override
	public void destroy() {
		nativeExpressAdView.destroy();
		nativeExpressAdView = null;
	}
	
	public boolean isLoaded() {
		return isLoaded;
	}

	public void showAd(ViewGroup adViewLayout) {
		isShow = true;
		adParentView = adViewLayout;
		if(isLoaded()) show();
	}

	public void reloadAd() {
		nativeExpressAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isLoaded = true;
				retryLoadCnt = 0;
				if(adsListener != null) adsListener.onLoaded(1);
			}
			
			@Override
			public void onAdOpened() {
				LogUtils.e(TAG, "onAdOpened.");

				if(adsListener != null) adsListener.onClick(1);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// retryLoadCnt counts consecutive failures and is reset only on success. Starting
				// from 0, the values 0, 1 and 2 retry, so the fourth failure in a row falls
				// through to the error report.
				if(retryLoadCnt++ < 3) {
					reloadAd();
				} else {
					// Network errors are kept out of the stored AdMob error count; every other
					// code raises it by one.
					if(errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR) {
						// 2: 네트워크 에러
						int cntAErr = Global.getAdmobEAdError();
						Global.setAdmobEAdError(++cntAErr);
					}
					
					if(adsListener != null) adsListener.onError(1);
				}
			}
		});
		
		AdRequest adRequest = new AdRequest.Builder().build();
		nativeExpressAdView.loadAd(adRequest);
	}

	/**
	 * Only the boost and theme/background types build views; for any other adTypeID both view
	 * fields stay null.
	 */
	private void initialize() {
		LayoutInflater inflater = LayoutInflater.from(con);
		switch(adTypeID) {
		case AdsConstants.AD_ID_BOOST_DLG:
			// boost popup layout
			nativeAdView = (RelativeLayout) inflater.inflate(R.layout.view_am_express_boost_popup, null);
			RelativeLayout ad_view = (RelativeLayout) nativeAdView.findViewById(R.id.ad_view);
			
			nativeExpressAdView = new NativeExpressAdView(con);
			// getDimension returns pixels, which go through Utils.dpFromPx because AdSize takes
			// its width and height in dp.
			int width = (int) Utils.dpFromPx(con.getResources().getDimension(R.dimen.popup_adview_width));
			int height = (int) Utils.dpFromPx(con.getResources().getDimension(R.dimen.popup_adview_height));
			nativeExpressAdView.setAdSize(new AdSize(width, height));
			nativeExpressAdView.setAdUnitId(getAMAdId());
			ad_view.addView(nativeExpressAdView);
			
			// Only the boost layout has a close button, reporting onClose(1); the theme layout
			// below adds the ad view straight to its root.
			nativeAdView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(adsListener != null) adsListener.onClose(1);
				}
			});
			break;
		case AdsConstants.AD_ID_BG_THEME_DLG:
		case AdsConstants.AD_ID_BG_APPLOCK_DLG:
			// theme / background popup layout
			nativeAdView = (RelativeLayout) inflater.inflate(R.layout.view_am_express_set_theme_bg_popup, null);
			nativeExpressAdView = new NativeExpressAdView(con);
			width = (int) Utils.dpFromPx(con.getResources().getDimension(R.dimen.view_set_theme_dlg_width));
			height = (int) Utils.dpFromPx(con.getResources().getDimension(R.dimen.view_set_theme_dlg_real_ad_height));
			nativeExpressAdView.setAdSize(new AdSize(width, height));
			nativeExpressAdView.setAdUnitId(getAMAdId());

			nativeAdView.addView(nativeExpressAdView);
			break;
		}
		
	}
	
	/**
	 * The parent container is emptied first, so repeated showAd calls leave a single copy of the
	 * layout.
	 */
	private void show() {
		removeAdView();
		adParentView.addView(nativeAdView);
	}
	
	private void removeAdView() {
		if(nativeExpressAdView != null) {
			try { adParentView.removeAllViews(); } catch(Exception e) {}
		}
	}
}
