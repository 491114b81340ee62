/*
 * Keeps one shared cache of preloaded AdMob native express ad views, so a screen can take a ready
 * ad instead of waiting for a request. preloadAds builds a view only when the cache, after expired
 * entries are pruned, is below the remote-configured count. Each successful load adds its view to
 * the cache and starts another load until that count is reached. Entries older than 2,400,000 by
 * Utils.getCurrentTime are dropped whenever the cache is read, and startAdCacheService sets
 * AdCacheMonitor to fire when the oldest entry will expire. Failed loads retry two seconds apart
 * before an error is counted and the listener is told.
 */
package com.lanvinex.privacycall.ads.admob;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.monitor.AdCacheMonitor;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class AMAdManager {
    private static final String TAG = "AMAdManager";

    /**
     * Ready ads in the order they finished loading, so index 0 is the oldest; getAdView hands that
     * one out and startAdCacheService times expiry from it.
     */
    private ArrayList<AMAdManagerData> nativeMiddleAdList;

    protected AdsListener adsListener;

    /**
     * Consecutive failures since the last successful load; only onAdLoaded resets it, so once it
     * passes three, later failures go straight to the error branch until one load succeeds.
     */
    private int retryLoadCnt = 0;

    /**
     * The instance is built once, when AMAdManagerLazy is first touched here, so every caller
     * shares one cache and one listener.
     */
    public static AMAdManager getInstance() {
        return AMAdManagerLazy.instance;
    }

    private AMAdManager() {
        nativeMiddleAdList = new ArrayList<>();
    }

    /**
     * ADMOB 광고 로드한다
     */
    public void preloadAds() {
        LogUtils.e(TAG, "preloadAds - start");
        long currentTime = Utils.getCurrentTime();
        preloadAdData(currentTime);
    }

    public void preloadAds(AdsListener listener) {
        LogUtils.e(TAG, "preloadAds - start");
        this.adsListener = listener;
        long currentTime = Utils.getCurrentTime();
        preloadAdData(currentTime);
    }

    /**
     * ADMOB 광고 로드한다
     */
    private void load(final AMAdManagerData nativeView) {
        // Runs on the Android main thread, where the listener is attached and loadAd is issued.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {

                nativeView.adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        long ableCacheCnt = RemoteConfigHelper.getInstance().getAdCacheCount();
                        // Stamped on success, not on creation, so the expiry window counts from
                        // when the ad became ready.
                        nativeView.time = Utils.getCurrentTime();
                        nativeMiddleAdList.add(nativeView);
                        int size = nativeMiddleAdList.size();
                        // Below the cap another view is forced at once; at the cap, preloadAds
                        // creates one only if pruning expired entries frees a slot. With a cap of
                        // 3, the third success falls through to preloadAds.
                        if (size > -1 && size < ableCacheCnt) {
                            load();
                        } else {
                            AMAdManager.this.preloadAds();
                        }

                        retryLoadCnt = 0;

                        if (adsListener != null) {
                            adsListener.onLoaded(1);
                        }

                        // The first cached ad arms the expiry monitor; later ones keep the
                        // existing schedule, which tracks the oldest entry.
                        if (size == 1) {
                            startAdCacheService();
                        }

                        if (Global.isDevelopMode()) {
                            LogUtils.e(TAG, "ADMOB SUCCESS : " + size + " / " + ableCacheCnt);
                            ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "ADMOB SUCCESS : " + size + " / " + ableCacheCnt).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        if (adsListener != null) {
                            adsListener.onClick(1);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        // Post-increment: counts 0, 1 and 2 retry, so a fresh counter gives three
                        // retries, two seconds apart, before the failure is reported.
                        if (retryLoadCnt++ < 3) {
                            Observable.timer(2, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            // Retries with a brand-new forced view; the view that
                                            // failed is not reused.
                                            load();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });
                        } else {
                            // 네트워크 에러는 광고 에러 카운트에 포함하지 않는다
                            if (code != AdRequest.ERROR_CODE_NETWORK_ERROR) {
                                Global.setAdmobEAdError(Global.getAdmobEAdError() + 1);
                            }

                            // The listener hears of failure only once retries have run out, with
                            // type code 1.
                            if (adsListener != null) {
                                adsListener.onError(1);
                            }
                        }

                        if (Global.isDevelopMode()) {
                            LogUtils.e(TAG, "ADMOB ERROR : " + code);
                            ToastHelper.makeTextCenter(PrivacyCall.getAppContext(), "ADMOB ERROR : " + code).show();
                        }
                    }
                });
                AdRequest aq = new AdRequest.Builder().build();

                LogUtils.v("DEBUG500", "nativeView load aq : " + aq.getContentUrl());
                nativeView.adView.loadAd(aq);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Forces a new view whatever the cache size; used for chained and retried loads.
     */
    private void load() {
        AMAdManagerData data = createNativeExpressView(true, Utils.getCurrentTime());
        if (data != null) {
            load(data);
        }
    }

    /**
     * ADMOB 광고 미리 로드
     */
    private boolean preloadAdData(long currentTime) {
        // Returns true when the pruned cache is already full, so no load was started.
        boolean isFailed = false;
        AMAdManagerData data = createNativeExpressView(false, currentTime);
        if (data == null) {
            isFailed = true;
        } else {
            load(data);
        }
        return isFailed;
    }

    private void refreshArrData(final long currentTime, final ArrayList<AMAdManagerData> arrData) {
        if (arrData.isEmpty()) {
            return;
        }
        // Expired entries are collected first and removed afterwards, so removal does not shift
        // indices during the scan.
        ArrayList<AMAdManagerData> removeData = new ArrayList<>();
        AMAdManagerData data;
        int i;
        for (i = 0; i < arrData.size(); i++) {
            data = arrData.get(i);
            if (data != null) {
                if (!isAbleTime(currentTime, data.time)) {
                    removeData.add(data);
                }
            }
        }
        for (i = 0; i < removeData.size(); i++) {
            arrData.remove(removeData.get(i));
        }

        // Removing old entries changes which one is oldest, so the monitor is rescheduled from the
        // new head.
        if (removeData.size() > 0) {
            startAdCacheService();
        }
    }

    private boolean isNeedNewData(long currentTime, ArrayList<AMAdManagerData> arrData) {
        refreshArrData(currentTime, arrData);
        return arrData.size() < RemoteConfigHelper.getInstance().getAdCacheCount();
    }

    private AMAdManagerData createNativeExpressView(boolean isForceCreate, long currentTime) {
        LayoutInflater inflater = LayoutInflater.from(PrivacyCall.getAppContext());
        AMAdManagerData data = null;
        // Without force, a view is built only if the pruned cache is below the remote cache count;
        // otherwise null is returned.
        if (isForceCreate || isNeedNewData(currentTime, nativeMiddleAdList)) {
            data = new AMAdManagerData();
            data.totalView = (RelativeLayout) inflater.inflate(R.layout.view_ad_admob_app_lock, null);
            data.adView = new NativeExpressAdView(PrivacyCall.getAppContext());
            // The dimension values are pixels, converted through Utils.dpFromPx and truncated to
            // int for AdSize.
            int width = (int) Utils.dpFromPx(PrivacyCall.getAppContext().getResources().getDimension(R.dimen.popup_adview_width));
            int height = (int) Utils.dpFromPx(PrivacyCall.getAppContext().getResources().getDimension(R.dimen.sel_lock_view_anim_percent_size));
            data.adView.setAdSize(new AdSize(width, height));

            data.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            data.totalView.addView(data.adView);
        }
        return data;
    }

    private boolean isAbleTime(long currentTime, long adTime) {
        boolean isAble = true;
        long gab = currentTime - adTime;
        // Strictly greater: an ad aged exactly 2,400,000 is still usable. Stored at 1,000,000 and
        // checked at 3,500,000 gives 2,500,000, so it expires.
        if (gab > 2400000L) {
            isAble = false;
        }
        return isAble;
    }

    /**
     * Returns the oldest usable ad without removing it; it stays cached until removeAd drops it.
     * Any exception yields null.
     */
    public AMAdManagerData getAdView() {
        AMAdManagerData data = null;
        long ableCacheCnt = RemoteConfigHelper.getInstance().getAdCacheCount();
        try {
            refreshArrData(Utils.getCurrentTime(), nativeMiddleAdList);
            LogUtils.e(TAG, "ADMOB Ad Cache CNT : " + nativeMiddleAdList.size() + " / " + ableCacheCnt);
            if (nativeMiddleAdList.size() > 0) {
                data = nativeMiddleAdList.get(0);
            }
        } catch (Exception e) {}

        return data;
    }

    /**
     * Drops the given entry, then reschedules the monitor from whatever is now oldest; with an
     * empty cache no monitor is started.
     */
    public void removeAd(final int adType, AMAdManagerData data) {
        try {
            nativeMiddleAdList.remove(data);
        } catch (Exception e) {}
        startAdCacheService();
    }

    public boolean isHasNativeAd() {
        refreshArrData(Utils.getCurrentTime(), nativeMiddleAdList);
        return nativeMiddleAdList.size() > 0;
    }

    public void clearAll() {
        if (nativeMiddleAdList != null) {
            nativeMiddleAdList.clear();
        }
    }

    public void logCurrentCnt() {
        if (Global.isDevelopMode()) {
            long ableCachCnt = RemoteConfigHelper.getInstance().getAdCacheCount();
            LogUtils.e(TAG, "ADMOB CURRENT CNT : " + nativeMiddleAdList.size() + " / " + ableCachCnt);
            ToastHelper.makeTextBottom(PrivacyCall.getAppContext(), "ADMOB Ad Cache CNT : " + nativeMiddleAdList.size() + " / " + ableCachCnt).show();
        }
    }

    public void startAdCacheService() {
        long currentTime = Utils.getCurrentTime();
        long lastTime = -1;
        if (nativeMiddleAdList.size() > 0) {
            lastTime = nativeMiddleAdList.get(0).time;
        }

        if (lastTime > -1) {
            // Time left until the oldest ad expires: stored at 1,000,000 and called at 1,600,000
            // gives 2,400,000 − 600,000 = 1,800,000.
            long interval = 2400000L - (currentTime - lastTime);
            LogUtils.e(TAG, "startAdCacheService. " + interval);

            PrivacyCall.stopAdCacheService();
            AdCacheMonitor.getInstance().startMonitoring(interval);
        }
    }

    private static class AMAdManagerLazy {
        private final static AMAdManager instance = new AMAdManager();
    }

    /**
     * One cached ad: the inflated wrapper layout holding the ad view, and the time that ad
     * finished loading.
     */
    public class AMAdManagerData {
        public ViewGroup totalView;
        public NativeExpressAdView adView;
        public long time;
    }
}
