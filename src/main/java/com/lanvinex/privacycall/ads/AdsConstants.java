/*
 * Collects the integer codes for ad platforms, placements and ad types. Also holds the per-type
 * Facebook and AdMob key strings that AdsBase chooses between by ad type ID.
 */
package com.lanvinex.privacycall.ads;

public class AdsConstants {

    public final static String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_APP_ID";

    /**
     * A value of -1 means no platform here, just as it means no placement and no ad ID below.
     */
    public final static int AD_PLATFORM_FACEBOOK = 0;
    public final static int AD_PLATFORM_ADMOB_EXPRESS = 1;
    public final static int AD_PLATFORM_MOVISTA = 2;
    public final static int AD_PLATFORM_NONE = -1;

    public final static int AD_PLACEMENT_MAIN_PAGE = 0;
    public final static int AD_PLACEMENT_INCOM_BG_PAGE = 1;
    public final static int AD_PLACEMENT_APPLOCK_PAGE = 2;
    public final static int AD_PLACEMENT_ALARM_PAGE = 3;
    public final static int AD_PLACEMENT_APPLOCK_BG_PAGE = 4;
    public final static int AD_PLACEMENT_NONE = -1;


    public final static int AD_ID_NONE = -1;

    /**
     * The market ad IDs use their own numbering from 0, so the value 1 is the same as
     * AD_ID_BOOST_DLG.
     */
    public final static int AD_ID_MV_MARKET_BY_GIFT_BTN = 0;
    public final static int AD_ID_MV_MARKET_BY_GOM_BTN = 1;

    public final static int AD_ID_BOOST_DLG = 1;
    public final static int AD_ID_BG_THEME_DLG = 2;
    public final static int AD_ID_BG_APPLOCK_DLG = 3;

    public final static String FB_AD_KEY_BOOST_DLG = "YOUR_FB_PLACEMENT_ID_BOOST_DLG";
    public final static String FB_AD_KEY_BG_THEME_DLG = "YOUR_FB_PLACEMENT_ID_BG_THEME_DLG";
    public final static String FB_AD_KEY_BG_APPLOCK_DLG = "YOUR_FB_PLACEMENT_ID_BG_APPLOCK_DLG";

    public final static String AM_AD_KEY_BOOST_DLG = "YOUR_ADMOB_AD_UNIT_ID_BOOST_DLG";
    public final static String AM_AD_KEY_BG_THEME_DLG = "YOUR_ADMOB_AD_UNIT_ID_BG_THEME_DLG";
    public final static String AM_AD_KEY_BG_APPLOCK_DLG = "YOUR_ADMOB_AD_UNIT_ID_BG_APPLOCK_DLG";

}
