/*
 * Pairs final KEY_ strings naming remote configuration entries with non-final static fields
 * holding each entry's default. Because the lower-case fields are public and mutable, any code can
 * replace a default at runtime, and later reads see whatever was last assigned. Most fields share
 * their key's string, which is how a key and its default line up. The boost, call bg and applock
 * bg ad placements each have an on flag, first exposure time, daily limit count, interval and
 * platform priority; the three store placements have only a first exposure time and an interval.
 */
package com.lanvinex.privacycall.constants;

public class RemoteConfigConstants {
    /**
     * Its default lives in unknow_user_aler below, one of the fields whose name differs from its
     * key string.
     */
    public final static String KEY_UNKNOWN_USER_ALERT = "unknown_user_alert";
    public final static String KEY_CALL_INFO = "call_info";
    public final static String KEY_CONTACTS_SYNC_INTERVAL_TIME = "contacts_sync_interval_time";
    public final static String KEY_SHOW_APP_LOCK_SYSTEM = "show_app_lock_system";
    public final static String KEY_SHOW_APP_LOCK_PATTERN_GUIDE = "show_app_lock_pattern_guide";
    public final static String KEY_CALL_SCREEN_LITE_MODE = "call_screen_lite_mode";

    /**
     * Stored as show_fb_ad_boost_mode, while its default field is called ad_boost_on, so the
     * string and the field do not match by name.
     */
    public final static String KEY_AD_BOOST_ON = "show_fb_ad_boost_mode";
    public final static String KEY_AD_BOOST_PLATFORM_PRIORITY = "ad_boost_platform_priority";
    public final static String KEY_AD_BOOST_FIRST_EXPOSURE_TIME = "ad_boost_first_exposure_time";
    public final static String KEY_AD_BOOST_DAILY_LIMIT_COUNT = "ad_boost_daily_limit_count";
    public final static String KEY_AD_BOOST_INTERVAL = "ad_boost_interval";


    public final static String KEY_AD_CALL_BG_ON = "ad_call_bg_on";
    public final static String KEY_AD_CALL_BG_PLATFORM_PRIORITY = "ad_call_bg_platform_priority";
    public final static String KEY_AD_CALL_BG_FIRST_EXPOSURE_TIME = "ad_call_bg_first_exposure_time";
    public final static String KEY_AD_CALL_BG_DAILY_LIMIT_COUNT = "ad_call_bg_daily_limit_count";
    public final static String KEY_AD_CALL_BG_INTERVAL = "ad_call_bg_interval";


    public final static String KEY_AD_APPLOCK_BG_ON = "ad_applock_bg_on";
    public final static String KEY_AD_APPLOCK_BG_PLATFORM_PRIORITY = "ad_applock_bg_platform_priority";
    public final static String KEY_AD_APPLOCK_BG_FIRST_EXPOSURE_TIME = "ad_applock_bg_first_exposure_time";
    public final static String KEY_AD_APPLOCK_BG_DAILY_LIMIT_COUNT = "ad_applock_bg_daily_limit_count";
    public final static String KEY_AD_APPLOCK_BG_INTERVAL = "ad_applock_bg_interval";


    public final static String KEY_AD_STORE_MAIN_BEAR_FIRST_EXPOSURE_TIME = "ad_store_main_bear_first_exposure_time";
    public final static String KEY_AD_STORE_MAIN_BEAR_INTERVAL = "ad_store_main_bear_interval";

    public final static String KEY_AD_STORE_MAIN_GIFT_FIRST_EXPOSURE_TIME = "ad_store_main_gift_first_exposure_time";
    public final static String KEY_AD_STORE_MAIN_GIFT_INTERVAL = "ad_store_main_gift_interval";

    public final static String KEY_AD_STORE_APPLOCK_GIFT_FIRST_EXPOSURE_TIME = "ad_store_applock_gift_first_exposure_time";
    public final static String KEY_AD_STORE_APPLOCK_GIFT_INTERVAL = "ad_store_applock_gift_interval";

    public final static String KEY_AD_CACHE_COUNT = "ad_cache_count";
    public final static String KEY_AD_PLATFORM_PRIORITY = "ad_platform_priority";
    public final static String KEY_AD_GUIDE_ADS_LIST_AD_PLATFORM = "ad_guide_ads_list_ad_platform";

    public final static String KEY_ADFREE_TERM = "adfree_term";
    public final static String KEY_IS_ADFREE_WITH_INAPP = "is_adfree_with_inapp";
    public final static String KEY_IS_ADFREE_WITH_VIDEO = "is_adfree_with_video";
    public final static String KEY_REWARD_VIDEO_AD_TYPE = "reward_video_ad_type";
    public final static String KEY_SHOW_ADFREE_TERM_MENU = "show_adfree_term_menu";

    /**
     * Computed in int arithmetic as 60 × 60 × 1000 = 3,600,000 and then widened to long. A product
     * above 2,147,483,647, such as 25 days in milliseconds (2,160,000,000), would overflow before
     * widening unless a long literal were used.
     */
    public final static long SYNC_INTERVAL = 60*60*1000; //1시간

    // 리모트 설정 기본값
    public static long contacts_sync_interval_time =  SYNC_INTERVAL;
    /**
     * Holds the default for KEY_UNKNOWN_USER_ALERT; this flag and call_info start false, while the
     * other three flags here start true.
     */
    public static boolean unknow_user_aler = false;
    public static boolean call_info = false;
    public static boolean show_app_lock_system = true;
    public static boolean show_app_lock_pattern_guide = true;
    public static boolean call_screen_lite_mode = true;

    // 부스트 광고 관련 세팅값
    public static boolean ad_boost_on = true;
    /**
     * Boost's daily limit of 3 is the only limit above 1 among the placements; call bg and applock
     * bg both default to 1.
     */
    public static long ad_boost_first_exposure_time = 1440; // 최초 팝업 노출 시간 기준
    public static long ad_boost_daily_limit_count = 3;
    public static long ad_boost_interval = 360; // 팝업 노출 gap
    /**
     * A priority is one string of underscore-separated tokens whose order differs per placement:
     * boost starts with FB, both bg placements start with AM, and the general ad_platform_priority
     * adds a fourth token, AL.
     */
    public static String ad_boost_platform_priority = "FB_AM_MV";

    // 광고 전화면 + 수신전화 모드 관련 세팅값
    public static boolean ad_call_bg_on = true;
    /**
     * Call bg and applock bg share identical defaults: first exposure 0, daily limit 1, interval
     * 1440 and priority AM_FB_MV.
     */
    public static long ad_call_bg_first_exposure_time = 0; // 최초 팝업 노출 시간 기준
    public static long ad_call_bg_daily_limit_count = 1;
    public static long ad_call_bg_interval = 1440; // 팝업 노출 gap
    public static String ad_call_bg_platform_priority = "AM_FB_MV";

    // 광곡 전화면 + 앱 락 모드 관련 세팅값
    public static boolean ad_applock_bg_on = true;
    public static long ad_applock_bg_first_exposure_time = 0; // 최초 팝업 노출 시간 기준
    public static long ad_applock_bg_daily_limit_count = 1;
    public static long ad_applock_bg_interval = 1440; // 팝업 노출 gap
    public static String ad_applock_bg_platform_priority = "AM_FB_MV";

    // 상점 메인 탑 광고 베어 관련 세팅값
    public static long ad_store_main_bear_first_exposure_time = 0;
    /**
     * The store placements have no on flag or daily limit here. Main bear's first exposure starts
     * at 0, while both gift placements start at 60.
     */
    public static long ad_store_main_bear_interval = 720;

    // 상점 메인 탑 광고 기프트 관련 세팅값
    public static long ad_store_main_gift_first_exposure_time = 60;
    public static long ad_store_main_gift_interval = 720;

    // 상점 앱 락 광고 기프트 관련 세팅값
    public static long ad_store_applock_gift_first_exposure_time = 60;
    public static long ad_store_applock_gift_interval = 240;

    // 광고 캐시, 플랫폼 순서
    public static long ad_cache_count = 1;
    public static String ad_platform_priority = "FB_AM_MV_AL";
    public static String ad_guide_ads_list_ad_platform = "ALL";

    // 광고 제거 (일 단위 기간)
    public static long adfree_term = 30;
    public static boolean is_adfree_with_inapp = true;
    public static boolean is_adfree_with_video = true;
    public static long reward_video_ad_type = 1;
    public static boolean show_adfree_term_menu = true;
}
