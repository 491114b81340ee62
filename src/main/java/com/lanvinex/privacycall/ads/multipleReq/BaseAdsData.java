/*
 * Holds the state every ad slot shares: context, listener, platform type, slot id, derived
 * placement, load flag and error count. It also maps the slot id to each network's unit key.
 * Subclasses set isLoaded and adErrCnt in their callbacks and compare the count with MAX_ERROR_CNT
 * to decide whether to retry.
 */
package com.lanvinex.privacycall.ads.multipleReq;

import android.content.Context;

import com.lanvinex.privacycall.ads.MutipleAdsListener;

public class BaseAdsData {

    private static final String TAG = BaseAdsData.class.getSimpleName();

    /**
     * Failures allowed before retrying stops: the count starts at 0, so the third consecutive
     * failure raises it to 3 and ends the retries.
     */
    protected static final int MAX_ERROR_CNT = 3;

    protected Context context;

    protected MutipleAdsListener adsListener;

    protected int AdsPlatformType = -1;
    protected int AdsId = -1;
    protected int AdsPlacement = 5;

    protected boolean isLoaded = false;

    protected int adErrCnt = 0;
    protected String adErrMessage = "";

    public BaseAdsData(Context mContext, int platformType, int adsId, MutipleAdsListener listener) {
        context = mContext;
        AdsPlatformType = platformType;
        AdsId = adsId;

        adsListener = listener;

        // Placement is derived from the id: id 5 gives placement 5, and any other id, such as 1 or
        // 6, gives 6.
        if (AdsId == 5) {
            AdsPlacement = 5;
        } else {
            AdsPlacement = 6;
        }
    }

    public void destroy() {

    }

    /**
     * Only clears the load flag; the error count and message are kept.
     */
    public void resetBaseData() {
        isLoaded = false;
    }

    /**
     * Ids outside 1 to 6 fall through the switch and return the empty string.
     */
    protected String getFBAdId() {
        String key = "";
        switch (AdsId) {
            case 1:
                key = "YOUR_FB_PLACEMENT_ID_1";
                break;
            case 2:
                key = "YOUR_FB_PLACEMENT_ID_1";
                break;
            case 3:
                key = "YOUR_FB_PLACEMENT_ID_1";
                break;
            case 4:
                key = "YOUR_FB_PLACEMENT_ID_1";
                break;
            case 5:
                key = "YOUR_FB_PLACEMENT_ID_2";
                break;
            case 6:
                key = "YOUR_FB_PLACEMENT_ID_3";
                break;
        }

        return key;
    }
    /**
     * As in getFBAdId, an unknown id returns the empty string.
     */
    protected String getALPlacement() {
        String placement = "";
        switch (AdsId) {
            case 1:
                placement = "BOOST_DLG";
                break;
            case 2:
                placement = "BG_THEME_DLG";
                break;
            case 3:
                placement = "BG_APPLOCK_DLG";
                break;
            case 4:
                placement = "APP_LOCK_MAIN";
                break;
            case 5:
                placement = "CALL_LOCK_GUIDE";
                break;
            case 6:
                placement = "DEL_CALL_LOG_GUIDE";
                break;
        }

        return placement;
    }

    public int getAdPlatform() {
        return AdsPlatformType;
    }

}
