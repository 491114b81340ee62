/*
 * Keeps an in-memory cache of MobVista native campaigns, each stored with its load time, the
 * handler that fetched it and an optional copied image, and refills it by chaining requests.
 * Construction obtains the SDK and asks it to preload. preloadAds drops entries older than one
 * hour and starts a load when the cache holds fewer than the remotely configured count. Each load
 * builds a new MvNativeHandler whose listener fetches the first campaign's image through Fresco.
 * It then caches the campaign through processSuccess, which chains further loads, or retries
 * through procossError. Callers read the oldest entry with getNativeAd and return it through
 * removeUsedAd; changes to the head of the cache reschedule AdCacheMonitor.
 */
package com.lanvinex.privacycall.ads.mobvista;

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
import com.facebook.common.executors.CallerThreadExecutor;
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
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class MVAdManager {

    private static final String TAG = "MVAdManager";

    /**
     * Holder class: the instance, and with it the SDK preload in the constructor, is created on
     * the first getInstance call.
     */
    private static class MVAdManagerLazy {
        private static final MVAdManager instance = new MVAdManager();
    }

    /**
     * @return MVAdManager 싱글톤 객체
     */
    public static MVAdManager getInstance() {
        return MVAdManagerLazy.instance;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private String unit_id = "YOUR_MOBVISTA_UNIT_ID";
    /**
     * Receives onLoaded after each cached campaign and onError when a retry round fails.
     * load(AdsListener) and preloadAds(AdsListener) replace it.
     */
    private AdsListener adsListener;

    /**
     * Reset by load(AdsListener) and after a failed round, but not by a success, so failures
     * before a success still count toward the next round's limit.
     */
    private int retryLoadCnt = 0;

    private MobVistaSDK sdk;

    /**
     * Appended in load order with the current time, so index 0 holds the earliest timestamp.
     */
    private ArrayList<MVAdManagerData> nativeAdArray = new ArrayList<>();

    private MVAdManager() {
        retryLoadCnt = 0;
        sdk = MobVistaSDKFactory.getMobVistaSDK();
        // The SDK preload is requested at construction, before any ad request.
        preloadNative();
    }

    /**
     * Starts a fresh round by restoring the retry budget and replacing the listener, then issues
     * one request however full the cache is.
     */
    public void load(AdsListener adListener) {
        this.retryLoadCnt = 0;
        this.adsListener = adListener;
        load();
    }

    public void preloadAds() {
        long currentTime = Utils.getCurrentTime();
        preloadAdData(currentTime);
    }

    public void preloadAds(AdsListener adsListener) {
        // No install or state check applies here: the listener is always stored and a preload
        // always runs.
        this.adsListener = adsListener;
        preloadAds();
    }

    /**
     * 캐시 데이터를 갱신한다.
     */
    private void refreshArrData(long currentTime, ArrayList<MVAdManagerData> arr) {
        // Works on the passed list, removing expired entries in a second pass so the indexed loop
        // never skips an element. A removal reschedules the monitor from nativeAdArray's new head.
        ArrayList<MVAdManagerData> removeData = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            MVAdManagerData data = arr.get(i);
            if (data == null)
                continue;

            if (!isAbleTime(currentTime, data.time))
                removeData.add(data);
        }

        for (int i = 0; i < removeData.size(); i++) {
            arr.remove(removeData.get(i));
        }

        if (removeData.size() > 0) {
            startAdCacheService();
        }
    }

    /**
     * 광고 캐시 로드
     */
    private boolean preloadAdData(long currentTime) {
        // Returns whether a request was started. Only one load starts here; processSuccess chains
        // the rest until the configured count is reached.
        boolean isLoad = false;
        refreshArrData(currentTime, nativeAdArray);

        //최대 캐시 수 미달 확인
        if (nativeAdArray.size() < RemoteConfigHelper.getInstance().getAdCacheCount()) {
            isLoad = true;
            LogUtils.e(TAG, "preloadAdData 1 : " + nativeAdArray.size());
            load();
        } else {
            LogUtils.e(TAG, "preloadAdData 2");
        }

        return isLoad;
    }

    /**
     * mobvista 광고 캐시 유효 시간을 확인한다.
     *
     * @return 광고 캐시 유효 여부
     */
    private boolean isAbleTime(long currentTime, long adTime) {
        // Expires only when the age is strictly over 3,600,000 ms, so an entry exactly one hour
        // old is still valid. A future timestamp gives a negative age and stays valid.
        boolean isAbleTime = true;
        if (currentTime - adTime > 1000 * 60 * 60) {//1시간
            LogUtils.e("TAG", "isAbleTime : false");
            isAbleTime = false;
        }
        return isAbleTime;
    }

    /**
     * Each call builds a new handler, and the cache entry keeps it, so every cached campaign
     * retains the handler that loaded it. The request itself runs on the main thread after this
     * method returns.
     */
    private void load() {
        //native 브릿지 생성, 네트워크 요청
        Map<String, Object> properties = MvNativeHandler.getNativeProperties(unit_id);
        properties.put("ad_num", 2); //请求广告数量
        final MvNativeHandler nativeHandle = new MvNativeHandler(properties, PrivacyCall.getAppContext());
        nativeHandle.addTemplate(new MvNativeHandler.Template(2 , 1));
        nativeHandle.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                // Only the first returned campaign is used. A null or empty list, or a first
                // campaign whose type is not 1, goes through the error path and may start a retry.
                if (campaigns != null && campaigns.size() > 0) {
                    final Campaign campaign = campaigns.get(0);
                    if (campaign.getType() == 1) {
                        // An accepted campaign resets the global error count before its image is
                        // fetched.
                        Global.setMobvistaAdError(0);
                        ImageRequest imageRequest = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(campaign.getImageUrl()))
                                .setRequestPriority(Priority.HIGH)
                                .setResizeOptions(new ResizeOptions(
                                        (int) PrivacyCall.getAppContext().getResources().getDimension(R.dimen.ad_app_lock_width),
                                        (int) PrivacyCall.getAppContext().getResources().getDimension(R.dimen.ad_app_lock_height)))
                                .build();
                        DataSource<CloseableReference<CloseableImage>> dataSource;
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
                        dataSource.subscribe(new BaseBitmapDataSubscriber() {

                            @Override
                            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                // Fresco releases the delivered bitmap when the data source
                                // closes, so an immutable copy is taken first. A null bitmap is
                                // passed on as null.
                                Bitmap copied = bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null;
                                if (dataSource != null)
                                    dataSource.close();
                                processSuccess(campaign, nativeHandle, copied);
                            }

                            @Override
                            public void onFailureImpl(DataSource dataSource) {
                                if (dataSource != null)
                                    dataSource.close();
                                // On image failure the campaign is still cached without a bitmap,
                                // so cache entries may carry a null bitmap.
                                processSuccess(campaign, nativeHandle, null);
                            }
                        }, UiThreadImmediateExecutorService.getInstance());
                    } else {
                        if (Global.isDevelopMode())
                            ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "MOBVISTA ERROR : TYPE 1").show();
                        procossError("");
                    }
                } else {
                    if (Global.isDevelopMode())
                        ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "MOBVISTA ERROR : TYPE 2").show();
                    procossError("");
                }

                // Runs after every onAdLoaded, whichever branch ran, and after procossError may
                // already have started a retry.
                preloadNative();
            }

            @Override
            public void onAdLoadError(String message) {
                // SDK load errors go through the same counting and retry path as rejected
                // campaigns, carrying the SDK message.
                procossError(message);
                if (Global.isDevelopMode())
                    ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "MOBVISTA ERROR : " + message).show();
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frameList) {

            }

            @Override
            public void onAdClick(Campaign campaign) {

            }
        });

        if (Global.isDevelopMode())
            ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "MOBVISTA 광고 요청").show();

        // The handler request is posted to the main thread.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                nativeHandle.load();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public boolean isHasNativeAd() {
        // Stale entries are expired first, so true means a campaign under one hour old is
        // available.
        refreshArrData(Utils.getCurrentTime(), nativeAdArray);
        return !nativeAdArray.isEmpty();
    }

    /**
     * 캐시된 광고 데이터를 가져온다.
     */
    public MVAdManagerData getNativeAd() {
        // Returns the oldest unexpired entry without removing it, so repeated calls give the same
        // campaign until removeUsedAd is called. Returns null when the cache is empty or when an
        // exception is thrown.
        long currentTime = Utils.getCurrentTime();
        try {
            refreshArrData(currentTime, nativeAdArray);
            LogUtils.e(TAG, "MOBVISTA CURRENT CNT : " + nativeAdArray.size() + " / " + RemoteConfigHelper.getInstance().getAdCacheCount());
            if (nativeAdArray.size() > 0) {
                return nativeAdArray.get(0);
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Cache entry: time drives the one-hour expiry, handler is the one that loaded the campaign,
     * and bitmap may be null.
     */
    public class MVAdManagerData {

        public long time = 0;
        public MvNativeHandler handler = null;
        public Campaign ad = null;
        public Bitmap bitmap = null;

        public MVAdManagerData(long time, MvNativeHandler handler, Campaign ad, Bitmap bitmap) {
            this.time = time;
            this.handler = handler;
            this.ad = ad;
            this.bitmap = bitmap;
        }
    }

    /**
     * 사용자가 사용한 광고 리셋
     */
    public void removeUsedAd(Campaign data) {
        // Matches by reference rather than equals, so only the exact Campaign object taken from an
        // entry is removed. Exceptions while scanning are swallowed. A removal reschedules the
        // monitor from the new head but starts no refill.
        if (data != null) {
            boolean isRestartCacheService = false;
            try {
                for (int i = 0, cnt = nativeAdArray.size(); i < cnt; i++) {
                    MVAdManagerData d = nativeAdArray.get(i);
                    if (d != null && d.ad == data) {
                        isRestartCacheService = true;
                        nativeAdArray.remove(i);
                        break;
                    }
                }
            } catch (Exception e) {

            }

            if (isRestartCacheService) {
               startAdCacheService();
            }
        }
    }

    /**
     * Asks the SDK to preload with the same unit and template as load(), with image preloading
     * enabled. It runs at construction and after every onAdLoaded.
     */
    public void preloadNative() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("layout_type", 0); //0 是原生广告，1 是 banner
        map.put("unit_id", unit_id);
        List<MvNativeHandler.Template> templateList = new ArrayList<MvNativeHandler.Template>();
        MvNativeHandler.Template template = new MvNativeHandler.Template(2, 1);
        templateList.add(template);
        map.put("native_info", MvNativeHandler.getTemplateString(templateList));
        map.put("ad_num", 2);
        map.put("isPreloadImg", true); // 是否预加载原生图片素材
        sdk.preload(map);
    }

    /**
     * 모든 캐시를 제거한다.
     */
    public void clearAll() {
        // Clears the entries without rescheduling the monitor.
        if (nativeAdArray != null) {
            nativeAdArray.clear();
        }
    }

    public void logCurrentCnt() {
        if (Global.isDevelopMode()) {
            long ableCacheCnt = RemoteConfigHelper.getInstance().getAdCacheCount();
            LogUtils.e(TAG, "MOBVISTA CURRENT CNT : " + nativeAdArray.size() + " / " + ableCacheCnt);
            ToastHelper.makeTextBottom(
                    PrivacyCall.getAppContext(), "MOBVISTA Ad Cache CNT : " + nativeAdArray.size() + " / " + ableCacheCnt).show();
        }
    }

    public void startAdCacheService() {
        // An empty cache leaves the monitor untouched.
        if (nativeAdArray.size() > 0) {
            MVAdManagerData data = nativeAdArray.get(0);
            if (data != null) {
                long currentTime = Utils.getCurrentTime();
                // Remaining lifetime of the oldest entry: one cached 50 minutes ago gives
                // 3,600,000 − 3,000,000 = 600,000 ms.
                long delayTime = 1000 * 60 * 60 - (currentTime - data.time);    //다음 alarm 등록 시간 설정
                LogUtils.e(TAG, "startAdCacheService. " + delayTime);

                //AdCacheMonitor 갱신
                AdCacheMonitor.getInstance().stopMonitoring();
                // Restarting replaces any earlier schedule. Unlike the Facebook path, the app's
                // AdCacheService is not stopped here.
                AdCacheMonitor.getInstance().startMonitoring(delayTime);
            }
        }
    }

    /**
     * Appends the campaign with the current time even when the bitmap is null. While the cache is
     * below the configured count it chains another load; it starts the monitor for the first entry
     * and notifies the listener.
     */
    private void processSuccess(Campaign campaign, MvNativeHandler nativeHandle, Bitmap bitmap) {
        long nowTime = Utils.getCurrentTime();
        nativeAdArray.add(new MVAdManagerData(nowTime, nativeHandle, campaign, bitmap));

        int cntCache = nativeAdArray.size();
        long ableCacheCnt = RemoteConfigHelper.getInstance().getAdCacheCount();

        if (Global.isDevelopMode()) {
            LogUtils.e(TAG, "MOBVISTA SUCCESS : " + cntCache + " / " + ableCacheCnt);
            ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "MOBVISTA SUCCESS : " + cntCache + " / " + ableCacheCnt).show();
        }

        //최대 캐시 수 미달 확인
        if (cntCache < ableCacheCnt) {
            //캐시 로드 시작
            load();
        }

        // Only the first entry starts the monitor, since further entries do not change the oldest
        // timestamp.
        if (cntCache == 1) {
            //캐시 service 시작
            startAdCacheService();
        }

        if (adsListener != null)
            adsListener.onLoaded(2);
    }

    private void procossError(String message) {
        // Messages containing "Network error" are left out of the global error count, and every
        // other message, including the empty one from rejected campaigns, is counted.
        if (!message.contains("Network error"))
            Global.setMobvistaAdError(Global.getMobvistaAdError() + 1);

        // retryLoadCnt values 0, 1 and 2 each start a reload. The fourth error in a row (value 3)
        // resets the budget and reports onError instead.
        if (retryLoadCnt++ < 3) {
            load();
        } else {
            //광고 로드 실패
            retryLoadCnt = 0;
            if (adsListener != null)
                adsListener.onError(2);
        }

        if (Global.isDevelopMode()) {
            LogUtils.e(TAG, "MOBVISTA ERROR : " + message);
        }
    }
}
