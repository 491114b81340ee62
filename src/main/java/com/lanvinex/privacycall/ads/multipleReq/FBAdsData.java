/*
 * Wraps one Facebook Audience Network native ad for a slot. The constructor creates the ad object
 * with the slot's placement key and a listener, and loadAd starts the request. The listener's
 * callbacks update the shared load state, notify the multiple-request listener on success and log
 * clicks. On an error the ad is destroyed and rebuilt before loading again, until the base error
 * cap stops it.
 */
package com.lanvinex.privacycall.ads.multipleReq;

import android.content.Context;

import com.lanvinex.privacycall.ads.AdsStatManager;
import com.lanvinex.privacycall.ads.MutipleAdsListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;

public class FBAdsData extends BaseAdsData {

    private static final String TAG = "FBNative";

    private NativeAd fbAd;
    private Ad fbAdLoadedData;

    private AdListener fbCommonListener;
    private MediaViewListener fbMediaListener;

    private int noFillCnt;


    public FBAdsData(Context mContext, int adType, MutipleAdsListener listener) {
        // Platform type 0 marks Facebook, and adType becomes the base ads id.
        super(mContext, 0, adType, listener);

        initFBAd();
    }

    @Override
    public void destroy() {
        if(fbAd != null) {
            fbAd.destroy();
        }

        fbAd = null;
        fbCommonListener = null;
        fbMediaListener = null;
        fbAdLoadedData = null;

    }

    /**
     * 광고 플랫폼의 SDK를 이용해서 광고 가져오기 시작
     *
     */
    public void loadAd() {
        // fbAd is null after destroy or reset, so it is rebuilt, listener included, before
        // loading.
        if(fbAd == null) {
            initFBAd();
        }

        fbAd.loadAd();
    }

    public String getAdTitle() {
        return fbAd != null ? fbAd.getAdTitle() : "Not Load";
    }

    public NativeAd getNativeAd() {
        return fbAd;
    }

    private void initFBAd() {
        if (fbAd == null) {
            fbAd = new NativeAd(context, getFBAdId());

            setFBListener();
        }
    }

    /**
     * reset nulls fbAd, so the following loadAd goes through initFBAd and gets a new NativeAd with
     * a new listener instead of reusing the destroyed one.
     */
    private void reloadAd() {
        reset();

        loadAd();
    }

    private void reset() {
        resetBaseData();

        if(fbAd != null) {
            fbAd.destroy();
        }

        fbAd = null;
        fbCommonListener = null;
        fbMediaListener = null;
    }

    private void setFBListener() {
        fbCommonListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                adErrCnt = adErrCnt + 1;

                // The count starts at 0, so the first and second errors reload and the third
                // stops.
                if(adErrCnt < MAX_ERROR_CNT) {
                    reloadAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                isLoaded = true;
                adErrCnt = noFillCnt = 0;
                adErrMessage = "";
                fbAdLoadedData = ad;

                if(adsListener != null) {
                    adsListener.onLoaded(FBAdsData.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsStatManager.getInstance().addAdsStatInfo(true, 0, AdsId, AdsPlacement);
            }
        };
        fbAd.setAdListener(fbCommonListener);
    }

}
