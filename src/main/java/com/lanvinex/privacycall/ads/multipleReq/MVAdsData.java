/*
 * Loads native ads for a slot through the Mobvista SDK and keeps the first campaign of an accepted
 * type. The constructor fetches the SDK instance and preloads ads for the unit. Each loadAd builds
 * a new native handler with its listeners and starts a load, and every successful load triggers
 * another preload. The chosen campaign is exposed for display, and registerView binds a view to it
 * through the current handler, which exists only after loadAd. Failed loads retry until the base
 * error cap is reached, and clicks are logged as statistics with platform type 2.
 */
package com.lanvinex.privacycall.ads.multipleReq;

import android.content.Context;
import android.view.View;

import com.lanvinex.privacycall.ads.AdsStatManager;
import com.lanvinex.privacycall.ads.MutipleAdsListener;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MVAdsData extends BaseAdsData {
    private static final String TAG = MVAdsData.class.getSimpleName();

    private static final String unit_id = "YOUR_MV_UNIT_ID";

    private MobVistaSDK mobVistaSDK;
    private MvNativeHandler mNativeHandle;

    private Campaign mvAdLoadedData;

    public MVAdsData(final Context mContext, int adType, MutipleAdsListener listener) {
        // Platform type 2 identifies Mobvista here and in click statistics.
        super(mContext, 2, adType, listener);

        initialize();
    }

    @Override
    public void destroy() {
        adsListener = null;
    }

    public void loadAd() {
        // The properties request two ads per load, the same count used for preloading.
        Map<String, Object> properties = MvNativeHandler.getNativeProperties(unit_id);
        properties.put("ad_num", 2);
        // setMVListener replaces mNativeHandle on every call, so each load, including a retry,
        // uses a fresh handler with fresh listeners.
        setMVListener(properties);

        if(mNativeHandle!= null) {
            mNativeHandle.load();
        }
    }

    public String getAdTitle() {
        return mvAdLoadedData != null ? mvAdLoadedData.getAppName() : "Not Load";
    }

    public Campaign getCampaign() {
        return mvAdLoadedData;
    }

    private void initialize() {
        mobVistaSDK = MobVistaSDKFactory.getMobVistaSDK();

        preloadNative();
    }

    private void setMVListener(final Map<String, Object> properties) {

        mNativeHandle = new MvNativeHandler(properties, context);
        // The template built here with the arguments 2 and 1 is the same one that preloadNative
        // sends.
        mNativeHandle.addTemplate(new MvNativeHandler.Template(2, 1));
        mNativeHandle.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoadError(String s) {
                // A success resets this count, but unlike the other slots it never sets isLoaded.
                adErrCnt = adErrCnt + 1;

                if(adErrCnt < MAX_ERROR_CNT) {
                    loadAd();
                }
            }

            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                adErrCnt = 0;
                // Only the first campaign is considered; if its type is not 1 it is dropped and
                // the listener is not told. A null or empty list leaves the previous campaign in
                // place.
                if (list != null && list.size() > 0) {
                    mvAdLoadedData = list.get(0);
                    if (mvAdLoadedData.getType() != 1) {
                        mvAdLoadedData = null;
                    } else {
                        if (adsListener != null) {
                            adsListener.onLoaded(MVAdsData.this);
                        }
                    }
                }
                // Runs after every successful callback, whether the campaign was accepted or not,
                // so another batch is preloaded for the unit.
                preloadNative();

            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
            }

            @Override
            public void onAdClick(Campaign campaign) {
                AdsStatManager.getInstance().addAdsStatInfo(true, 2, AdsId, AdsPlacement);
            }
        });
        mNativeHandle.setTrackingListener(new MvNativeHandler.NativeTrackingListener() {
            @Override
            public void onDismissLoading(Campaign campaign) {
            }

            @Override
            public void onShowLoading(Campaign campaign) {
            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {
            }

            @Override
            public void onDownloadStart(Campaign campaign) {
            }

            @Override
            public void onDownloadProgress(int i) {
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
            }
        });
    }

    private void preloadNative() {
        // The preload settings repeat the load settings: unit id, two ads and the same template as
        // a string, plus image preloading.
        Map<String, Object> nativeMap = new HashMap<>();
        nativeMap.put("layout_type", 0);
        nativeMap.put("unit_id", unit_id);
        List<MvNativeHandler.Template> list = new ArrayList<>();
        MvNativeHandler.Template template = new MvNativeHandler.Template(2, 1);
        list.add(template);
        nativeMap.put("native_info", MvNativeHandler.getTemplateString(list));
        nativeMap.put("ad_num", 2);
        nativeMap.put("isPreloadImg",true);
        mobVistaSDK.preload(nativeMap);
    }

    /**
     * Uses the handler created by loadAd and the campaign from the last accepted load; before
     * loadAd runs, mNativeHandle is null.
     */
    public void registerView(final View view) {
        mNativeHandle.registerView(view, mvAdLoadedData);
    }

}
