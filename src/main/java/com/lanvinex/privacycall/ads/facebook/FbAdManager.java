/*
 * Keeps an in-memory cache of Facebook native ads, each stored with its load time and a copied
 * cover bitmap, and refills it one request at a time. preloadAds runs only when the Facebook app
 * is installed and enabled. It drops entries older than one hour and starts a load if the cache
 * holds fewer than the remotely configured count. Each successful load appends an entry and chains
 * another load until that count is reached. Callers read the oldest entry with getNativeAd and
 * hand it back through removeUsedAd once it has been shown. When entries expire, when removeUsedAd
 * removes one, or when the first entry arrives, startAdCacheService reschedules AdCacheMonitor for
 * the moment the oldest entry turns one hour old.
 */
package com.lanvinex.privacycall.ads.facebook;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.monitor.AdCacheMonitor;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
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

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class FbAdManager {

    private static final String TAG = "FbAdManager";

    /**
     * Holder class: the JVM initialises it on the first getInstance call, and class initialisation
     * guarantees the instance is created once.
     */
    private static class FbAdManagerLazy {
        private static final FbAdManager instance = new FbAdManager();
    }

    /**
     * @return FbAdManager 싱글톤 객체
     */
    public static FbAdManager getInstance() {
        return FbAdManagerLazy.instance;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private NativeAd nativeAd;
    private AdListener adListener;
    private boolean isInstallFBApp = false;
    /**
     * Receives onLoaded after each cached ad and onError after a failed retry round. Only
     * preloadAds(AdsListener) sets it, and only when the Facebook app is present.
     */
    protected AdsListener adsListener;

    /**
     * Counts within the current retry round only and is reset together with retryLoadCnt.
     */
    private int cntNoFillError = 0;             // No Fill 에러 발생 횟수
    /**
     * Reloads already spent in the current round. onError allows three before reporting failure,
     * and a successful load resets it.
     */
    private int retryLoadCnt = 0;

    private boolean otherAdLoad = false;

    /**
     * Entries are appended as they load with the current time, so index 0 holds the earliest
     * timestamp. Expired entries are dropped lazily whenever the cache is read or refilled.
     */
    private ArrayList<FBAdManagerData> nativeAdArray = new ArrayList<>();

    private FbAdManager() {
        refreshInstalledFacebook();
    }

    /**
     * A missing package (the exception leaves info null) and a disabled app both count as not
     * installed. The flag is otherwise computed only in the constructor, so call this again
     * whenever the install state may have changed.
     */
    public void refreshInstalledFacebook() {
        ApplicationInfo info = null;
        try {
            info = PrivacyCall.getAppContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (info == null || !info.enabled) {
            isInstallFBApp = false;
        } else {
            isInstallFBApp = true;
        }
    }

    public boolean getInstalledFacebook() {
        return isInstallFBApp;
    }

    /**
     * 광고 캐시를 미리 로드한다.
     */
    public void preloadAds() {
        LogUtils.e(TAG, "preloadAds - start");

        // Without the Facebook app nothing is requested, so the cache can only drain through
        // expiry and removal.
        if (isInstallFBApp) {
            long currentTime = Utils.getCurrentTime();
            preloadAdData(currentTime);
        }
    }

    public void preloadAds(AdsListener adsListener) {
        LogUtils.e(TAG, "preloadAds - start");

        if (isInstallFBApp) {
            // The listener is stored only inside the install check, so with no Facebook app a
            // previously set listener stays in place.
            this.adsListener = adsListener;

            long currentTime = Utils.getCurrentTime();
            preloadAdData(currentTime);
        }
    }

    /**
     * 광고를 로드한다.
     */
    private void load() {
        // Destroys the in-flight ad synchronously. Only the creation and start of the replacement
        // is deferred to the main thread, so that request begins after load returns.
        if (nativeAd != null)
            nativeAd.destroy();

        nativeAd = null;

        //load을 MainThread에서 해야 합니다.

        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                FbAdManager.this.initNativeAdsManager(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 캐시 데이터를 갱신한다.
     */
    private void refreshArrData(long currentTime) {
        // Expired entries are collected first and removed afterwards, so the indexed loop never
        // skips an element shifted by a removal. Null entries are left in place.
        ArrayList<FBAdManagerData> removeData = new ArrayList<>();
        for (int i = 0; i < nativeAdArray.size(); i++) {
            FBAdManagerData data = nativeAdArray.get(i);
            if (data == null)
                continue;

            if (!isAbleTime(currentTime, data.time))
                removeData.add(data);
        }

        for (int i = 0; i < removeData.size(); i++) {
            nativeAdArray.remove(removeData.get(i));
        }

        // An expiry changes the head of the cache, so the monitor is rescheduled against the new
        // oldest entry.
        if (removeData.size() > 0) {
            startAdCacheService();
        }
    }

    /**
     * 광고 캐시 로드
     */
    private boolean preloadAdData(long currentTime) {
        // Returns whether a request was started. At most one load starts here; onNewResultImpl
        // chains the rest. Example: with a configured count of 3 and one fresh entry, one load
        // starts, and its success at size 2 starts another.
        boolean isLoad = false;
        refreshArrData(currentTime);

        //최대 캐시 수 미달 확인
        if (nativeAdArray.size() < RemoteConfigHelper.getInstance().getAdCacheCount()) {
            load();
            isLoad = true;
        }
        return isLoad;
    }

    /**
     * facebook 광고 캐시 유효 시간을 확인한다.
     * @return 광고 캐시 유효 여부
     */
    private boolean isAbleTime(long currentTime, long adTime) {
        // Valid while the age is at most 3,600,000 ms: an entry exactly one hour old still counts,
        // and one millisecond more expires it. A timestamp in the future gives a negative age and
        // counts as valid.
        return (currentTime - adTime) <= 1000 * 60 * 60; // 1시간
    }

    /**
     * NativeAdsManager를 생성한다.
     */
    private void initNativeAdsManager(boolean isLoadStart) {
        // Replaces nativeAd with a new NativeAd and a fresh listener; passing false attaches the
        // listener without requesting. The listener uses the shared counter fields, so retry state
        // carries across the NativeAd instances that retries create.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        String ad_id = "YOUR_FACEBOOK_PLACEMENT_ID";

        nativeAd = new NativeAd(PrivacyCall.getAppContext(), ad_id);

        adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {

                int errorCode = error.getErrorCode();
                if (errorCode == AdError.NO_FILL_ERROR_CODE) {
                    // The post-increment compares the old value. Counts 0, 1 and 2 pass, so the
                    // global no-fill counter first rises on the fourth consecutive no-fill.
                    if (cntNoFillError++ >= 3) {
                        Global.setFacebookAdNoFillErrorCnt(Global.getFacebookAdNoFillErrorCnt() + 1);
                    }
                }

                // Errors one to three of a round each start a reload. The fourth (retryLoadCnt
                // already 3) ends the round, resets both counters and reports onError. Network and
                // no-fill errors are left out of the global error count.
                if (retryLoadCnt++ < 3) {
                    load();
                } else {
                    //광고 로드 실패
                    if (errorCode != AdError.NETWORK_ERROR_CODE
                            && errorCode != AdError.NO_FILL_ERROR_CODE) {
                        Global.setFacebookAdError(Global.getFacebookAdError() + 1);
                    }

                    retryLoadCnt = cntNoFillError = 0;
                    if (adsListener != null)
                        adsListener.onError(0);
                }

                if (Global.isDevelopMode()) {
                    LogUtils.e(TAG, "FACEBOOK ERROR : " + errorCode);
                    ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "Facebook 광고 에러").show();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                //광고 로드 성공
                Global.setFacebookAdNoFillErrorCnt(0);
                Global.setFacebookAdError(0);

                // An ad without a cover image is dropped and a new request starts. The retry
                // counters are neither checked nor changed on this path.
                if (nativeAd.getAdCoverImage() == null) {
                    load();
                    return;
                }
                retryLoadCnt = cntNoFillError = 0;
                // Captured because the nativeAd field may be replaced by another load before the
                // image arrives.
                final NativeAd loadedAd = nativeAd;

                // The cover is decoded at the ad_app_lock dimensions, so the cached bitmap already
                // matches that layout size.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(nativeAd.getAdCoverImage().getUrl()))
                        .setRequestPriority(Priority.HIGH)
                        .setResizeOptions(new ResizeOptions(
                                (int) PrivacyCall.getAppContext().getResources().getDimension(R.dimen.ad_app_lock_width),
                                (int) PrivacyCall.getAppContext().getResources().getDimension(R.dimen.ad_app_lock_height)))
                        .build();

                DataSource<CloseableReference<CloseableImage>> dataSource;
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

                dataSource.subscribe(
                        new BaseBitmapDataSubscriber() {
                            @Override
                            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                // A null bitmap caches nothing, chains no load and notifies no
                                // listener.
                                if (bitmap != null) {
                                    LogUtils.v("DEBUG500", "bitmap");
                                    // Fresco releases the bitmap it delivers here once the data
                                    // source is closed, so an immutable copy is kept before
                                    // closing.
                                    Bitmap cachedBitmap = bitmap.copy(bitmap.getConfig(), false);
                                    if (dataSource != null)
                                        dataSource.close();
                                    long time = Utils.getCurrentTime();
                                    nativeAdArray.add(new FBAdManagerData(time, loadedAd, cachedBitmap));
                                    // Nulling the field stops the load() below from destroying
                                    // this now-cached ad. If another load has already replaced the
                                    // field, that newer ad is left alone.
                                    if (nativeAd == loadedAd)
                                        nativeAd = null;

                                    int cntCache = nativeAdArray.size();
                                    long ableCacheCnt = RemoteConfigHelper.getInstance().getAdCacheCount();
                                    //최대 캐시 수 미달 확인
                                    if (cntCache < ableCacheCnt) {
                                        //캐시 로드 시작
                                        load();
                                    }

                                    // Only the first entry starts the monitor. With more entries
                                    // the head, and so the schedule, is unchanged.
                                    if (cntCache == 1) {
                                        //캐시 service 시작
                                        startAdCacheService();
                                    }

                                    if (adsListener != null)
                                        adsListener.onLoaded(0);

                                    if (Global.isDevelopMode()) {
                                        LogUtils.e(TAG, "FACEBOOK SUCCESS : " + cntCache + " / " + ableCacheCnt);
                                        ToastHelper.makeTextCenter(PrivacyCall.getAppContext(),
                                                "FACEBOOK 광고 받아옴 : " + cntCache + " / " + ableCacheCnt).show();
                                    }
                                }
                            }

                            // On image failure the ad is neither cached nor retried, and no
                            // listener is told.
                            @Override
                            public void onFailureImpl(DataSource dataSource) {
                                if (dataSource != null)
                                    dataSource.close();
                            }
                        },
                        UiThreadImmediateExecutorService.getInstance());
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };

        nativeAd.setAdListener(adListener);

        if (isLoadStart)
            nativeAd.loadAd();
    }

    /**
     * 캐시된 광고 데이터를 가져온다.
     */
    public FBAdManagerData getNativeAd() {
        // Returns the oldest unexpired entry without removing it, so repeated calls give the same
        // ad until removeUsedAd is called. Returns null when the cache is empty or when any
        // exception is thrown while refreshing.
        long currentTime = Utils.getCurrentTime();
        try {
            refreshArrData(currentTime);

            if (nativeAdArray.size() > 0) {
                return nativeAdArray.get(0);
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Cache entry: time is when the cover bitmap arrived, and it drives the one-hour expiry.
     * bitmap is the immutable copy.
     */
    public class FBAdManagerData {

        public long time = 0;
        public NativeAd ad = null;
        public Bitmap bitmap = null;

        public FBAdManagerData(long time, NativeAd ad, Bitmap bitmap) {
            this.time = time;
            this.ad = ad;
            this.bitmap = bitmap;
        }
    }

    /**
     * 사용자가 사용한 광고 리셋
     */
    public void removeUsedAd(NativeAd data) {
        // Removes the first entry whose ad equals the given one, then reschedules the monitor from
        // the new head. The ad is not destroyed and no refill starts here, so callers top up
        // through preloadAds.
        if (data != null) {
            boolean isRestartCacheService = false;
            for (int i = 0, cnt = nativeAdArray.size(); i < cnt; i++) {
                NativeAd d = nativeAdArray.get(i).ad;
                if (d.equals(data)) {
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

    public void resetOtherAdLoad() {
        this.otherAdLoad = false;
    }

    public boolean isHasNativeAd() {
        // Stale entries are expired first, so true means an ad under one hour old is available.
        refreshArrData(Utils.getCurrentTime());
        return !nativeAdArray.isEmpty();
    }

    /**
     * 모든 캐시를 제거한다.
     */
    public void clearAll() {
        // Clears the entries without rescheduling the monitor or destroying the cached NativeAd
        // objects.
        if (nativeAdArray != null) {
            nativeAdArray.clear();
        }
    }

    public void logCurrentCnt() {
        if (Global.isDevelopMode()) {
            long ableCacheCnt = RemoteConfigHelper.getInstance().getAdCacheCount();
            LogUtils.e(TAG, "FACEBOOK CURRENT CNT : " + nativeAdArray.size() + " / " + ableCacheCnt);
            ToastHelper.makeTextBottom(
                    PrivacyCall.getAppContext(), "FACEBOOK 현재 캐시 광고 : " + nativeAdArray.size() + " / " + ableCacheCnt).show();
        }
    }

    public void startAdCacheService() {
        // An empty cache leaves the service and the monitor untouched.
        if (nativeAdArray.size() > 0) {
            FBAdManagerData data = nativeAdArray.get(0);
            if (data != null) {
                long currentTime = Utils.getCurrentTime();
                // Remaining lifetime of the oldest entry: one cached 20 minutes ago gives
                // 3,600,000 − 1,200,000 = 2,400,000 ms.
                long delayTime = 1000 * 60 * 60 - (currentTime - data.time);    //다음 alarm 등록 시간 설정
                LogUtils.e(TAG, "startAdCacheService. " + delayTime);

                //AdCacheService 중지
                PrivacyCall.stopAdCacheService();

                //AdCacheMonitor 갱신
                AdCacheMonitor.getInstance().startMonitoring(delayTime);
            }
        }
    }
}
