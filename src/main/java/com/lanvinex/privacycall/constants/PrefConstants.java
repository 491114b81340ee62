/*
 * Defines string keys as compile-time constants, so other code names each stored setting through a
 * field instead of repeating its text. Only the string value identifies an entry. Names and values
 * often disagree, values use the pref_ prefix, the prefs_ prefix or none, and several values are a
 * leading substring of others. The V2_ block repeats ten current key strings under second names,
 * and the closing group holds bare keys such as id. There is no behaviour, state or required call
 * order; every member is a public static final String.
 */
package com.lanvinex.privacycall.constants;

/**
 * Not final and without a private constructor, so it can be instantiated or extended, yet nothing
 * in it uses an instance; read every field statically.
 */
public class PrefConstants {
    /**
     * As compile-time constants, these values are copied into each class that reads them, so a
     * changed value reaches callers only after they are recompiled too. If a key has already been
     * used to persist data, changing its value leaves that data under the old string, where the
     * constant no longer reaches it.
     */
    public static final String PREFS_CLEAN_TASK_TIME = "prefs_clean_task_time";
    public static final String PREFS_AVAIL_MEMORY = "prefs_avail_memory";
    public static final String PREFS_APPLICATION_STAY_TIME = "prefs_application_stay_time";

    public static final String PREFS_APP_LOCK_PASSWORD = "prefs_app_lock_password";

    public static final String PREFS_IS_SHOW_CALL_BUTTON_GUIDE = "pref_is_show_call_button_guide";
    public static final String PREFS_SECURE_CALL_BUTTON_GUIDE = "pref_secure_call_button_guide";
    /**
     * The four position values end in 1 to 4 and equal, string for string, the four
     * V2_PREFS_SECURE_POSITION values, so each pair addresses the same entry.
     */
    public static final String PREFS_SECURE_PASSWORD_POS_1 = "pref_secure_position1";
    public static final String PREFS_SECURE_PASSWORD_POS_2 = "pref_secure_position2";
    public static final String PREFS_SECURE_PASSWORD_POS_3 = "pref_secure_position3";
    public static final String PREFS_SECURE_PASSWORD_POS_4 = "pref_secure_position4";
    /**
     * Same string as V2_PREFS_SECURE_TYPE.
     */
    public static final String PREFS_SECURE_TYPE = "pref_secure_type";
    public static final String PREFS_SECURE_PATTERN_STEALTH_MODE = "pref_secure_pattern_stealth_mode";

    public static final String PREFS_IS_ONCE_SUGGEST_EXPLAINED = "prefs_is_once_suggest_explained";
    public static final String PREFS_IS_NEED_BOOST = "prefs_is_need_boost";
    public static final String PREFS_USE_BOOST_MODE = "prefs_use_boost_mode";
    public static final String PREFS_IS_OPTIMIZED_DEVICE = "prefs_is_optimized_device";
    public static final String PREFS_BOOST_MODE_COUNT = "prefs_boost_mode_count";


    /**
     * Named PRIVACY but stored as pref_secure_onoff, identical to V2_PREFS_SECURE_ONOFF; search by
     * that value, not by the word privacy, to find every use of this entry.
     */
    public static final String PREFS_PRIVACY_ONOFF = "pref_secure_onoff";
    /**
     * pref_help_taskkiller_app is a leading substring of the next two values, and the same holds
     * below for the unknown-number lock, whisper lock and first-enter keys; code that matched
     * stored keys by prefix instead of by equality would read several entries at once.
     */
    public static final String PREFS_HELP_TASKKILLER_APP = "pref_help_taskkiller_app";
    public static final String PREFS_HELP_TASKKILLER_APP_NAME = "pref_help_taskkiller_app_name";

    public static final String PREFS_HELP_TASKKILLER_APP_ARRAY = "pref_help_taskkiller_app_array";
    public static final String PREFS_APP_LOCK_COUNT = "pref_app_lock_count";

    public static final String PREFS_SOCIAL_VENDOR = "pref_social_vendor";
    public static final String PREFS_SOCIAL_TOKEN = "pref_social_token";
    public static final String PREFS_SOCIAL_PROFILE_IMAGE = "pref_social_profile_image";
    public static final String PREFS_SOCIAL_NICK_NAME = "pref_social_nick_name";
    public static final String PREFS_SOCIAL_ID = "pref_social_id";

    public static final String PREFS_IS_SHOW_APP_GUIDE = "pref_is_show_app_guide";
    public static final String PREFS_IS_SHOW_PRIVACY_GUIDE = "pref_is_show_privacy_guide";
    public static final String PREFS_IS_SHOW_BUTTON_TYPE_GUIDE = "pref_is_show_button_type_guide";

    public static final String PREFS_XIAOMI_HUAWEI_SETTING_GUIDE = "pref_xiaomi_huawei_setting_guide";
    public static final String PREFS_NICKNAME_CONTACTS_VISIBLE_ALL = "pref_nickname_contacts_visible_all";
    public static final String PREFS_UNINSTALL_APP_LOCK = "prefs_uninstall_app_lock";
    public static final String PREFS_RENAME_CONTACT_GUIDE = "pref_rename_contact_guide";
    public static final String PREFS_CALL_LOCK_GUIDE_IS_SHOW = "pref_call_lock_guide_is_show";

    public static final String PREFS_ONCE_BLACKLIST_TOAST = "prefs_once_blacklist_toast";
    /**
     * The value ends in _del and drops the word first; the call log guide key below follows the
     * same pattern.
     */
    public static final String PREFS_GUIDE_BLACKLIST_FIRST = "pref_guide_blacklist_del";

    public static final String PREFS_ONCE_CALL_LOG_DEL_TOAST = "prefs_once_call_log_del_toast";
    public static final String PREFS_GUIDE_CALL_LOG_DEL_FIRST = "pref_guide_call_log_del";

    public static final String PREFS_CALL_RECEIVE_TYPE = "pref_call_receive_type";

    /**
     * The values leave out ADDR: they are stored as pref_first_insert and pref_once_insert.
     */
    public static final String PREFS_FIRST_ADDR_INSERT = "pref_first_insert";
    public static final String PREFS_ONCE_ADDR_INSERT = "pref_once_insert";
    public static final String PREFS_PHONEBOOK_SYNC_TIME = "pref_phonebook_sync_time";
    /**
     * Stored as pref_is_first_enter, with no phonebook word; the emergency key on the next line
     * appends _emergency to that same string, so the two remain separate entries.
     */
    public static final String PREFS_PHONEBOOK_FIRST_ENTER = "pref_is_first_enter";
    public static final String PREFS_EMERGENCY_FIRST_ENTER = "pref_is_first_enter_emergency";

    public static final String PREFS_USER_PHONE_NUMBER = "pref_user_phone_number";
    /**
     * Gender and birth year equal V2_PREFS_USER_INFO_GENDER and V2_PREFS_USER_INFO_BIRTH_YEAR,
     * string for string.
     */
    public static final String PREFS_USER_INFO_GENDER = "pref_user_info_gender";
    public static final String PREFS_USER_INFO_BIRTH_YEAR = "pref_user_info_birth_year";

    /**
     * These two values carry neither pref_ nor prefs_, unlike the constants around them.
     */
    public static final String PREFS_WRONG_PASSWORD_VIBRATE = "wrong_password_vibrate";
    public static final String PREFS_SYNC_PHONE_BOOK_INTERVAL_TIME = "sync_phone_book_interval_time";


    /**
     * The only constant here whose name starts with PREF_ rather than PREFS_; its value still uses
     * the pref_ prefix.
     */
    public static final String PREF_MANNER_ONOFF = "pref_manner_onoff";
    public static final String PREFS_THEATER_MODE_DARKNESS = "pref_theater_mode_darkness";
    public static final String PREFS_THEATER_MODE_SYSTEM_BRIGHTNESS_MODE = "pref_theater_mode_system_brightness_mode";
    public static final String PREFS_THEATER_MODE_AUDIO_OPTION = "pref_theater_mode_audio_option";
    public static final String PREFS_THEATER_MODE_SETTING_TIME = "pref_theater_mode_setting_time";
    public static final String PREFS_THEATER_MODE_OFF_TIME = "pref_theater_mode_off_time";
    public static final String PREFS_IS_SHOW_THEATER_GUIDE = "pref_is_show_theater_guide";
    public static final String PREFS_ONCE_THEATER_ALERT = "pref_once_theater_alert";

    public static final String PREFS_RECEIVE_NOTI = "pref_receive_noti";
    public static final String PREFS_SETTING_BG = "pref_setting_bg";
    /**
     * Same string as V2_PREFS_LOGIN_USER_EMAIL.
     */
    public static final String PREFS_LOGIN_USER_EMAIL = "pref_login_user_email";

    public static final String PREFS_UNKNOWN_NUMBER_LOCK = "pref_unknown_number_lock";
    public static final String PREFS_UNKNOWN_NUMBER_LOCK_GUIDE = "pref_unknown_number_lock_popup_guide";
    public static final String PREFS_FAKECALL_GUIDE_UNKNOWN_NUMBER = "pref_fakecall_guide_unknown_number";

    public static final String PREFS_WHISPER_LOCK = "prefs_whisper_lock";
    public static final String PREFS_WHISPER_LOCK_GUIDE = "prefs_whisper_lock_guide";
    public static final String PREFS_WHISPER_ON_OFF = "prefs_whisper_on_off";
    public static final String PREFS_UPDATE_CALLBUTTON_LOCK_POPUP = "pref_update_callbutton_lock_popup";

    public static final String PREFS_AGREE = "pref_agree";
    /**
     * Same string as V2_PREFS_IS_UNREGIST.
     */
    public static final String PREFS_IS_UNREGIST = "pref_is_unregist";
    public static final String PREFS_GCM_REGISTRATION_ID = "pref_gcm_registration_id";
    /**
     * The two COUCH constants are stored as prefs_application_lang and prefs_application_country,
     * values that share no word with their names.
     */
    public static final String PREFS_COUCH_LANG = "prefs_application_lang";
    public static final String PREFS_COUCH_COUNTRY = "prefs_application_country";
    public static final String PREFS_REGIST_TIME = "prefs_regist_time";

    public static final String PREFS_SECURITY_CODE = "pref_security_code";
    public static final String PREFS_PHONE_COUNTRY_CODE = "pref_phone_country_code";
    /**
     * These two accept-call keys have no pref prefix; match their values exactly as written.
     */
    public static final String PREFS_IS_LOLLIPOP_ACCEPT_CALL = "is_lolliop_accept_call";
    public static final String PREFS_IS_INTENT_ACCEPT_CALL = "is_intent_accept_call";

    public static final String PREFS_IS_WHISPER_CERTIFY = "pref_is_whisper_certify";
    public static final String PREFS_UNKNOWN_USER_ID = "pref_unknown_user_id";

    public static final String PREFS_WAITING_COUNT = "pref_waiting_count";
    public static final String PREFS_UNKNOWN_CALLER_SPAM_APP_NAME = "pref_unknown_caller_spam_app_name";
    public static final String PREFS_UNKNOWN_CALLER_SPAM_APP_GUIDE_COUNT = "pref_unknown_caller_spam_app_guide_count";

    /**
     * The three error counters have values with no pref prefix and unlike their PREFS_ names, so
     * search for the value, not the name.
     */
    public static final String PREFS_MV_AD_ERROR_CNT = "mobvista_ad_error";
    public static final String PREFS_AM_AD_ERROR_CNT = "admob_e_ad_error";
    public static final String PREFS_FB_AD_ERROR_CNT = "facebook_ad_error";
    public static final String PREFS_UPDATE_BEFORE_VERSION = "pref_update_before_version";
    public static final String PREFS_UPDATE_BLACKLIST_MENU_NOTI = "pref_update_blacklist_menu_noti";
    /**
     * The only camelCase value in this class, and it also has no prefix.
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String IS_REQ_USER_LOGIN = "is_req_user_login";
    public static final String PREFS_LAST_WHISPER_RECEIVED_TIME = "pref_last_whisper_received_time";
    public static final String PREFS_STATISTICS_LAST_SEND_DATE = "pref_statistics_last_send_date";
    public static final String PREFS_STATISTICS_REGIST = "pref_statistics_regist";
    /**
     * Values start with anal_, matching the ANAL_ prefix of the constant names.
     */
    public static final String ANAL_APP_LOCK_SETTING = "anal_app_lock_setting";
    public static final String ANAL_APP_LOCK_SETTING_SCREEN = "anal_app_lock_setting_sreen";
    public static final String ANAL_APP_STORE = "anal_app_store";
    public static final String ANAL_INCOMING_CALL = "anal_incomming_call";
    public static final String PREFS_RECENTS_TASK_ACTIVITY = "prefs_recents_task_activity";
    public static final String PREFS_DIFF_RECENT_TASK_MODEL = "diff_recent_task_model";
    /**
     * Stored as devel_mode_ads_platform, which shares no wording with the constant name.
     */
    public static final String PREFS_SELECTED_ADS_PLATFORM_IN_DEV = "devel_mode_ads_platform";
    public static final String PREFS_IS_SHOW_XIAOMI_BATTERY_GUIDE = "pref_is_show_xiaomi_battery_guide";
    public static final String PREFS_IS_SHOW_WHISPER_TUTORIAL = "pref_is_show_whisper_tutorial";
    public static final String PREFS_IS_SHOW_APP_UPDATE_POPUP = "pref_is_show_app_update_popup";
    public static final String PREFS_MAIN_PAGE_EMERGENCY_MENU = "pref_main_page_emergency_menu";
    public static final String PREFS_EMERGENCY_TIP = "prefs_emergency_tip";
    public static final String PREFS_CUR_RES_THEME_ID = "pref_cur_res_theme_id";
    public static final String PREFS_CUR_RES_THEME_SERVER_ID = "pref_cur_res_theme_server_id";
    public static final String PREFS_PREVIEW_RES_THEME_ID = "pref_cur_res_theme_id";
    public static final String PREFS_CUR_APPLOCK_RES_THEME_ID = "pref_cur_applock_res_theme_id";
    public static final String PREFS_CUR_BUTTON_RES_THEME_ID = "pref_cur_button_res_theme_id";
    public static final String PREFS_CHANGE_APP_LOCK_SCREEN_TIP = "prefs_change_app_lock_screen_tip";

    public static final String PREFS_ADS_STAT_KEY = "prefs_ads_stat_key";

    /**
     * The names put STAT before THEATER_MODE, while the values put theater_mode before stat.
     */
    public static final String PREFS_STAT_THEATER_MODE_START_TIME = "pref_theater_mode_stat_start_time";
    public static final String PREFS_STAT_THEATER_MODE_END_TYPE = "pref_theater_mode_stat_end_type";
    public static final String PREFS_STAT_THEATER_MODE_LAUNCH_TYPE = "pref_theater_mode_stat_launch_type";
    public static final String PREFS_NTP_SERVER_TIME = "pref_ntp_server_time";
    public static final String PREFS_NTP_NANO_TIME = "pref_ntp_nano_time";
    public static final String PREFS_OPPO_PERMISSION_ENABLE = "pref_oppo_permission_enable";

    /**
     * Boost, call bg and applock bg each get an exposure count and a last exposure time, while the
     * three store placements below get only a last exposure time. RemoteConfigConstants configures
     * the same six placements with KEY_ values of matching stems.
     */
    public static final String PREFS_AD_BOOST_EXPOSURE_CNT = "prefs_ad_boost_exposure_cnt";
    public static final String PREFS_AD_BOOST_LAST_EXPOSURE_TIME = "prefs_ad_boost_last_exposure_time";
    public static final String PREFS_AD_CALL_BG_EXPOSURE_CNT = "prefs_ad_call_bg_exposure_cnt";
    public static final String PREFS_AD_CALL_BG_LAST_EXPOSURE_TIME = "prefs_ad_call_bg_last_exposure_time";

    public static final String PREFS_AD_APPLOCK_BG_EXPOSURE_CNT = "prefs_ad_applock_bg_exposure_cnt";
    public static final String PREFS_AD_APPLOCK_BG_LAST_EXPOSURE_TIME = "prefs_ad_applock_bg_last_exposure_time";

    public static final String PREFS_AD_STORE_MAIN_BEAR_LAST_EXPOSURE_TIME = "prefs_ad_store_main_bear_last_exposure_time";
    public static final String PREFS_AD_STORE_MAIN_GIFT_LAST_EXPOSURE_TIME = "prefs_ad_store_main_gift_last_exposure_time";
    public static final String PREFS_AD_STORE_APPLOCK_GIFT_LAST_EXPOSURE_TIME = "prefs_ad_store_applock_gift_last_exposure_time";
    public static final String PREFS_FB_AD_NOFILL_CNT = "prefs_fb_ad_nofill_cnt";
    public static final String PREFS_IS_SHOW_LOCK_UPDATE_POPUP = "pref_is_show_lock_update_popup";
    public static final String PREFS_IS_SHOW_LEAD_VERIFY_PHONE_NUM = "pref_is_show_lead_verify_phone_num";

    /**
     * The value call_sreen_lite_mode is a different string from
     * RemoteConfigConstants.KEY_CALL_SCREEN_LITE_MODE (call_screen_lite_mode), so the two never
     * name the same entry.
     */
    public static final String CALL_SCREEN_LITE_MODE = "call_sreen_lite_mode";
    public static final String SEND_DISCONNECT_CALL_STATE = "send_disconnect_call_state";

    /**
     * Dotted and built from the package root com.lanvinex.privacycall with .pref appended, rather
     * than a snake_case key.
     */
    public static final String V2_PREFS_NAME = "com.lanvinex.privacycall.pref";

    // ******************* v3 -> v2 삭제될 Preference *************************************
    public static final String V2_PREFS_LOGIN_USER_EMAIL = "pref_login_user_email";
    /**
     * Every V2_ value in this block, including V2_PREFS_LOGIN_USER_EMAIL, equals a current
     * constant's value; for example, V2_PREFS_SECURE_ONOFF and PREFS_PRIVACY_ONOFF are both
     * pref_secure_onoff. Deleting a V2_ name therefore removes no key string, because its current
     * twin still provides it.
     */
    public static final String V2_PREFS_SECURE_ONOFF = "pref_secure_onoff";
    public static final String V2_PREFS_SECURE_TYPE = "pref_secure_type";
    public static final String V2_PREFS_IS_UNREGIST = "pref_is_unregist";
    public static final String V2_PREFS_USER_INFO_GENDER = "pref_user_info_gender";
    public static final String V2_PREFS_USER_INFO_BIRTH_YEAR = "pref_user_info_birth_year";
    public static final String V2_PREFS_SECURE_POSITION1 = "pref_secure_position1";
    public static final String V2_PREFS_SECURE_POSITION2 = "pref_secure_position2";
    public static final String V2_PREFS_SECURE_POSITION3 = "pref_secure_position3";
    public static final String V2_PREFS_SECURE_POSITION4 = "pref_secure_position4";
    // *********************************************************************************

    public static final String ID = "id";
    /**
     * Like ID, these closing keys carry no pref prefix in either name or value.
     */
    public static final String CHANNEL_ID = "channel_id";
    public static final String IS_SYNC = "is_sync";
    public static final String IS_SHOW_RECOMMEND_TOP11 = "is_show_recommend_top11";
    public static final String DISCONNECT_EARPHOE_MODE = "diconnect_earphone_mode";
}
