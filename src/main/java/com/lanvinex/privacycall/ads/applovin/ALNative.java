/*
 * Shows one AppLovin native ad inside a given parent view, in the layout for the placement chosen
 * by adIndex. The constructor takes the oldest ad cached by ALAdManager if there is one; otherwise
 * reloadAd requests a fresh ad for this placement. Once an ad is present, showAd builds the
 * matching view, adds it to the parent and records an impression. Load results reach the caller
 * through adsListener with type code 3.
 */
package com.lanvinex.privacycall.ads.applovin;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.ads.AdsBase;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.applovin.data.AppLovinNativeData;
import com.lanvinex.privacycall.ads.applovin.listener.AppLovinAdsListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.ads.ALAppLockView;
import com.lanvinex.privacycall.ui.ads.ALBoostView;
import com.lanvinex.privacycall.ui.ads.ALSetThemeView;
import com.lanvinex.privacycall.utils.LogUtils;

public class ALNative extends AdsBase {
    private static final String TAG = "ALNative";

    /**
     * True once an ad is held, either from the shared cache at construction or from a successful
     * request.
     */
    private boolean isLoaded;
    private final int adIndex;

    // Applovin에서 받은 데이터
    private AppLovinNativeData nativeAd;

    private ALBoostView boostView;
    private ALSetThemeView themeView;
    private ALAppLockView appLockView;

    public ALNative(final Context context, final int adIndex, final AdsListener adsListener) {
        super(context, adIndex, adsListener);
        this.adIndex = adIndex;

        isLoaded = false;

        LogUtils.e(TAG, "create");
        initialize();
    }

    @Override
    public void destroy() {
    }

    public boolean isLoaded() {
        LogUtils.e(TAG, "isLoaded : " + isLoaded);
        return isLoaded;
    }

    /**
     * Without a loaded ad this only records the parent and the show flag; a successful load in
     * this class does not call show by itself.
     */
    public void showAd(final ViewGroup parentView) {
        isShow = true;
        adParentView = parentView;
        if (isLoaded()) {
            show();
        }
    }

    public void reloadAd() {
        LogUtils.e(TAG, "reloadAd");

        // An ad already held is reported as loaded again instead of being requested anew.
        if (nativeAd != null) {
            if (adsListener != null) {
                adsListener.onLoaded(3);
            }
        } else {
            load();
        }
    }

    public void clearUsedPreloadAd() {
        // Drops this ad from the shared cache; an ad that came from load rather than the cache
        // matches nothing there, so nothing changes.
        ALAdManager.getInstance().removeUsedAd(nativeAd);
    }

    private void load() {
        AppLovinS2SConnect.getInstance().requestAd(getALPlacement(), new AppLovinAdsListener() {
            @Override
            public void onNativeAdsLoaded(AppLovinNativeData ad) {
                LogUtils.e(TAG, "load : " + getALPlacement());
                // applovin 광고 로딩 성공시 에러 카운터를 초기화 시킴
                Global.setAppLovinAdError(0);
                isLoaded = true;
                nativeAd = ad;

                if (adsListener != null) {
                    adsListener.onLoaded(3);
                }
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                // onError fires on every failure, retries included, so with a fresh counter a run
                // that never succeeds reports four errors.
                if (adsListener != null) {
                    adsListener.onError(3);
                }

                // retryLoadCnt comes from the base class and is reset here only after the error
                // count is raised.
                if (retryLoadCnt++ < 3) {
                    String errorMsg = "onNativeAdsFailedToLoad : " + getALPlacement();
                    LogUtils.e(TAG, errorMsg);
                    load();
                } else {
                    // 광고 에러 카운터를 +1 한다
                    Global.setAppLovinAdError(Global.getAppLovinAdError() + 1);

                    retryLoadCnt = 0;
                }

                if (Global.isDevelopMode()) {
                    String errorMsg = "onLoadAdError. ";
                    LogUtils.e(TAG, errorMsg);
                }
            }
        });
    }

    private void initialize() {
        nativeAd = ALAdManager.getInstance().getNativeAd();

        if (nativeAd != null) {
            LogUtils.e(TAG, "initialize. have data");
            isLoaded = true;
        } else {
            LogUtils.e(TAG, "initialize. dont have data");
        }
    }

    private void show() {
        LogUtils.e(TAG, "show : " + this.adIndex);
        // Index 1 is the boost view, 2 and 3 the theme popup, 4 the app lock; any other index
        // shows nothing.
        switch (adIndex) {
            case 1:
                setBoostLayoutAdView();
                break;
            case 2:
            case 3:
                setThemePopupLayoutAdView();
                break;
            case 4:
                setAppLockLayoutAdView();
                break;
        }
    }

    private void setBoostLayoutAdView() {
        if (this.nativeAd != null) {
            // Each view is built once and reused, and each display records another impression.
            if (boostView == null) {
                boostView = new ALBoostView(con, nativeAd, adsListener);
            }

            adParentView.addView(boostView.getView());
            nativeAd.trackerImpression();
        }
    }

    private void setThemePopupLayoutAdView() {
        if (nativeAd != null) {
            if (themeView == null) {
                themeView = new ALSetThemeView(con, nativeAd, adsListener);
            }

            adParentView.addView(themeView.getView());
            nativeAd.trackerImpression();
        }
    }

    private void setAppLockLayoutAdView() {
        if (nativeAd != null) {
            if (appLockView == null) {
                appLockView = new ALAppLockView(con, nativeAd, adsListener);
            }

            adParentView.addView(appLockView.getView());
            // The cast needs RelativeLayout.LayoutParams on the added view, as when the parent is
            // a RelativeLayout; centering is applied after adding.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (appLockView.getView().getLayoutParams());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            appLockView.getView().setLayoutParams(params);
            nativeAd.trackerImpression();
        }
    }
}
