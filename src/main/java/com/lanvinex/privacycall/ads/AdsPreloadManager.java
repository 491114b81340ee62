/*
 * Singleton that keeps a priority list of ad platform codes 0 to 3, preloads a native ad from the
 * head of that list, and fails over through the rest. setAdPlatformOrder builds the list from a
 * remote or development priority string, placing platforms that already hold an ad first.
 * preloadAd records the list's tail as lastAdPlatform and tries the head. Each error rotates the
 * failed code to the end and tries the new head, until the recorded tail itself fails. Separately,
 * guide ads are fetched through an AdsMultiRequest, collected in arrAdsData, and forwarded to a
 * listener registered by getGuideAdsData.
 */
package com.lanvinex.privacycall.ads;

import android.text.TextUtils;

import com.lanvinex.privacycall.ads.admob.AMAdManager;
import com.lanvinex.privacycall.ads.applovin.ALAdManager;
import com.lanvinex.privacycall.ads.facebook.FbAdManager;
import com.lanvinex.privacycall.ads.mobvista.MVAdManager;
import com.lanvinex.privacycall.ads.multipleReq.BaseAdsData;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import java.util.ArrayList;

public class AdsPreloadManager {
    private static final String TAG = AdsPreloadManager.class.getSimpleName();

    /**
     * Holder class: the instance is created on the first getInstance call, under the JVM's
     * class-initialization locking.
     */
    private static class AdsPreloadManagerLazy {
        private static final AdsPreloadManager instance = new AdsPreloadManager();
    }

    public static AdsPreloadManager getInstance() {
        return AdsPreloadManagerLazy.instance;
    }

    /* AD PLATFORM ORDER (0: Facebook, 1: AdMob, 2: Mobvista, 3: AppLovin, -1: none) */
    private ArrayList<Integer> arrPlatformOder;
    /**
     * Tail of the order when a preload round starts; failover ends once this platform fails.
     */
    private int lastAdPlatform = -1;
    /**
     * Code of the platform that last reported a loaded ad; -1 after a failure or when none is
     * available.
     */
    private int currentAdPlatform = -1;

    /* GUIDE ADS */
    private ArrayList<BaseAdsData> arrAdsData;
    /**
     * Current guide-ad request; it is destroyed before being replaced.
     */
    private AdsMultiRequest reqAds;
    private MutipleAdsListener guideAdsListener = null;
    /**
     * Forwards each guide-ad result to the registered listener first, then appends it to
     * arrAdsData.
     */
    private MutipleAdsListener mutipleAdsListener = new MutipleAdsListener() {
        @Override
        public void onLoaded(BaseAdsData data) {
            if (guideAdsListener != null) {
                guideAdsListener.onLoaded(data);
            }

            arrAdsData.add(data);
        }
    };

    public AdsPreloadManager() {
        LogUtils.e(TAG, "CRETE AdsPreloadManager.");
        initialize();
    }

    /**
     * Drops the cached ads in all four managers and resets the order state, then rebuilds the
     * order and starts a new preload round.
     */
    public void refreshAdPreload() {
        FbAdManager.getInstance().clearAll();
        ALAdManager.getInstance().clearAll();
        MVAdManager.getInstance().clearAll();
        AMAdManager.getInstance().clearAll();

        if (arrPlatformOder != null) {
            arrPlatformOder.clear();
        }

        arrPlatformOder = null;
        lastAdPlatform = -1;
        currentAdPlatform = -1;

        setAdPlatformOrder();
        preloadAd();
    }

    /**
     * Returns the live list, but resetPlatforOrder later swaps in a new list, so a reference held
     * by a caller can go stale.
     */
    public ArrayList<Integer> getPlatformOder() {
        if (arrPlatformOder == null) {
            setAdPlatformOrder();
        }

        return arrPlatformOder;
    }

    /**
     * Returns the new head after rotating the failed platform to the end, or -1 when that platform
     * was the round's tail.
     */
    public int getNextPlatform(int platform) {
        if (arrPlatformOder == null) {
            setAdPlatformOrder();
        }

        int nextPlatform = -1;
        if (resetPlatforOrder(platform)) {
            nextPlatform = arrPlatformOder.get(0);
            LogUtils.e(TAG, "getNextPlatform. " + String.valueOf(nextPlatform));
        }

        return nextPlatform;
    }

    /**
     * Example with order [0,2,3] and lastAdPlatform 3: failing 0 gives [2,3,0] and true, failing 2
     * gives [3,0,2] and true, and failing 3 gives [0,2,3] and false. In this trace each platform
     * is tried once.
     */
    private boolean resetPlatforOrder(int platform) {
        if (arrPlatformOder == null) {
            setAdPlatformOrder();
        }

        int length = arrPlatformOder.size();
        ArrayList<Integer> tempOrder = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            int value = arrPlatformOder.get(i);

            if (platform != value) {
                tempOrder.add(value);
            }
        }

        // Every copy was skipped above, so the platform ends up once, at the end, even if it was
        // absent before.
        tempOrder.add(platform);
        arrPlatformOder = tempOrder;

        if (Global.isDevelopMode()) {
            for (int i = 0; i < arrPlatformOder.size(); i++) {
                LogUtils.e(TAG, "resetPlatforOrder : [" + i + "] " + String.valueOf(arrPlatformOder.get(i)));
            }
        }

        return lastAdPlatform != platform;
    }

    /**
     * Rebuilds the order when it is missing or empty; if it is still empty, no platform is tried
     * and currentAdPlatform becomes -1.
     */
    public void preloadAd() {
        if (arrPlatformOder == null || arrPlatformOder.size() == 0) {
            setAdPlatformOrder();
        }

        if (arrPlatformOder.size() == 0) {
            currentAdPlatform = -1;
        } else {

            try {
                // The tail is recorded before the head is tried, so the error chain in
                // preloadAd(int) knows where to stop.
                lastAdPlatform = arrPlatformOder.get(arrPlatformOder.size() - 1);
                preloadAd(arrPlatformOder.get(0));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts a load on the manager for the given code; -1 ends the chain, and codes outside 0 to 3
     * do nothing.
     */
    public void preloadAd(int platform) {
        LogUtils.e(TAG, "TRY preloadAd. START");

        if (platform == -1) {
            LogUtils.e(TAG, "TRY preloadAd. FAIL : platform is none");
            currentAdPlatform = -1;
            return;
        }

        switch (platform) {
            case 0:
                LogUtils.e(TAG, "TRY preloadAd. FACEBOOK");

                FbAdManager.getInstance().preloadAds(new AdsListener() {
                    @Override
                    public void onError(int adsPlatform) {
                        LogUtils.e(TAG, "FAIL preloadAd. FACEBOOK");

                        // On error the failover moves on: getNextPlatform rotates this code to the
                        // end and returns the next head or -1. The other three cases repeat this.
                        currentAdPlatform = -1;
                        int nextPlatform = getNextPlatform(platform);
                        preloadAd(nextPlatform);
                    }

                    @Override
                    public void onLoaded(int adsPlatform) {
                        LogUtils.e(TAG, "SUCCESS preloadAd. FACEBOOK");
                        // Stores the code reported by the manager rather than the requested one.
                        currentAdPlatform = adsPlatform;
                    }

                    @Override
                    public void onVideoEnterFullScreen(int adsPlatform) {

                    }

                    @Override
                    public void onVideoExitFullScreen(int adsPlatform) {

                    }

                    @Override
                    public void onClick(int adsPlatform) {

                    }

                    @Override
                    public void onClose(int adsPlatform) {

                    }
                });

                break;
            case 1:
                LogUtils.e(TAG, "TRY preloadAd. ADMOB");
                AMAdManager.getInstance().preloadAds(new AdsListener() {
                    @Override
                    public void onError(int adsPlatform) {
                        LogUtils.e(TAG, "FAIL preloadAd. ADMOB");
                        currentAdPlatform = -1;
                        int nextPlatform = getNextPlatform(platform);
                        preloadAd(nextPlatform);
                    }

                    @Override
                    public void onLoaded(int adsPlatform) {
                        LogUtils.e(TAG, "SUCCESS preloadAd. ADMOB");
                        currentAdPlatform = adsPlatform;
                    }

                    @Override
                    public void onVideoEnterFullScreen(int adsPlatform) {

                    }

                    @Override
                    public void onVideoExitFullScreen(int adsPlatform) {

                    }

                    @Override
                    public void onClick(int adsPlatform) {

                    }

                    @Override
                    public void onClose(int adsPlatform) {

                    }
                });
                break;
            case 2:
                LogUtils.e(TAG, "TRY preloadAd. MOBVISTA");
                MVAdManager.getInstance().preloadAds(new AdsListener() {
                    @Override
                    public void onError(int adsPlatform) {
                        LogUtils.e(TAG, "FAIL preloadAd. MOBVISTA");
                        currentAdPlatform = -1;
                        int nextPlatform = getNextPlatform(platform);
                        preloadAd(nextPlatform);
                    }

                    @Override
                    public void onLoaded(int adsPlatform) {
                        LogUtils.e(TAG, "SUCCESS preloadAd. MOBVISTA");
                        currentAdPlatform = adsPlatform;
                    }

                    @Override
                    public void onVideoEnterFullScreen(int adsPlatform) {

                    }

                    @Override
                    public void onVideoExitFullScreen(int adsPlatform) {

                    }

                    @Override
                    public void onClick(int adsPlatform) {

                    }

                    @Override
                    public void onClose(int adsPlatform) {

                    }
                });
                break;
            case 3:
                LogUtils.e(TAG, "TRY preloadAd. APPLOVIN");
                ALAdManager.getInstance().preloadAds(new AdsListener() {
                    @Override
                    public void onError(int adsPlatform) {
                        LogUtils.e(TAG, "FAIL preloadAd. APPLOVIN");
                        currentAdPlatform = -1;
                        int nextPlatform = getNextPlatform(platform);
                        preloadAd(nextPlatform);
                    }

                    @Override
                    public void onLoaded(int adsPlatform) {
                        LogUtils.e(TAG, "SUCCESS preloadAd. APPLOVIN");
                        currentAdPlatform = adsPlatform;
                    }

                    @Override
                    public void onVideoEnterFullScreen(int adsPlatform) {

                    }

                    @Override
                    public void onVideoExitFullScreen(int adsPlatform) {

                    }

                    @Override
                    public void onClick(int adsPlatform) {

                    }

                    @Override
                    public void onClose(int adsPlatform) {

                    }
                });
                break;
            default:
        }
    }

    /**
     * Recomputes from what the managers hold now, in the fixed order 0, 1, 3, 2, ignoring the
     * priority list, and overwrites currentAdPlatform.
     */
    public int getCurrentAdPlatform() {
        if (FbAdManager.getInstance().isHasNativeAd()) {
            currentAdPlatform = 0;
        } else if (AMAdManager.getInstance().isHasNativeAd()) {
            currentAdPlatform = 1;
        } else if (ALAdManager.getInstance().isHasNativeAd()) {
            currentAdPlatform = 3;
        } else if (MVAdManager.getInstance().isHasNativeAd()) {
            currentAdPlatform = 2;
        } else {
            currentAdPlatform = -1;
        }

        LogUtils.e(TAG, "getCurrentAdPlatform : " + currentAdPlatform);
        return currentAdPlatform;
    }

    private void initialize() {
        setAdPlatformOrder();
    }

    /**
     * 플랫폼 재정렬
     */
    private void setAdPlatformOrder() {
        boolean isFbEnabled = true;
        boolean isAmEnabled = true;
        boolean isMvEnabled = true;
        boolean isAlEnabled = true;

        // Priority string such as 'MV_FB_AL'; in development mode a separate setting replaces it.
        String orderInfo = RemoteConfigHelper.getInstance().getAdPlatformPriority();
        if (Global.isDevelopMode()) {
            orderInfo = Global.getDevelAdPlatformOrder();
        }

        String[] orderArr = orderInfo.split("\\_");

        // In development mode a setting can disable platforms: each stays on only if the string
        // contains its marker (FY, AY, MY, LY). An empty string leaves all of them on.
        if (Global.isDevelopMode()) {
            String val = Global.getAbleAdsPlatform();
            if (TextUtils.isEmpty(val)) {
                isFbEnabled = true;
                isAmEnabled = true;
                isMvEnabled = true;
                isAlEnabled = true;
            } else {
                isFbEnabled = val.contains("FY");
                isAmEnabled = val.contains("AY");
                isMvEnabled = val.contains("MY");
                isAlEnabled = val.contains("LY");
            }
        }

        int length = orderArr.length;

        // Two buckets, each keeping config order: first the platforms allowed by the exposure
        // rules that already hold an ad, then the rest.
        ArrayList<Integer> hasDataArray = new ArrayList<>();
        ArrayList<Integer> noneDataArray = new ArrayList<>();

        for (int i = 0; i < length; i++) {

            // FB also needs getInstalledFacebook; disabled platforms and unknown tokens are left
            // out of the order entirely.
            if (isFbEnabled && FbAdManager.getInstance().getInstalledFacebook() && orderArr[i].equals("FB")) {
                if (AdsExposureCondition.getInstance().isAbleFBAds() && FbAdManager.getInstance().isHasNativeAd())
                    hasDataArray.add(0);
                else
                    noneDataArray.add(0);
                continue;
            }

            if (isAmEnabled && orderArr[i].equals("AM")) {
                if (AdsExposureCondition.getInstance().isAbleAdmobAds() && AMAdManager.getInstance().isHasNativeAd())
                    hasDataArray.add(1);
                else
                    noneDataArray.add(1);
                continue;
            }

            if (isMvEnabled && orderArr[i].equals("MV")) {
                if (AdsExposureCondition.getInstance().isAbleMobvistaAds() && MVAdManager.getInstance().isHasNativeAd())
                    hasDataArray.add(2);
                else
                    noneDataArray.add(2);
                continue;
            }

            if (isAlEnabled && orderArr[i].equals("AL")) {
                if (AdsExposureCondition.getInstance().isAbleAppLovinNativeAds() && ALAdManager.getInstance().isHasNativeAd())
                    hasDataArray.add(3);
                else
                    noneDataArray.add(3);
            }
        }

        int totalSize = hasDataArray.size() + noneDataArray.size();
        if(totalSize == 0) {
        }

        // The same list object is cleared and refilled, so a reference to the current list sees
        // the new order.
        if (arrPlatformOder == null) {
            arrPlatformOder = new ArrayList<>();
        }

        arrPlatformOder.clear();

        // Example: 'MV_FB_AL', with only AL holding an allowed ad and FB installed, gives [3, 2,
        // 0].
        for (int i = 0; i < hasDataArray.size(); i++) {
            arrPlatformOder.add(hasDataArray.get(i));
        }

        for (int i = 0; i < noneDataArray.size(); i++) {
            arrPlatformOder.add(noneDataArray.get(i));
        }

        if (Global.isDevelopMode()) {
            for (int i = 0; i < noneDataArray.size(); i++) {
                LogUtils.e(TAG, "setAdPlatformOrder : [" + i + "] " + String.valueOf(noneDataArray.get(i)));
            }
        }
    }

    /**
     * Guide Ads...
     */
    public void preloadGuideAds(int index) {
        // Resets the collected guide ads and replaces any running request, destroying the old one
        // first.
        if (arrAdsData == null)
            arrAdsData = new ArrayList<>();
        else
            arrAdsData.clear();

        if (reqAds != null) {
            reqAds.destroy();
        }

        reqAds = new AdsMultiRequest(PrivacyCall.getAppContext());
        // Results reach mutipleAdsListener, which forwards them to guideAdsListener and stores
        // them.
        reqAds.loadAd(getGuideIndex(index), mutipleAdsListener);
    }

    /**
     * Returns the live list, so the caller sees ads already loaded, and registers the listener for
     * ones that arrive later.
     */
    public ArrayList<BaseAdsData> getGuideAdsData(MutipleAdsListener guideAdsListener) {
        if (arrAdsData == null) {
            arrAdsData = new ArrayList<>();
        }

        this.guideAdsListener = guideAdsListener;
        return arrAdsData;
    }

    /**
     * Drops the listener before destroying the request and clearing the list.
     */
    public void clearGuideAdsData() {
        guideAdsListener = null;

        if (reqAds != null) {
            reqAds.destroy();
        }

        if (arrAdsData != null) {
            arrAdsData.clear();
        }
    }

    /**
     * Maps index 2 to ad index 6, and every other value, including unlisted ones, to 5.
     */
    private int getGuideIndex(int index) {
        int adIndex = 5;

        switch (index) {
            case 0:
                adIndex = 5;
                break;
            case 2:
                adIndex = 6;
                break;
            case 3:
                adIndex = 5;
                break;
            case 5:
                adIndex = 5;
                break;
        }

        return adIndex;
    }

    /**
     * Acts on currentAdPlatform: if that manager still holds an ad, its cache service starts;
     * otherwise a new preload round runs. A value of -1 does nothing.
     */
    public void startCacheService() {
        switch (currentAdPlatform) {
            case 0:
                if (FbAdManager.getInstance().isHasNativeAd()) {
                    FbAdManager.getInstance().startAdCacheService();
                } else {
                    preloadAd();
                }
                break;
            case 1:
                if (AMAdManager.getInstance().isHasNativeAd()) {
                    AMAdManager.getInstance().startAdCacheService();
                } else {
                    preloadAd();
                }
                break;
            case 2:
                if (MVAdManager.getInstance().isHasNativeAd()) {
                    MVAdManager.getInstance().startAdCacheService();
                } else {
                    preloadAd();
                }
                break;
            case 3:
                if (ALAdManager.getInstance().isHasNativeAd()) {
                    ALAdManager.getInstance().startAdCacheService();
                } else {
                    preloadAd();
                }
                break;
        }
    }
}
