/*
 * Decides whether the induce ad overlay may appear for one placement, and owns the
 * InduceAdsAnimationView that draws it. The check runs once at construction: placement 0 uses the
 * main-screen condition and any other placement uses the app-lock condition. Only when it passes
 * is the highest-priority record loaded and the view built. Callbacks from the view pass through
 * an internal listener that forwards them to the caller's listener. On a click, that listener also
 * records a click stat and stores the time under a per-placement setting.
 */
package com.lanvinex.privacycall.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.InduceAdsAnimationData;
import com.lanvinex.privacycall.db.helper.InduceAdsAnimationDBHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

/**
 * The type Ads manager.
 */
public class InduceAdsManager {
    private static final String TAG = "AdsManager";

    private Context con;
    private ViewGroup parentView;

    private boolean isDevelMode = false;

    private int adPlacementTypeID = -1; // 0: Main, otherwise App Lock Menu
    /**
     * Fixed at construction; show() and reloadAd() do nothing while it is false.
     */
    private boolean isShowAd = false;
    private AdsListener adsViewListener = null;

    private InduceAdsAnimationView     animResView;

    /**
     * Instantiates a new Ads manager.
     *
     * @param context  the context
     * @param parent   the parent
     * @param adType   the ad type
     * @param listener the listener
     */
    public InduceAdsManager(Context context, ViewGroup parent, int adType, AdsListener listener) {
        con = context;
        adPlacementTypeID = adType;
        this.parentView = parent;
        adsViewListener = listener;
        isDevelMode = Global.isDevelopMode();

        initializeInduceAdIcon();
    }

    /**
     * Destroy.
     */
    public void destroy() {
        LogUtils.e(TAG, "destroy");
        if (animResView != null)
            animResView.destroy();
        // After this, show() and hide() skip the view, though show() still returns true when
        // isShowAd is set.
        animResView = null;
    }

    /**
     * Reload ad.
     */
    public void reloadAd() {
        LogUtils.d(TAG, "reloadAd()");

        // Only replaces the view's data; the new record is drawn on the next show().
        if (isShowAd && animResView != null) {
            animResView.reload();
        }
    }

    /**
     * Show boolean.
     *
     * @return the boolean
     */
    public boolean show() {
        LogUtils.e(TAG, "show");
        if (!isShowAd)
            return false;

        return showInduceAdIconType();
    }

    /**
     * Hide.
     */
    public void hide() {
        LogUtils.e(TAG, "hide");
        hideInduceAdIconType();
    }

    private void initializeInduceAdIcon() {
        LogUtils.e(TAG, "initializeInduceAdIcon");
        if (adPlacementTypeID == 0) {
            isShowAd = AdsExposureCondition.getInstance().getIsMainMvMarketIduceIcoAdsValid();
        } else {
            isShowAd = AdsExposureCondition.getInstance().getIsAppLockMvMarketIduceIcoAdsValid();
        }

        if (isShowAd) {
            InduceAdsAnimationData singleData = InduceAdsAnimationDBHelper.getInstance().getAdAnimationByPriority();
            // Passes the internal listener rather than the caller's, so clicks also go through the
            // stat and timestamp step.
            animResView = new InduceAdsAnimationView(con, parentView, singleData, adsListener);
        }
    }

    private boolean showInduceAdIconType() {
        if (animResView != null)
            animResView.show();
        // Returns true whenever isShowAd allowed the call, even if the overlay is still waiting
        // for the parent to be measured.
        return true;
    }

    private void hideInduceAdIconType() {
        if (animResView != null)
            animResView.hide();
    }

    /**
     * Stores the current time through the main-screen setter for placement 0 and the app-lock
     * setter for every other placement.
     */
    private void setLastInduceIcoClickTime() {
        long onMillisec = Utils.getCurrentTime();
        if (adPlacementTypeID == 0) {
            Global.setAdStoreMainInduceIcoLastExposureTime(onMillisec);
        } else {
            Global.setAdStoreAppLockInduceIcoLastExposureTime(onMillisec);
        }
    }

    /**
     * A field initializer runs before the constructor body, so this is already set when
     * initializeInduceAdIcon hands it to the view.
     */
    private AdsListener adsListener = new AdsListener() {
        @Override
        public void onError(int adPlatformType) {
            if (adsViewListener != null)
                adsViewListener.onError(adPlatformType);
        }

        @Override
        public void onLoaded(int adPlatformType) {
            if (adsViewListener != null)
                adsViewListener.onLoaded(adPlatformType);
        }

        @Override
        public void onClick(int adPlatformType) {
            if (adsViewListener != null)
                adsViewListener.onClick(adPlatformType);
            // Runs after the caller's callback and even when no caller listener was given.
            AdsStatManager.getInstance().addAdsInduceIcoClickStatInfo(adPlacementTypeID);
            setLastInduceIcoClickTime();
        }

        @Override
        public void onClose(int adPlatformType) {
            if (adsViewListener != null)
                adsViewListener.onClose(adPlatformType);
        }

        @Override
        public void onVideoEnterFullScreen(int adPlatformType) {
            if (adsViewListener != null)
                adsViewListener.onVideoEnterFullScreen(adPlatformType);
        }

        @Override
        public void onVideoExitFullScreen(int adPlatformType) {
            if (adsViewListener != null)
                adsViewListener.onVideoExitFullScreen(adPlatformType);
        }
    };
}
