/*
 * Loads one native ad through the AppLovin server-to-server connector and keeps the result. The
 * placement comes from the shared base class, which maps the id given to the constructor. loadAd
 * starts the request. On success the callback stores the data, clears the error state, hooks up
 * click statistics and then notifies the multiple-request listener. Failures retry until the base
 * error cap is reached, and the getters and trackerImpression tolerate data being absent.
 */
package com.lanvinex.privacycall.ads.multipleReq;

import android.content.Context;

import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.AdsStatManager;
import com.lanvinex.privacycall.ads.MutipleAdsListener;
import com.lanvinex.privacycall.ads.applovin.AppLovinS2SConnect;
import com.lanvinex.privacycall.ads.applovin.data.AppLovinNativeData;
import com.lanvinex.privacycall.ads.applovin.listener.AppLovinAdsListener;

public class ALAdsData extends BaseAdsData{
    private static final String TAG = ALAdsData.class.getSimpleName();

    private AppLovinNativeData alAdLoadedData;

    public ALAdsData(Context mContext, int placement, MutipleAdsListener listener) {
        // Platform type 3 identifies AppLovin and is also reported with click statistics; the
        // placement argument becomes the base class's ads id.
        super(mContext, 3, placement, listener);
    }

    @Override
    public void destroy() {
        this.adsListener = null;
        alAdLoadedData = null;
    }

    /**
     * 광고 플랫폼의 SDK를 이용해서 광고 가져오기 시작
     */
    public void loadAd() {
        AppLovinS2SConnect.getInstance().requestAd(getALPlacement(), new AppLovinAdsListener() {
            @Override
            public void onNativeAdsLoaded(AppLovinNativeData appLovinNativeData) {
                isLoaded = true;
                adErrCnt = 0;
                adErrMessage = "";
                alAdLoadedData = appLovinNativeData;

                // Only clicks are acted on: each one logs a statistic tagged with platform 3 and
                // this slot's id and placement.
                alAdLoadedData.setClickListener(new AdsListener() {
                    @Override
                    public void onLoaded(int position) {

                    }

                    @Override
                    public void onError(int position) {

                    }

                    @Override
                    public void onClick(int position) {
                        AdsStatManager.getInstance().addAdsStatInfo(true, 3, AdsId, AdsPlacement);
                    }

                    @Override
                    public void onClose(int position) {

                    }

                    @Override
                    public void onVideoEnterFullScreen(int position) {
                    }

                    @Override
                    public void onVideoExitFullScreen(int position) {

                    }

                });

                // destroy nulls the listener, so a response arriving afterwards still stores its
                // data but notifies no one.
                if (adsListener != null) {
                    adsListener.onLoaded(ALAdsData.this);
                }
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                // Each retry issues a fresh request with a new callback; with MAX_ERROR_CNT of 3,
                // the first and second failures retry and the third stops, since the count reaches
                // 3.
                adErrCnt = adErrCnt + 1;

                if (adErrCnt < MAX_ERROR_CNT) {
                    loadAd();
                }
            }
        });
    }

    public String getAdTitle() {
        return alAdLoadedData != null ? alAdLoadedData.getAssetTextHeadline() : "Not Load";
    }

    public AppLovinNativeData getAppLovinNativeData() {
        return alAdLoadedData;
    }

    public void trackerImpression(){
        if(alAdLoadedData != null) {
            alAdLoadedData.trackerImpression();
        }
    }

}
