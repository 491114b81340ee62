/*
 * Loads one native ad for a dialog and attaches it to a caller's container, trying Facebook, AdMob
 * and Mobvista (platform ids 0, 1, 2) in an order that remote config can override. Each platform
 * wrapper reports to the shared adsListener, and Mobvista reports to mvNativeListener, which
 * forwards to it with id 2. An error moves loading to the next usable platform in platformOder.
 * The first success is stored in loadedAdPlatform and its view is placed in parentView right away.
 * show() only records the exposure time, and reloadAd() clears loadedAdPlatform and starts again
 * from the first platform.
 */
package com.lanvinex.privacycall.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvinex.privacycall.ads.admob.AMNativeExpress;
import com.lanvinex.privacycall.ads.facebook.FBNative;
import com.lanvinex.privacycall.ads.mobvista.MvNative;
import com.lanvinex.privacycall.ads.mobvista.listener.MvNativeListener;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.ads.MvBoostView;
import com.lanvinex.privacycall.ui.ads.MvSetThemeView;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {
    private static final String TAG = "AdsManager";

    /**
     * Copied from Global at construction; in this mode the platform checks read a token string
     * from Global instead of the country code.
     */
    private boolean isDevelMode = false;

    private Context con = null;
    private ViewGroup parentView = null;

    /**
     * Set by getIsAdsValid; when false nothing is created or loaded, and show, isAbleShow and
     * reloadAd all give up.
     */
    private boolean isShowAd = false;

    private int adTypeID = -1, adPlacementTypeID = -1;
    // Platform IDs: 0 = Facebook, 1 = Admob, 2 = Mobvista
    private int[] platformOder = {0, 1, 2};
    /**
     * Id of the platform whose ad is on screen, or -1 while none has loaded; onLoaded accepts a
     * result only while it is -1.
     */
    private int loadedAdPlatform = -1;

    private AdsListener adsViewListener = null;

    private MvBoostView mvBoostView;
    private MvSetThemeView mvSetThemeView;

    /** Facebook Native Ads */
    private FBNative fbNative;

    /** Admob Native Express */
    private AMNativeExpress amNativeExpress;

    /** Mobvista Native Ads **/
    private MvNative mvNative;
    private Campaign mvLastCampaign;
    private MvNativeHandler mvLastnativeHandle;

    /**
     * Receives results from every platform wrapper, updates this manager's state, then forwards
     * each event to the caller's listener when one was given.
     */
    private AdsListener adsListener = new AdsListener() {
        @Override public void onError(int adsPlatform) {
            if ( adsViewListener != null ) {
                adsViewListener.onError(adsPlatform);
            }

            // Retries with the platform after the failed one; getAdLoadPlatformID walks the order,
            // so an error from the last platform ends loading.
            startLoadAd(adsPlatform);
        }

        @Override public void onLoaded(int adsPlatform) {
            LogUtils.d(TAG, "[" + adsPlatform + "] ADS Load Complete");
            // Later loads are ignored until reloadAd resets the field, so one ad stays in the
            // container.
            if ( loadedAdPlatform == -1 ) {
                loadedAdPlatform = adsPlatform;

                showView();

                if ( adsViewListener != null ) {
                    adsViewListener.onLoaded(adsPlatform);
                }
            }
        }

        @Override public void onClick(int adsPlatform) {
            if ( adsViewListener != null ) {
                adsViewListener.onClick(adsPlatform);
            }

            // Every click is counted as a statistic under this manager's ad type and placement.
            AdsStatManager.getInstance().addAdsStatInfo(true, adsPlatform, adTypeID, adPlacementTypeID);
        }

        @Override public void onClose(int adsPlatform) {
            if ( adsViewListener != null ) {
                adsViewListener.onClose(adsPlatform);
            }
        }

        @Override public void onVideoEnterFullScreen(int adsPlatform) {
            if ( adsViewListener != null ) {
                adsViewListener.onVideoEnterFullScreen(adsPlatform);
            }
        }

        @Override public void onVideoExitFullScreen(int adsPlatform) {
            if ( adsViewListener != null ) {
                adsViewListener.onVideoExitFullScreen(adsPlatform);
            }
        }
    };

    private MvNativeListener mvNativeListener = new MvNativeListener() {
        @Override
        public void onAdFramesLoaded(List<Frame> campaigns) {
        }

        @Override
        public void onAdLoaded(Campaign campaign, MvNativeHandler nativeHandle) {
            // Kept so showMovistaNativeAd can build the view and register clicks with the same
            // handler.
            mvLastCampaign = campaign;
            mvLastnativeHandle = nativeHandle;

            adsListener.onLoaded(2);
        }

        @Override
        public void onAdLoadError(String message) {
            // Network failures do not count toward the error total that disables Mobvista once it
            // passes 3.
            if ( !message.contains("Network error") ) {
                Global.setMobvistaAdError(Global.getMobvistaAdError() + 1);
            }

            adsListener.onError(2);
        }

        @Override
        public void onAdClick(Campaign campaign) {
            adsListener.onClick(2);
        }

    };

    /**
     * Requests a remote config fetch before initilaize reads the platform order from it; the order
     * is read once, here, and not again.
     */
    public AdsManager(Context con, ViewGroup parentView, int adTypeID, int adPlacementTypeID, AdsListener listener) {
        this.con = con;
        this.adTypeID = adTypeID;
        this.adPlacementTypeID = adPlacementTypeID;
        this.parentView = parentView;

        adsViewListener = listener;

        isDevelMode = Global.isDevelopMode();
        RemoteConfigHelper.getInstance().fetch();

        initilaize();
    }

    /**
     * After this the platform fields are null, so startLoadAd's null checks turn later load
     * attempts into no-ops.
     */
    public void destroy() {
        if(fbNative != null) {
            fbNative.destroy();
        }
        fbNative = null;

        if(amNativeExpress != null) {
            amNativeExpress.destroy();
        }
        amNativeExpress = null;

        if ( mvNative != null ) {
            mvNative.release();
        }
        mvNative = null;
    }

    /**
     * Does not attach a view, since that already happened in showView when the ad loaded; it only
     * stores the exposure time for this ad type and returns true when an ad is loaded.
     */
    public boolean show() {
        boolean isSuccess = false;
        if ( isShowAd && loadedAdPlatform != -1 ) {
            LogUtils.d(TAG, "show()");

            setLastAdNoticeTime();

            isSuccess = true;
        }

        return isSuccess;
    }

    public boolean isAbleShow() {
        // Also true when the container still holds children, which keeps an earlier ad showable
        // while reloadAd has reset loadedAdPlatform.
        return isShowAd && (loadedAdPlatform != -1 || parentView.getChildCount() > 0);
    }

    public void reloadAd() {
        LogUtils.d(TAG, "reloadAd()");

        if ( isShowAd ) {
            loadedAdPlatform = -1;
            // Passing -1 makes getAdLoadPlatformID start at the first entry of platformOder.
            startLoadAd(loadedAdPlatform);
        }
    }

    private void initilaize() {
        // When the exposure condition rejects this ad type, the platform wrappers are never
        // created.
        if ( !getIsAdsValid() ) {
            return;
        }

        loadedAdPlatform = -1;

        fbNative = new FBNative(PrivacyCall.getAppContext(), adTypeID, adsListener);
        amNativeExpress = new AMNativeExpress(PrivacyCall.getAppContext(), adTypeID, adsListener);
        mvNative = new MvNative(PrivacyCall.getAppContext(), mvNativeListener);

        startLoadAd(loadedAdPlatform);
    }

    private boolean getIsAdsValid() {
        isShowAd = AdsExposureCondition.getInstance().getIsAdsValid(adTypeID);

        if ( isShowAd ) {
            // Ad platform loading order from remote config
            setAdPlatformOrder();
        }

        return isShowAd;
    }

    /**
     * Parses an underscore-separated list of "FB", "AM", "MV" tokens, for example "MV_FB_AM"
     * becomes {2, 0, 1}. Unknown tokens are skipped and at most three known ones are taken. The
     * default order is kept unless the result names three distinct platforms: "FB_FB_AM" gives {0,
     * 0, 1} and "FB_XX_AM" gives {0, 1, -1}, and both are rejected.
     */
    private void setAdPlatformOrder() {
        String contentOrderInfo = getAdPlatformOrderByRemoteConfig();

        if ( !TextUtils.isEmpty(contentOrderInfo) ) {
            String[] orderArr = contentOrderInfo.split("\\_");
            if ( orderArr.length >= 3 ) {
                int arrIndex = 0, orderLen = orderArr.length;
                int[] tempOrerArr = new int[]{-1, -1, -1};

                // arrIndex <= 2 stops once three tokens are stored, so the three-slot array never
                // overflows.
                for ( int index = 0; index < orderLen && arrIndex <= 2; index++ ) {
                    if ( orderArr[index].equals("FB") ) {
                        tempOrerArr[arrIndex++] = 0;
                    }

                    else if ( orderArr[index].equals("AM") ) {
                        tempOrerArr[arrIndex++] = 1;
                    }

                    else if ( orderArr[index].equals("MV") ) {
                        tempOrerArr[arrIndex++] = 2;
                    }
                }

                if ( tempOrerArr[0] != tempOrerArr[1] && tempOrerArr[0] != tempOrerArr[2] && tempOrerArr[1] != tempOrerArr[2] ) {
                    if ( tempOrerArr[0] != -1 && tempOrerArr[1] != -1 && tempOrerArr[2] != -1 ) {
                        platformOder[0] = tempOrerArr[0];
                        platformOder[1] = tempOrerArr[1];
                        platformOder[2] = tempOrerArr[2];
                    }
                }
            }
        }
    }

    /**
     * Ad types other than these three give null, which leaves the default order.
     */
    private String getAdPlatformOrderByRemoteConfig() {
        String remotePriorityInfo = null;
        switch ( adTypeID ) {
            case AdsConstants.AD_ID_BOOST_DLG:
                remotePriorityInfo = RemoteConfigHelper.getInstance().getAdBoostPlatformPriority();
                break;

            case AdsConstants.AD_ID_BG_THEME_DLG:
                remotePriorityInfo = RemoteConfigHelper.getInstance().getAdCallBgPlatformPriority();
                break;

            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                remotePriorityInfo = RemoteConfigHelper.getInstance().getAppLockBgPlatformPriority();
                break;

        }

        return remotePriorityInfo;
    }

    private void startLoadAd(int lastLoadPlatform) {
        // An id of -1 matches no case, so nothing is loaded.
        switch ( getAdLoadPlatformID(lastLoadPlatform) ) {
            case 0 :
                if ( fbNative != null ) {
                    fbNative.reloadAd();
                }
                break;

            case 1 :
                if ( amNativeExpress != null ) {
                    amNativeExpress.reloadAd();
                }
                break;

            case 2 :
                if ( mvNative != null ) {
                    mvNative.loadNative();
                }
                break;
        }
    }

    /**
     * Returns the platform to try after lastLoadPlatform. It returns -1 when the order is
     * exhausted. Unusable platforms are skipped by recursing with that platform as the last one
     * tried. With order {0, 1, 2} and Facebook disabled, -1 leads to 0, which is unusable, so the
     * call recurses with 0 and returns 1 if AdMob is usable.
     */
    private int getAdLoadPlatformID(int lastLoadPlatform) {
        int retAdProviderID = -1;

        // When the platform that reported is the one already loaded, the same platform is picked
        // again.
        if ( loadedAdPlatform != -1 && loadedAdPlatform == lastLoadPlatform ) {
            retAdProviderID = loadedAdPlatform;
        }

        else if ( lastLoadPlatform == -1 ) {
            retAdProviderID = isAblePlatform(platformOder[0]) ? platformOder[0] : getAdLoadPlatformID(platformOder[0]);
        }

        else if ( lastLoadPlatform == platformOder[0] ) {
            retAdProviderID = isAblePlatform(platformOder[1]) ? platformOder[1] : getAdLoadPlatformID(platformOder[1]);
        }

        else if ( lastLoadPlatform == platformOder[1] ) {
            retAdProviderID = isAblePlatform(platformOder[2]) ? platformOder[2] : getAdLoadPlatformID(platformOder[2]);
        }

        // After the last platform in the order the result stays -1, which stops loading.

        return retAdProviderID;
    }

    /**
     * Called only from onLoaded after loadedAdPlatform is set; each case replaces the container
     * content with that platform's ad.
     */
    private void showView() {
        switch ( loadedAdPlatform ) {
            case 0 :
                fbNative.showAd(parentView);
                break;

            case 1 :
                amNativeExpress.showAd(parentView);
                break;

            case 2 :
                showMovistaNativeAd();
                break;
        }
    }

    /**
     * Builds the view for the dialog type, replaces the container's children with it, and
     * registers the media view and install button as clickable with the handler from the last
     * onAdLoaded. If no view could be built, the caller is told the ad closed. Other ad types show
     * nothing.
     */
    private void showMovistaNativeAd() {
        switch ( adTypeID ) {
            case AdsConstants.AD_ID_BOOST_DLG:
                mvBoostView = new MvBoostView(PrivacyCall.getAppContext(), mvLastCampaign, adsListener);
                if ( mvBoostView.getMobviView() != null ) {
                    parentView.removeAllViews();
                    parentView.addView(mvBoostView.getMobviView());

                    List<View> cv = new ArrayList<>();
                    cv.add(mvBoostView.getMediaView());
                    cv.add(mvBoostView.getInstallBtn());
                    mvLastnativeHandle.registerView(mvBoostView.getInstallBtn(), cv, mvLastCampaign);
                } else {
                    adsListener.onClose(2);
                }

                break;

            case AdsConstants.AD_ID_BG_THEME_DLG:
            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                mvSetThemeView = new MvSetThemeView(con, mvLastCampaign);
                if ( mvSetThemeView.getMobviView() != null ) {
                    parentView.removeAllViews();
                    parentView.addView(mvSetThemeView.getMobviView());

                    List<View> cv = new ArrayList<>();
                    cv.add(mvSetThemeView.getMediaView());
                    cv.add(mvSetThemeView.getInstallBtn());
                    mvLastnativeHandle.registerView(mvSetThemeView.getInstallBtn(), cv, mvLastCampaign);
                } else {
                    adsListener.onClose(2);
                }

                break;
        }
    }

    private boolean isAblePlatform(int adPlatformIndex) {
        boolean ret = false;

        switch ( adPlatformIndex ) {
            case -1 :
            // -1 is grouped with Facebook, so it is checked the same way.
            case 0 :
                ret = isAbleFBAds();
                break;

            case 1:
                ret = isAbleAdmobAds();
                break;

            case 2:
                ret = isAbleMobvistaAds();
                break;
        }

        return ret;
    }

    /**
     * Enabled unless errors or no-fill counts exceed 3. In develop mode a non-empty token string
     * without "FY" disables it. Otherwise the country codes CN and IR disable it. If reading the
     * country code throws, the platform stays enabled.
     */
    private boolean isAbleFBAds() {
        boolean ret = true;

        if ( Global.getFacebookAdError() > 3 || Global.getFacebookAdNoFillErrorCnt() > 3 ) {
            ret = false;
            LogUtils.d(TAG, "isAbleFBAds : " + Global.getFacebookAdError() + " / " + Global.getFacebookAdNoFillErrorCnt());
        } else {
            if ( isDevelMode ) {
                String develFacebookAds = Global.getAbleAdsPlatform();
                if ( !TextUtils.isEmpty(develFacebookAds) && !develFacebookAds.contains("FY") ) {
                    ret = false;
                    LogUtils.d(TAG, "isAbleFBAds(DEV) : " + ret);
                }
            } else {
                try {
                    String cc = Utils.getCountryCode().toUpperCase();

                    if ( cc.equals("CN") || cc.equals("IR") ) {
                        ret = false;
                        LogUtils.d(TAG, "isAbleFBAds(CC) : " + ret + " -> " + cc);
                    }
                } catch (Exception e) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Disabled after more than 3 errors. In develop mode it is enabled only by an empty token
     * string or one containing "AY". Otherwise it is enabled unless the country code is KP, CU,
     * IR, SS or SY, and an exception while reading it leaves it enabled.
     */
    private boolean isAbleAdmobAds() {
        boolean ret = false;

        if ( Global.getAdmobEAdError() > 3) {
            ret = false;
            LogUtils.d(TAG, "isAbleAdmobAds : " + Global.getAdmobEAdError());
        } else {
            if ( isDevelMode ) {
                String develAdmobAds = Global.getAbleAdsPlatform();
                if ( TextUtils.isEmpty(develAdmobAds) ) {
                    ret = true;
                } else {
                    if ( develAdmobAds.contains("AY") ) {
                        ret = true;
                    } else {
                        LogUtils.d(TAG, "isAbleAdmobAds(DEV) : " + ret);
                    }
                }
            } else {
                try {
                    ret = true;
                    String cc = Utils.getCountryCode().toUpperCase();

                    if ( cc. equals("KP") || cc.equals("CU") || cc.equals("IR") || cc.equals("SS") || cc.equals("SY") ) {
                        ret = false;
                        LogUtils.d(TAG, "isAbleAdmobAds(CC) : " + ret + " -> " + cc);
                    }
                } catch ( Exception e) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Same error limit and develop-mode rule as AdMob, using the "MY" token; outside develop mode
     * no country filter applies.
     */
    private boolean isAbleMobvistaAds() {
        boolean ret = false;

        if ( Global.getMobvistaAdError() > 3) {
            ret = false;
            LogUtils.d(TAG, "isAbleMobvistaAds : " + Global.getMobvistaAdError());
        } else {
            if ( isDevelMode ) {
                String develMobvistaAds = Global.getAbleAdsPlatform();
                if ( TextUtils.isEmpty(develMobvistaAds) ) {
                    ret = true;
                } else {
                    if ( develMobvistaAds.contains("MY") ) {
                        ret = true;
                    } else {
                        LogUtils.d(TAG, "isAbleAdmobAds(DEV) : " + ret);
                    }
                }
            } else {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Each dialog type keeps its own last-exposure time in Global; other types record nothing.
     */
    private void setLastAdNoticeTime() {
        switch ( adTypeID ) {
            case AdsConstants.AD_ID_BOOST_DLG:
                Global.setAdBoostLastExposureTime(Utils.getCurrentTime());
                break;

            case AdsConstants.AD_ID_BG_THEME_DLG:
                Global.setAdCallBgLastExposureTime(Utils.getCurrentTime());
                break;

            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                Global.setAdAppLockBgLastExposureTime(Utils.getCurrentTime());
                break;
        }
    }
}
