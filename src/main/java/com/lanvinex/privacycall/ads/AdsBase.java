/*
 * Holds the state shared by ad objects: the context, listener, ad type ID, shown flag, retry count
 * and parent view. Its lookup methods map the ad type ID to a Facebook placement ID, an AdMob unit
 * ID or an AppLovin placement name taken from AdsConstants.
 */
package com.lanvinex.privacycall.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdsBase {

    private static final String TAG="AdsBase";

    protected Context  con = null;
    protected AdsListener adsListener;
    protected int  adTypeID;
    protected boolean isShow;
    protected int retryLoadCnt;
    protected ViewGroup adParentView;


    /**
     * The ad starts unshown with a retry count of zero, and the listener is stored as given.
     */
    public AdsBase(Context context, int adID, AdsListener listener){
        con = context;
        adTypeID = adID;
        isShow = false;
        retryLoadCnt = 0;
        adsListener = listener;

    }

    public void destroy (){

    }

    /**
     * True once retryLoadCnt is above zero, so a freshly built ad never reports an error.
     */
    public boolean isError () {
        return (retryLoadCnt > 0);
    }


    /**
     * Only the three dialog types map to a key. Any other type, such as AD_ID_NONE, returns an
     * empty string, as getAMAdId does.
     */
    protected String getFBAdId (){
        String strAdID = "";
        switch(adTypeID) {
            case AdsConstants.AD_ID_BOOST_DLG:
                strAdID = AdsConstants.FB_AD_KEY_BOOST_DLG;
                break;
            case AdsConstants.AD_ID_BG_THEME_DLG:
                strAdID = AdsConstants.FB_AD_KEY_BG_THEME_DLG;
                break;
            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                strAdID = AdsConstants.FB_AD_KEY_BG_APPLOCK_DLG;
                break;
            default:
                break;
        }

        return strAdID;

    }

    protected String getAMAdId (){
        String strAdID = "";
        switch(adTypeID) {
            case AdsConstants.AD_ID_BOOST_DLG:
                strAdID = AdsConstants.AM_AD_KEY_BOOST_DLG;
                break;
            case AdsConstants.AD_ID_BG_THEME_DLG:
                strAdID = AdsConstants.AM_AD_KEY_BG_THEME_DLG;
                break;
            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                strAdID = AdsConstants.AM_AD_KEY_BG_APPLOCK_DLG;
                break;
            default:
                break;
        }

        return strAdID;
    }

    /**
     * AppLovin placement for the ad type, with the same names as the guide ads' placements; an
     * unmapped type gives an empty placement.
     */
    protected String getALPlacement (){
        String placement = "";
        switch(adTypeID) {
            case AdsConstants.AD_ID_BOOST_DLG:
                placement = "BOOST_DLG";
                break;
            case AdsConstants.AD_ID_BG_THEME_DLG:
                placement = "BG_THEME_DLG";
                break;
            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                placement = "BG_APPLOCK_DLG";
                break;
            case 4:
                placement = "APP_LOCK_MAIN";
                break;
            default:
                break;
        }

        return placement;
    }

}
