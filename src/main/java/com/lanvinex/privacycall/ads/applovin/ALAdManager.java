/*
 * Keeps one shared cache of AppLovin native ads, each paired with its decoded main image, so a
 * screen can show one without waiting. A load asks AppLovinS2SConnect for an ad and fetches its
 * main image through the Fresco pipeline on the UI thread. Only then does it cache the pair and
 * chain another load until the remote-configured count is met. Entries older than 86,400,000 by
 * Utils.getCurrentTime are pruned whenever the cache is read, and startAdCacheService points
 * AdCacheMonitor at the oldest entry's expiry. getNativeAd hands out the oldest ad and
 * removeUsedAd drops it once used.
 */
package com.lanvinex.privacycall.ads.applovin;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.applovin.data.AppLovinNativeData;
import com.lanvinex.privacycall.ads.applovin.listener.AppLovinAdsListener;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.monitor.AdCacheMonitor;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

public class ALAdManager {
    private final static String TAG = "ALAdManager";

    /**
     * Optional callbacks with type code 3; load(listener) and preloadAds(listener) replace it, and
     * the other entry points keep it.
     */
    private AdsListener adsListener;

    /**
     * Ads in load order, so index 0 is the oldest; the monitor and getNativeAd both work from it.
     */
    private ArrayList<ALAdManagerData> nativeAdArray;

    /**
     * Consecutive request failures; reset by a successful request and again after an error has
     * been reported.
     */
    private int retryLoadCnt = 0;

    public static ALAdManager getInstance() {
        return ALAdManagerLazy.instance;
    }

    public class ALAdManagerData {
        public long time;
        public AppLovinNativeData ad;

        /**
         * Attaches the bitmap to the ad object itself, so whoever gets the ad from getNativeAd
         * also gets its image.
         */
        public ALAdManagerData(final long time, final AppLovinNativeData ad, final Bitmap bitmap) {
            this.time = time;
            this.ad = ad;
            this.ad.setBitmap(bitmap);
        }
    }

    private ALAdManager() {
        retryLoadCnt = 0;
        nativeAdArray = new ArrayList<>();
    }

    /**
     * Starts a request however full the cache is, with a fresh retry budget.
     */
    public void load(@Nullable AdsListener adListener) {
        retryLoadCnt = 0;
        adsListener = adListener;
        load();
    }

    /**
     * APPLOVIN 광고 로드한다
     */
    public void preloadAds() {
        long currentTime = Utils.getCurrentTime();
        preloadAdData(currentTime);
    }

    public void preloadAds(@Nullable AdsListener listener) {
        this.adsListener = listener;
        preloadAds();
    }

    /**
     * Two passes, so removals don't shift indices mid-scan; if anything expired, the monitor is
     * rescheduled from the new oldest entry.
     */
    private void refreshArrData(final long currentTime, final ArrayList<ALAdManagerData> arr) {
        ArrayList<ALAdManagerData> removeData = new ArrayList<>();
        ALAdManagerData data;
        int i;
        for (i = 0; i < arr.size(); i++) {
            data = arr.get(i);
            if (data != null) {
                if (!isAbleTime(currentTime, data.time)) {
                    removeData.add(data);
                }
            }
        }

        for (i = 0; i < removeData.size(); i++) {
            arr.remove(removeData.get(i));
        }

        if (removeData.size() > 0) {
            startAdCacheService();
        }
    }

    /**
     * APPLOVIN 광고 미리 로드
     */
    private boolean preloadAdData(long currentTime) {
        // Returns true when a load was started, which happens only if the pruned cache is below
        // the remote cache count.
        boolean isLoading = false;
        refreshArrData(currentTime, nativeAdArray);
        if (nativeAdArray.size() < RemoteConfigHelper.getInstance().getAdCacheCount()) {
            load();
            isLoading = true;
        }
        return isLoading;
    }

    private boolean isAbleTime(long currentTime, final long adTime) {
        long gab = currentTime - adTime;
        // Strictly greater: an age of exactly 86,400,000 is still usable. Stored at 0 and checked
        // at 90,000,000, the gap is over the limit, so it expires.
        if (gab > 86400000L) {
            LogUtils.e("TAG", "isAbleTime : false");
            return false;
        } else {
            return true;
        }
    }

    private void load() {
        AppLovinS2SConnect.getInstance().requestAd("APPLOVIN_PLACEMENT", new AppLovinAdsListener() {
            @Override
            public void onNativeAdsLoaded(final AppLovinNativeData ad) {
                // A successful ad request resets the retry count, even if the image fetch that
                // follows fails.
                retryLoadCnt = 0;
                // The ad enters the cache only once its main image is decoded, resized to the
                // app-lock ad dimensions.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(ad.getAssetImageMain()))
                        .setRequestPriority(Priority.HIGH)
                        .setResizeOptions(new ResizeOptions((int)PrivacyCall.getAppContext().getResources().getDimension(R.dimen.ad_app_lock_width), (int)PrivacyCall.getAppContext().getResources().getDimension(R.dimen.ad_app_lock_height)))
                        .build();

                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // UiThreadImmediateExecutorService runs the subscriber on the UI thread.
                final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, this);
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        if (bitmap != null) {
                            // Fresco's bitmap is valid only inside this callback, so an immutable
                            // copy is kept; the cache timestamp is taken now, after the image
                            // arrived.
                            nativeAdArray.add(new ALAdManagerData(Utils.getCurrentTime(), ad, bitmap.copy(bitmap.getConfig(), false)));
                            final int size = nativeAdArray.size();
                            final long ableCacheCnt = RemoteConfigHelper.getInstance().getAdCacheCount();
                            // Chains the next request until the cap; with a cap of 2, the second
                            // success stops the chain.
                            if (size < ableCacheCnt) {
                                load();
                            }

                            // The first cached ad arms the expiry monitor.
                            if (size == 1) {
                                startAdCacheService();
                            }

                            if (adsListener != null) {
                                adsListener.onLoaded(3);
                            }

                            if (Global.isDevelopMode()) {
                                LogUtils.e(TAG, "APPLOVIN SUCCESS : " + size + " / " + ableCacheCnt);
                                ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "APPLOVIN 광고 성공 : " + size + " / " + ableCacheCnt).show();
                            }

                            // The data source is closed once its bitmap has been copied.
                            if (dataSource != null) {
                                dataSource.close();
                            }
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        if (dataSource != null) {
                            dataSource.close();
                        }
                    }
                }, UiThreadImmediateExecutorService.getInstance());
            }

            @Override
            public void onNativeAdsFailedToLoad(final int code) {
                // Retries at once, without delay: counts 0, 1 and 2 retry, so the fourth
                // consecutive failure is the one reported.
                if (retryLoadCnt++ < 3) {
                    load();
                } else {
                    // 광고 에러 카운터를 +1 한다
                    Global.setAppLovinAdError(Global.getAppLovinAdError() + 1);

                    // Reset so the next load starts with a full retry budget.
                    retryLoadCnt = 0;

                    if (adsListener != null) {
                        adsListener.onError(3);
                    }
                }

                if (Global.isDevelopMode()) {
                    LogUtils.e(TAG, "APPLOVIN ERROR : " + code);
                    ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "APPLOVIN 광고 에러").show();
                }
            }
        });
    }

    /**
     * Prunes expired entries first, so a stale ad never counts.
     */
    public boolean isHasNativeAd() {
        refreshArrData(Utils.getCurrentTime(), nativeAdArray);
        return !nativeAdArray.isEmpty();
    }

    /**
     * Returns the oldest usable ad without removing it; it stays cached until removeUsedAd drops
     * it. Any exception yields null.
     */
    public AppLovinNativeData getNativeAd() {
        AppLovinNativeData data = null;
        long currentTime = Utils.getCurrentTime();
        try {
            refreshArrData(currentTime, nativeAdArray);
            if (Global.isDevelopMode()) {
                LogUtils.e(TAG, "APPLOVIN Ad Cache CNT : " + nativeAdArray.size() + " / " + RemoteConfigHelper.getInstance().getAdCacheCount());
            }

            if (nativeAdArray.size() > 0) {
                data = nativeAdArray.get(0).ad;
            }
        } catch (Exception e) {}

        return data;
    }

    /**
     * Removes only the first entry whose ad equals data; null, or an ad not in the cache, changes
     * nothing and leaves the monitor alone.
     */
    public void removeUsedAd(AppLovinNativeData data) {
        if (data != null) {
            AppLovinNativeData appAd;
            boolean isRestartCacheService = false;
            int cnt = nativeAdArray.size();
            for (int i = 0; i < cnt; i++) {
                appAd = nativeAdArray.get(i).ad;
                if (appAd.equals(data)) {
                    isRestartCacheService = true;
                    nativeAdArray.remove(i);
                    break;
                }
            }

            if (isRestartCacheService) {
                startAdCacheService();
            }
        }
    }

    public void clearAll() {
        if (nativeAdArray != null) {
            nativeAdArray.clear();
        }
    }

    public void logCurrentCnt() {
        if (Global.isDevelopMode()) {
            final long ableCacheCnt = RemoteConfigHelper.getInstance().getAdCacheCount();
            LogUtils.e(TAG, "APPLOVIN CURRENT CNT : " + nativeAdArray.size() + " / " + ableCacheCnt);
            ToastHelper.makeTextBottom(PrivacyCall.getAppContext(), "APPLOVIN Ad Cache CNT : " + nativeAdArray.size() + " / " + ableCacheCnt).show();
        }
    }

    public void startAdCacheService() {
        if (nativeAdArray.size() > 0) {
            ALAdManagerData data = nativeAdArray.get(0);
            if (data != null) {
                long currentTime = Utils.getCurrentTime();
                // Time until the oldest ad expires: stored at 10,000,000 and called at 30,000,000
                // gives 86,400,000 − 20,000,000 = 66,400,000.
                long interval = 86400000L - (currentTime - data.time);
                LogUtils.e(TAG, "startAdCacheService. " + interval);

                PrivacyCall.stopAdCacheService();
                AdCacheMonitor.getInstance().startMonitoring(interval);
            }
        }
    }

    /**
     * Created once, on the first getInstance call, so all callers share one cache.
     */
    private static class ALAdManagerLazy {
        private final static ALAdManager instance = new ALAdManager();
    }
}
