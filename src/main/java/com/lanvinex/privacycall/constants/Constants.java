/*
 * Holds the fixed values that the rest of the app reads by name: string keys, request and
 * notification ids, numeric codes for call outcomes, lock types, permissions and menus, server and
 * help paths, package-name lists and Android resource-id tables. No logic runs here except class
 * initialization, which reads EXTERNALSD_PATH once from Environment and builds the guide tables
 * near the end from the first element of earlier one-element arrays. Most fields are static final
 * primitives or strings, which Java inlines into callers at compile time, so changing one means
 * recompiling its readers. Several groups are parallel by index and must be edited together.
 */
package com.lanvinex.privacycall.constants;

import android.Manifest;
import android.os.Environment;

import com.lanvinex.privacycall.R;

import java.io.File;

/**
 * @brief 고정값들, 정적으로 쓰여지는 변수값들을 모아둔 클래스
 */
public class Constants {

    /**
     * Fixed strings that other code uses by name; being compile-time constants, their values are
     * copied into each class that reads them.
     */
    public static final String AGENT_APP_NAME = "lanvinex";
    public static final String ANAL_ACTIVE_USER = "anal_active_user";

    /**
     * Request code 1 for the fake-call screen; a caller matches the returned result against this
     * same number, so it must not collide with other request codes in the same activity.
     */
    public static final int STARTACTIVITY_FOR_RESULT_REQUEST_FAKECALL = 1;

    /**
     * Same text as the platform's Intent.ACTION_CLOSE_SYSTEM_DIALOGS action, spelled out as a
     * plain string.
     */
    public static final String CLOSE_SYSTEM_DIALOGS =
            "android.intent.action.CLOSE_SYSTEM_DIALOGS";

    // ideographic space
    public static final String WHISPER_HEADER_STRING =  "\u3000";

    /**
     * Not final, so any code can flip it at run time and every reader in the process then sees the
     * new value; it starts false on each process start.
     */
    public static boolean IS_CHINESE_MARKET = false;

    // for call state
    public static final int CALL_RECEIVE_TYPE_UNANSWERED_CALL = 1;
    /**
     * Call outcome codes run from 1 to 7 with no gaps, while success (below) is set apart at 100,
     * so a check such as code < 100 separates every listed failure from success.
     */
    public static final int CALL_RECEIVE_TYPE_DECLINE = 2;
    public static final int CALL_RECEIVE_TYPE_DECLINE_MESSAGE = 3;
    public static final int CALL_RECEIVE_TYPE_FAIL_TO_LOCK = 4;
    public static final int CALL_RECEIVE_TYPE_NOT_LANVINEX = 5;
    public static final int CALL_RECEIVE_TYPE_WHISPER = 6;
    public static final int CALL_RECEIVE_TYPE_CANCEL_FOR_ONCALL = 7;
    /**
     * Kept well above the failure codes so that new failure codes can be added after 7 without
     * reaching it.
     */
    public static final int CALL_RECEIVE_TYPE_CALL_SUCCESS = 100;

    // for device's method(전화, 문자 등 가능한 액션)
    public static final String SMS = "sms";

    /**
     * Key under which one of the three lock-mode values below is stored; the values are 0, 1 and
     * 2, so a missing or unknown value has no meaning of its own here.
     */
    public static final String APP_LOCK_MODE = "app_lock_mode";
    public static final int APP_LOCK_MODE_IMMEDIATELY = 0;
    public static final int APP_LOCK_MODE_SCREEN_OFF = 1;
    public static final int APP_LOCK_MODE_SCREEN_OFF_3MIN = 2;

    /**
     * Section indexes 0, 1 and 2; they are dense from 0, so they can index a three-entry list
     * directly.
     */
    public static final int APP_LOCK_SETION_SYSTEM = 0;
    public static final int APP_LOCK_SETION_SUGGEST = 1;
    public static final int APP_LOCK_SETION_INSTALL = 2;

    /**
     * Held as text, so a plain string comparison would order "3.10.0" before "3.3.5"; parts must
     * be compared as numbers if versions are compared.
     */
    public static final String NEW_CALLBUTTON_LOCK_VERSION = "3.3.5";

    /**
     * Column and key names used as literal strings; a change here breaks any stored data or query
     * written under the old text.
     */
    public static final String COLUMN_NAME_NUMBER_NORMALIZED = "number_normalized";
    public static final String CONTACT_ALIAS_MEMBER = "contact_alias_member";

    /**
     * Keys for the phone-number verification data; the stored key text is the string value, so it
     * must not be changed without migrating data saved under it.
     */
    public static final String MOBILE_PHONE_NUMBER = "moblie_phone_number";
    public static final String VERIFY_TYPE = "verify_type";
    public static final String CERIFICATION_TYPE = "cerification_type";
    public static final String COUNTRY_CODE = "country_code";
    public static final String MNC_MCC = "mnc_mcc";
    public static final String REVERSE_CLI = "reverse_cli";
    public static final String VERIFY_REQ_TIME = "verify_req_time";

    /**
     * Key strings for reject data; RejectMsg keeps its upper-case value as is.
     */
    public static final String REJECT_PHONE_NUMBER = "reject_phone_number";
    public static final String RejectMsg = "REJECT_MESSAGES";
    public static final String GCM_DATA = "gcm_data";
    /**
     * Literal text matched against an incoming caller identity.
     */
    public static final String INCOMING_CALL_ANONYMOUS = "anonymous";

    /**
     * Key names for the contact alias section data.
     */
    public static final String CONTACT_ALIAS_SECTION_INFO = "contact_alias_section_info";
    public static final String CONTACT_SECTION_INFO_ALL_ADDRESS = "add_address";
    
    /**
     * Folder names for background images, relative to whatever base directory a caller joins them
     * to.
     */
    public static final String COUCH_BACKGROUND_IMAGE_FOLDER = "couch_background";
    public static final String USER_BACKGROUND_IMAGE_FOLDER = "users_background";
    public static final String USER_BACKGROUND_PUBLIC_IMAGE_FOLDER = "Lanvinex";
    /**
     * All three size variants hold the same file name, so within one folder the full, half and
     * quarter entries point at the same file.
     */
    public static final String USER_FULL_BACKGROUND_IMAGE_FILE = "users_bg_image.jpg";
    public static final String USER_HALF_BACKGROUND_IMAGE_FILE = "users_bg_image.jpg";
    public static final String USER_QUATER_BACKGROUND_IMAGE_FILE = "users_bg_image.jpg";

    /**
     * Background size codes 0, 1 and 2 in the same order as the three file-name fields above.
     */
    public static final int BACKGROUND_TYPE_FULL_SIZE = 0;
    public static final int BACKGROUND_TYPE_HALF_SIZE = 1;
    public static final int BACKGROUND_TYPE_QUATER_SIZE = 2;


    /**
     * Notification ids; Android replaces a posted notification that shares an id, so 768, 10,
     * 10005, 1570 and 1571 must stay distinct to be shown side by side.
     */
    public static final int WHISPER_CHAT_NOTIFICATION_ID = 768;
    public static final int HEAD_UP_NOTIFICATION_ID = 10;
    public static final int BOOST_NOTI_ID = 10005;
    public static final int XIAOMI_APP_NOTIFICATION_ID = 1570;

    /**
     * Two mode strings passed between components by value; a receiver compares them as text.
     */
    public static final String START_BACKGROUND = "start_background";
    public static final String START_FOREGROUND = "start_foreground";

    public static final String GOOGLE_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Keys for flags and options handed between screens; sender and receiver must use the same
     * constant.
     */
    public static final String PARAM_IS_SHORTCUT_UNKNOWN_NUMBER_LOCK = "param_is_short_cut_setting_unknown_lock";
    public static final String PARAM_IS_SETTING_UNKNOWN_NUMBER_LOCK = "param_is_setting_unknown_lock";
    public static final String PARAM_NEXT_PAGE_UNKNOWN_NUMBER_LOCK = "param_next_page_unknown_lock";
    public static final String PARAM_SYNC_BY_MAIN_PAGE = "param_sync_by_main_page";
    public static final String PARAM_SYNC_FORCE = "param_sync_force";

    /**
     * Key for a menu item list handed between screens.
     */
    public static final String PARAM_MENU_ITEM_LIST = "menu_item_list";

    /**
     * Names of the two stored preference sets; they are not final, so reassigning them at run time
     * makes later reads and writes go to another store.
     */
    public static String PREF_NAME = "com.lanvinex.privacycall.v3.pref";
    public static String PREF_USER_INFO_NAME = "com.lanvinex.privacycall.v3.pref_user_info";

    // for external storage folder
    public static final File EXTERNALSD_PATH = Environment
            .getExternalStorageDirectory();

    /**
     * Call state codes: 1 means in a call and 2 means the call ended.
     */
    public static final int END_CALL = 2;
    public static final int ON_CALL = 1;

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB), computed in int without overflow and widened
     * to long on assignment.
     */
    public static final long CONTENT_DOWNLOAD_REQUIRE_FREE_MEMORY_SIZE = 20 * 1024 * 1024;

    // for boost
    public static final String MAIN_ACTION_BOOST = "com.lanvinex.privacycall.main.boost";
    /**
     * Action strings for the boost feature, with the same prefix as other actions in this class so
     * the values stay unique.
     */
    public static final String LOCKER_HEADER_ACTION_BOOST = "com.lanvinex.privacycall.locker_header.boost";
    /**
     * Id 1571 sits next to the other notification ids above; it must differ from them for its
     * notification to be kept apart.
     */
    public static final int UPDATE_CALL_BUTTON_NOTIFICATION_ID = 1571;

    /**
     * Compile-time flags, both true; code guarded by them is compiled in with the value fixed.
     */
    public static final boolean gSendStatToGoogleAnalystic = true;
    public static final boolean gSendStatTo3rdparty = true;

    /**
     * Seven string resource ids for example reject messages; index 0 is the first example, and the
     * length, 7, bounds any index into it.
     */
    public static final int RejectMsgResources[] = {
        R.string.reject_message_add_ex1,
        R.string.reject_message_add_ex2,
        R.string.reject_message_add_ex3,
        R.string.reject_message_add_ex4,
        R.string.reject_message_add_ex5,
        R.string.reject_message_add_ex6,
        R.string.reject_message_add_ex7
    };

    /**
     * Paths that start with a slash and carry no host, so they only work once joined to a base
     * address.
     */
    public static final String HAUWEI_HELP_URL = "/app/mFaqhuawei";
    public static final String WEB_AGREEMENT = "/dialog/agreement";
    public static final String WEB_HELP_URL = "/dialog/address";
    public static final String FAQ_URL = "/app/faq";
    public static final String PRIVACY_URL = "/app/privacy";
    public static final String TERMS_URL = "/app/terms";
    public static final String NOTI_URL = "/app/notice";
    public static final String HELP_PERMISSION_GUIDE_XIAOMI_URL = "/articles/219902948";
    public static final String HELP_PERMISSION_GUIDE_HUAWEI_URL = "/articles/220178527";

    /**
     * Each address is split into a base half ending in a slash and a path half, and a caller joins
     * the two pairs in order.
     */
    public static final String UPDATE_DIALOG_ADDRESS =  "https://helpdesk.example/hc/";
    public static final String UPDATE_DIALOG_ADDRESS2 = "/articles/216693947-3-0-Version-Update-Note-";
    public static final String URL_LANVINEX_FAQ1 =     "https://helpdesk.example/hc/";
    public static final String URL_LANVINEX_FAQ2 =     "/categories/202582358-FAQ-Frequently-Asked-Questions-";
    public static final String URL_LANVINEX_NOTICE1 =  "https://helpdesk.example/hc/";
    public static final String URL_LANVINEX_NOTICE2 =  "/sections/203738017-Notice";
    public static final String URL_LANVINEX_FACEBOOK = "https://m.facebook.com/exampleapp?refsrc=https%3A%2F%2Fwww.facebook.com%2Fexampleapp";

    //Info FAQ Url
    public static final String URL_XIAOMI_BATTERY_GUIDE = "/articles/220740348";
    /**
     * Help article paths without a host, joined to a base in the same way as the paths above.
     */
    public static final String URL_OPPO_V3_GUIDE        = "/articles/222957447";
    public static final String URL_OPPO_V2_GUIDE        = "/articles/222998168";
    public static final String URL_INCOMINGCALL_GUIDE   = "/articles/217598507";

    // for server connect
    public static final int SERVER_CONNTECT_TIME = 10000;
    /**
     * Production and test servers come in pairs; the test value is picked instead of the live one
     * whenever a caller selects test mode.
     */
    public static final String API_SERVER_URL = "https://api.example";
    public static final String API_TEST_SERVER_URL = "http://test.example";
    public static final String STAT_SERVER_URL = "http://logger.example";
    public static final String STAT_TEST_SERVER_URL = "http://logger.example";
    public static final String WEB_SERVER_URL = "http://api.example";
    public static final String WEB_TEST_SERVER_URL = "http://test.example";

    public static final String FACEBOOK_REQUIRED_PERMISSION="email";

    /**
     * 140 bytes is the user-data limit of one SMS under the GSM standard, which is 160 seven-bit
     * characters or 70 UCS-2 characters.
     */
    public static final int SMS_MAX_BYTE_SIZE = 140;

    /**
     * Key strings for lock and fingerprint options; the stored key is the text value, whatever its
     * spelling.
     */
    public static final String SHOW_APP_LOCK_PATTERN = "show_app_lock_pattern";
    public static final String USE_FINGER_PRINT = "use_finger_pritn";

    /**
     * Key names for state values; the stored key is the text, so renaming the field is safe but
     * changing the value is not.
     */
    public static final String SPAM_VERSION_INFO = "spam_version_info";

    public static final String CHECK_COUCHSERVICE = "check_couchservice";
    public static final String LOG_SERVICE_STATUS = "log_service_status";
    public static final String IS_ONCE_ALERT_UNKNOWN_USER = "is_once_alert_unknown_user";
    public static final String IS_MAINPAGE_APPLOCK_NEW_BADGE = "is_mainpage_applock_new_badge";
    public static final String IS_RECENTS_TASK_APP_LOCK = "is_recents_task_app_lock";
    public static final String IS_SHOW_AFTER_CALL = "is_show_after_call";
    public static final String IS_UNINSTALL_APP_LOCK = "is_uninstall_app_lock";
    public static final String IS_COUCH_APP_LOCK = "is_couch_app_lock";
    public static final String IS_FIRST_APP_LOCK_SETTING = "is_first_app_lock_setting";
    public static final String CHECK_USE_APP_LOCK = "check_use_app_lock";

    /**
     * Action-style string with the app's package prefix, compared as text by its receivers.
     */
    public static final String STATUS_BAR_USE_MODE = "com.lanvinex.privacycall.notification_cancel";
    /**
     * Fixed platform name string.
     */
    public static final String OSTYPE_DEF = "android";

    /**
     * Fake call type.
     */
    public static final int FAKECALL_TYPE_NONE = -1;
    /**
     * Fake call types run 0 to 5; together with NONE at -1, a value of 0 or more means a fake call
     * type is set.
     */
    public static final int FAKECALL_TYPE_INCOMINGCALL = 0;
    public static final int FAKECALL_TYPE_CERTIFICATION = 1;
    public static final int FAKECALL_TYPE_SETTING_CHECK = 2;
    public static final int FAKECALL_TYPE_BG_PREVIEW = 3;
    public static final int FAKECALL_TYPE_WHISPER_TUTORIAL = 4;
    public static final int FAKECALL_TYPE_RENAME_PHONEBOOK = 5;

    /**
     * Event codes in hex: 0x06 = 6, 0x07 = 7, 0x08 = 8, 0x0E = 14, 0x0F = 15 and 0x10 = 16, so the
     * values 9 to 13 are not taken here.
     */
    public static final int EVENTBUS_ACTION_FAKECALL_RESULT_SUCCESS = 0x06;
    public static final int EVENTBUS_ACTION_FAKECALL_RESULT_FAIL = 0x07;
    public static final int EVENTBUS_ACTION_FAKECALL_RESULT_REJECTED = 0x08;
    public static final int EVENTBUS_ACTION_FAKECALL_FINISH = 0x0E;
    public static final int EVENTBUS_ACTION_FAKECALL_FINISH_FOR_ONCALL = 0x0F;
    public static final int EVENTBUS_ACTION_FAKECALL_FINISH_NO_EVENT = 0x10;

    //param
    public static final String PARAM_FAKECALL_TEMP_NICKNAME = "param_fakecall_temp_nickname";
    /**
     * Keys for the fake call's type, phone number and options, read on the receiving side by the
     * same constants.
     */
    public static final String PARAM_FAKECALL_TYPE = "param_fakecall_type";
    public static final String PARAM_FAKECALL_PHONE_NUMBER = "param_fakecall_phone_number";
    public static final String PARAM_FAKECALL_OPPO_FORCE = "param_fakecall_oppo_force";

    /**
     * Keys for the guide type and whether the guide is shown for the first time.
     */
    public static final String PARAM_GUIDE_TYPE = "param_guide_type";
    public static final String PARAM_GUIDE_FIRST_TIME = "param_guide_first_time";

    /**
     * Keys that tell a secure screen how it was entered and which lock type and button type to
     * use.
     */
    public static final String PARAM_SECURE_ENTRY_PRIVACY = "secure_entry_privacy_menu";
    public static final String PARAM_SECURE_ENTRY_SETTING = "secure_entry_setting";
    public static final String PARAM_SECURE_FIRST_ENTRY_SETTING = "param_secure_first_entry_setting";
    public static final String PARAM_SECURE_SET_TYPE = "secure_set_type";
    public static final String PARAM_SECURE_BUTTON_TYPE = "secure_button_type";
    public static final String PARAM_OPPO_GUIDE_BY_MAIN = "param_oppo_guide_by_main";
    public static final String PARAM_OPPO_GUIDE_BY_FAKECALL = "param_oppo_guide_by_fakecall";
    public static final String PARAM_OPPO_GUIDE_FAQ = "param_oppo_guide_faq";

    /**
     * -1 means no category; the real categories run 0 to 3, so only a value of 0 or more may be
     * used as an index.
     */
    public static final int SPAM_CATEGORY_NONE = -1;
    /** for spam category */
    public static final int SPAM_CATEGORY_SCAM_OR_FRAUD = 0;
    public static final int SPAM_CATEGORY_TELEMARKETER = 1;
    public static final int SPAM_CATEGORY_PHISHING = 2;
    public static final int SPAM_CATEGORY_ETC = 3;

    /**
     * Directory and theme key names, stored and compared as text.
     */
    public static final String LANVINEX_CALL_STICKER_DIR = "cstd";
    public static final String THEME_COUCH_BG = "theme_couch_bg";
    public static final String THEME_GALLERY = "theme_gallery";

    /**
     * Theme codes 0 and 1 for the app-lock background choice.
     */
    public static final int THEME_APP_LOCK_COUCH_GALLERY = 0;
    public static final int THEME_APP_LOCK_GALLERY = 1;

    /**
     * Keys for theme paging state: current page, whether more items exist and the clicked
     * position.
     */
    public static final String THEME_TYPE = "theme_type";
    public static final String THEME_CURRENT_PAGE = "ccwt_theme_current_page";
    public static final String THEME_HAS_NEXT_LIST = "ccwt_has_next_list";
    public static final String THEME_CLICK_POS = "ccwt_theme_click_pos";

    /**
     * Page size of 10 items; page n starts at item n * 10, so page 2 starts at item 20.
     */
    public static final int COUNT_OF_PAGE = 10;

    /**
     * Key name for the developer mode switch.
     */
    public static final String DEVELOP_MODE = "develop_mode";

    /**
     * Darkness levels, with 0 meaning none and a usable band from 150 to 230.
     */
    public static final int NONE_THEATER_MODE_DARKNESS = 0;
    public static final int MIN_THEATER_MODE_DARKNESS = 150;
    public static final int MAX_THEATER_MODE_DARKNESS = 230;
    /**
     * 230 - 150 = 80, the width of the darkness band, derived from the two bounds so it follows
     * any change to them.
     */
    public static final int RANGE_THEATER_MODE_DARKNESS = MAX_THEATER_MODE_DARKNESS - MIN_THEATER_MODE_DARKNESS;
    /**
     * Default of 80, which equals RANGE_THEATER_MODE_DARKNESS with the current bounds.
     */
    public static final int DEF_THEATER_MODE_DARKNESS = 80;
    /**
     * 1000 * 60 * 60 = 3,600,000 ms, which is one hour; the product fits in int before it is
     * widened to long.
     */
    public static final long DEF_THEATER_MODE_OFF_TIME = 1000 * 60 * 60;

    // For animation time of WRONG_EFFECT
    public static final int BUTTON_LOCK_CLICK_VALID_TIME = 200;
    /**
     * 800 ms for the wrong-input effect, four times the 200 ms click window above.
     */
    public static final int ANIMATION_TIME_WRONG_EFFECT = 800;

    /**
     * Key name for a call test flag.
     */
    public static final String CALL_TEST = "call_test";

    /**
     * Notification action strings, each unique under the app's prefix so a receiver can tell them
     * apart.
     */
    public static final String NOTIFICATION_ACTION_PERMISSION = "com.lanvinex.privacycall.notification_permission";
    public static final String NOTIFICATION_ACTION_BOOST = "com.lanvinex.privacycall.notification_boost";
    public static final String NOTIFICATION_ACTION_UPDATE = "com.lanvinex.privacycall.notification_update";
    public static final String NOTIFICATION_ACTION_UPDATE_CALLBUTTON_LOCK = "com.lanvinex.privacycall.notification_update_callbutton_lock";
    public static final String NOTIFICATION_CLICK = "com.lanvinex.privacycall.notification_click";
    public static final String NOTIFICATION_ON = "com.lanvinex.privacycall.notification_on";

    // SecureType
    public static final int SECURE_TYPE_NONE = 0;
    /**
     * Lock type codes skip 5 and 7, so code must not assume a contiguous range when looping or
     * bounds-checking them.
     */
    public static final int SECURE_TYPE_POSITION = 1;
    public static final int SECURE_TYPE_DIRECTION1 = 2;
    public static final int SECURE_TYPE_DIRECTION2 = 3;
    public static final int SECURE_TYPE_PATTERN = 4;
    public static final int SECURE_TYPE_BUTTON = 6;
    public static final int SECURE_TYPE_CALL_BUTTON = 8;
    /**
     * The two PIN lock types pair with the digit counts SECURE_PINCODE_DIGITS_CNT (2) and
     * SECURE_PINCODE_4_DIGITS_CNT (4) further down.
     */
    public static final int SECURE_TYPE_PINCODE_2_DIGIT = 9;
    public static final int SECURE_TYPE_PINCODE_4_DIGIT = 10;

    /**
     * Keys holding the chosen style for each incoming-call lock type.
     */
    public static final String SETTING_INCOMING_LOCK_CALLBUTTON_TYPE = "setting_lock_callbutton_type";
    public static final String SETTING_INCOMING_LOCK_BUTTON_TYPE = "setting_lock_button_type";
    public static final String SETTING_INCOMING_LOCK_PATTERN_TYPE = "setting_lock_pattern_type";
    public static final String SETTING_INCOMING_LOCK_PINCODE_TYPE = "setting_lock_pincode_type";

    /**
     * Single fixed type code with the value 8.
     */
    public static final int CALL_LOG_AUTO_DEL_TYPE = 8;

    /**
     * Permission groups numbered 0 to 5, where 0 stands for all of them.
     */
    public static final int PHONE_PERMISSION_ALL = 0;
    public static final int PHONE_PERMISSION_DISPLAY = 1;
    public static final int PHONE_PERMISSION_STORAGE = 2;
    public static final int PHONE_PERMISSION_CONTACT = 3;
    public static final int PHONE_PERMISSION_SMS = 4;
    public static final int PHONE_PERMISSION_BG_DISPLAY = 5;

    /**
     * Single-permission codes numbered 0 to 7, separate from the group codes above, so a value
     * must not be passed where the other kind is expected.
     */
    public static final int PERMISSION_TYPE_WINDOW = 0;
    public static final int PERMISSION_TYPE_READ_CONTACT = 1;
    public static final int PERMISSION_TYPE_WRITE_CONTACT = 2;
    public static final int PERMISSION_TYPE_STORAGE = 3;
    public static final int PERMISSION_TYPE_READ_SMS = 4;
    public static final int PERMISSION_TYPE_SEND_SMS = 5;
    public static final int PERMISSION_TYPE_OUT_GOING_CALL = 6;
    public static final int PERMISSION_TYPE_READ_CALL_LOG = 7;

    /**
     * Field names sent with app status events, kept exactly as the receiving side expects.
     */
    public static final String ANAL_APP_STATUS_SERVICE_TYPE = "serviceType";
    public static final String ANAL_APP_STATUS_LAUNCH_START = "launchAppStart";
    public static final String ANAL_APP_STATUS_LAUNCH_FINISH = "launchAppFinish";
    public static final String ANAL_APP_STATUS_STAY_TIME = "stayTime";

    /**
     * Field name for the login time.
     */
    public static final String STATE_LOGIN = "loginTime";


    /**
     * Package names checked as a set; some names appear twice, so the length of 59 is not a count
     * of distinct apps, though a membership test is unaffected.
     */
    public static final String[] PACKAGE_NAME_APP_LOCK = {
            "com.cmcm.locker",
            "com.sp.protector.free",
            "com.morrison.applocklite",
            "com.cleanmaster.security",
            "com.enlightment.appslocker",
            "com.fotoable.applock",
            "com.cleanmaster.mguard",
            "com.duapps.antivirus",
            "com.htc.lockscreen",
            "com.jb.security",
            "com.domobile.applock",
            "com.domobile.applockwatcher",
            "com.jiubang.alock",
            "com.jiubang.goscreenlock",
            "com.cyou.privacysecurity",
            "com.thinkyeah.smartlockfree",
            "com.leo.appmaster",
            "com.lock.appslocker",
            "com.netqin.ps",
            "com.amazing.secreateapplock",
            "mig.app.gallery",
            "com.theme.cc.JOYLOCKERtech",
            "com.campmobile.locker",
            "com.qiigame.flocker.global",
            "com.crazyapplocker.locker",
            "com.martianmode.applock",
            "com.happysky.applock",
            "com.getkeepsafe.applock",
            "com.fotoable.applock",
            "com.simprosys.applocker",
            "com.cyou.privacysecurity",
            "com.gamemalt.applocker",
            "com.morrison.applocklite",
            "com.liquidum.hexlock",
            "qlocker.gesture",
            "com.droid.app.lock.secure",
            "com.breakout.knocklockapps",
            "com.estrongs.locker",
            "com.fotoable.diyapplock",
            "com.newsoftwares.folderlock_v1",
            "com.vnsolutions.fastappslocker",
            "com.smart.mobile.lin.love.keypad.locker",
            "com.nevways.applock",
            "cms.lock",
            "com.zuimeia.suite.lockscreen.international",
            "com.kidscrape.king",
            "tool.applock",
            "com.morrison.applock",
            "com.handyapps.videolocker",
            "com.ztapps.lockermaster",
            "com.apusapps.tools.locker",
            "com.microsoft.next",
            "com.inno.videolocker",
            "com.name.picture.lockscreen",
            "inno.messagelocker",
            "com.cyou.cma.clockscreen.gp",
            "com.superlocker.headlines",
            "com.zeroteam.zerolocker",
            "com.kk.locker"
    };

    /**
     * Package names of cleaner and task-killer apps; some entries repeat and a few also appear in
     * the lock list above, so a package can match both lists.
     */
    public static final String[] PACKAGE_NAME_CLEANER = {
            "com.apusapps.tools.booster",
            "com.netqin.aotkiller",
            "com.ijinshan.kbatterydoctor_en",
            "com.cleanmaster.mguard",
            "com.qihoo.security",
            "mobi.infolife.taskmanager",
            "com.cleanmaster.mguard_x86",
            "com.cmcm.lite",
            "com.avast.android.mobilesecurity",
            "com.kms.free",
            "com.zrgiu.antivirus",
            "com.drweb",
            "com.avira.android",
            "com.psafe.msuite",
            "com.gto.zero.zboost",
            "com.lookout",
            "com.cleanmaster.boost",
            "com.estrongs.android.taskmanager",
            "com.gau.go.launcherex.gowidget.taskmanagerex",
            "com.rhythm.hexise.task",
            "com.piriform.ccleaner",
            "com.dianxinos.optimizer.duplay",
            "com.cleanmaster.security",
            "com.qihoo.security",
            "com.psafe.msuite",
            "com.dianxinos.dxbs",
            "fast.clean.speed.cleaner.boost.battery.security",
            "com.rechild.advancedtaskkiller",
            "mobi.infolife.taskmanagerpro",
            "com.rhythm.hexise.task",
            "com.estrongs.android.taskmanager",
            "com.gau.go.launcherex.gowidget.taskmanagerex",
            "mobi.infolife.eraser",
            "com.arron.taskManagerFree",
            "com.activesofthk.taskmanagershortcut",
            "com.jb.security",
            "com.noah.antivirus",
            "com.cmsecurity.lite",
            "com.avast.android.cleaner",
            "com.dluxappitox.cleaner",
            "com.fotoable.cleaner",
            "mobi.infolife.gamebooster",
            "com.cmplay.activesdk",
            "us.itools.gamebooster.ram",
            "mobi.infolife.cache",
            "mobi.infolife.batterysaver",
            "com.mcafee.batteryoptimizer",
            "com.a0soft.gphone.aDataOnOff",
            "com.lionmobi.powerclean",
            "booster.cleaner.optimizer",
            "imoblife.toolbox.full",
            "com.bazinga.cacheclean",
            "batterydoctor.fastcharger.batterysaver",
            "com.booster.clean.memory.security.speed",
            "com.doctor.power.saver.lite",
            "com.estsoft.alyac",
            "com.ahnlab.v3mobilesecurity.soda",
            "com.ahnlab.v3mobilesecurity",
            "jp.naver.lineantivirus.android",
            "com.duapps.cleaner",
            "com.fasteasy.speedbooster",
            "com.rvappstudios.speed_booster_junk_cleaner",
            "com.netqin.mobileguard",
            "com.rootuninstaller.rambooster",
            "com.ram.memory.booster.cpu.saver",
            "com.psafe.msuite",
            "advanced.speed.booster",
            "com.cyou.clean",
            "us.ab.internetbooster.optimizator",
            "com.apalon.optimizer",
            "com.turboc.cleaner",
            "com.trendmicro.dr.booster",
            "com.hermes.superb.booster",
            "com.wsandroid.suite",
            "mobi.mgeek.browserfaster",
            "com.liquidum.thecleaner",
            "com.puzzlemania.gamebooster"
    };

    /**
     * Thirteen string resource ids for boost messages; a random or rotating pick must stay within
     * 0 to 12.
     */
    public static final int[] NEED_BOOST_COMMENTS = {
            R.string.need_boost_comment1,
            R.string.need_boost_comment2,
            R.string.need_boost_comment3,
            R.string.need_boost_comment4,
            R.string.need_boost_comment5,
            R.string.need_boost_comment6,
            R.string.need_boost_comment7,
            R.string.need_boost_comment8,
            R.string.need_boost_comment9,
            R.string.need_boost_comment10,
            R.string.need_boost_comment11,
            R.string.need_boost_comment12,
            R.string.need_boost_comment13
    };

    /**
     * The count 3 is kept apart from the array it describes and matches its length; the two must
     * be updated together.
     */
    public static final int BOOST_ANIM_CNT = 3;
    public static final int[] BOOST_ANIM = {
            R.drawable.main_page_boost_ani,
            R.drawable.app_boost_ani,
            R.drawable.app_boost_ani2,
    };

    /**
     * The count 5 matches the length of AD_MARKET_ANIM below; both must change together or an
     * index can run past the end.
     */
    public static final int AD_MARKET_AMIN_CNT = 5;
    public static final int[] AD_MARKET_ANIM= {
            R.drawable.app_wall_entrance_open_ani,
            R.drawable.app_ad_market_open_ani,
            R.drawable.app_ad_market_open_ani2,
            R.drawable.app_ad_market_open_ani3,
            R.drawable.app_ad_market_open_ani4,
    };

    /**
     * Guide type codes: 0 for the app guide, 1 for privacy mode and 2 for manner mode.
     */
    public final static int MANNER_MODE_GUIDE_TYPE = 2;
    public final static int PRIVACY_MODE_GUIDE_TYPE = 1;
    public final static int LANVINEX_APP_GUIDE_TYPE = 0;

    /**
     * One-element tables; only index 0 is read, when the combined guide tables are built further
     * down.
     */
    public static final int[] LANVINEX_FUNC_PRIVACY_GUIDE_RES_ID = {
            R.drawable.lanvinex_off
    };

    public static final int[] LANVINEX_FUNC_PRIVACY_GUIDE_TITLE_STRING = {
            R.string.function_guide_title_mode_privacy_2
    };

    public static final int[] LANVINEX_FUNC_PRIVACY_GUIDE_EXPLAIN_STRING = {
            R.string.function_guide_explain_mode_privacy_2
    };

    public static final int[] LANVINEX_FUNC_THEATER_GUIDE_RES_ID = {
            R.drawable.theater_help
    };

    public static final int[] LANVINEX_FUNC_THEATER_GUIDE_TITLE_STRING = {
            R.string.title_unused_theater_mode
    };

    public static final int[] LANVINEX_FUNC_THEATER_GUIDE_EXPLAIN_STRING = {
            R.string.comments_unused_theater_mode
    };

    /**
     * End-reason codes are strings "1" to "6", not ints, so they are compared with equals and not
     * ==.
     */
    public static final String THEATER_END_TYPE_TIMER = "1";
    public static final String THEATER_END_TYPE_CLICK = "2";
    public static final String THEATER_END_TYPE_NOTIBAR = "3";
    public static final String THEATER_END_TYPE_VOLUME = "4";
    public static final String THEATER_END_TYPE_UNREGIST = "5";
    public static final String THEATER_END_TYPE_DECREASE = "6";

    /**
     * Launch-source codes are strings; "100" is set apart for any other source.
     */
    public static final String THEATER_LAUNCH_TYPE_MENU = "1";
    public static final String THEATER_LAUNCH_TYPE_POPUP = "2";
    public static final String THEATER_LAUNCH_TYPE_NOTIBAR = "3";
    public static final String THEATER_LAUNCH_TYPE_ETC = "100";

    /**
     * Task-killer type codes 0 to 5 are indexes into HELP_TASKKILLER_APP_PACKAGE_NAME and
     * HELP_TASKKILLER_APP_FAQ_PAGE_URL, so TASKKILLER_APP_NONE (-1) must be checked before
     * indexing or it throws ArrayIndexOutOfBoundsException.
     */
    public static final int TASKKILLER_APP_TYPE_APUS_BOOSTER = 0;
    public static final int TASKKILLER_APP_TYPE_SUPER_TASK_KILLER = 1;
    public static final int TASKKILLER_APP_TYPE_BATTERY_DOCTOR = 2;
    public static final int TASKKILLER_APP_TYPE_CLEAN_MASTER = 3;
    public static final int TASKKILLER_APP_TYPE_360_SECURITY = 4;
    public static final int TASKKILLER_APP_TYPE_ADVANCED_TASK_KILLER = 5;
    public static final int TASKKILLER_APP_NONE = -1;

    /**
     * Single-letter status codes stored as strings and compared as text.
     */
    public static final String TASKKILLER_INSTALL_1ST = "I";
    public static final String TASKKILLER_INSTALL_FINAL = "F";
    public static final String TASKKILLER_GUIDE_SHOW = "S";
    public static final String TASKKILLER_NOT_INSTALL = "N";

    /**
     * Platform package and activity class names compared against the app or screen in the
     * foreground.
     */
    public static final String RECENTS_TASK_PACKAGE_NAME = "com.android.systemui.recent";
    public static final String GOOGLE_PLUSE_PACKAGE_NAME = "com.google.android.apps.plus";
    public static final String CONTACTS_PACKAGE_NAME = "com.android.contacts";
    public static final String SYSTEMUI = "com.android.systemui";
    public static final String RECENTACTIVITY = "com.android.systemui.recents.RecentsActivity";
    public static final String UNINSTALL_PACKAGE_NAME = "com.android.packageinstaller.UninstallerActivity";


    /**
     * Fully qualified activity class name, matched as text like the system names above.
     */
    public static final String MOBVISTA = "com.mobvista.msdk.shell.MVActivity";

    /**
     * Same six packages, in the same order, as the first six entries of PACKAGE_NAME_CLEANER;
     * index i here matches TASKKILLER_APP_TYPE code i.
     */
    public static final String HELP_TASKKILLER_APP_PACKAGE_NAME[] = {
            "com.apusapps.tools.booster", //0
            "com.netqin.aotkiller", //1
            "com.ijinshan.kbatterydoctor_en", //2
            "com.cleanmaster.mguard", //3
            "com.qihoo.security", //4
            "mobi.infolife.taskmanager" //5
    };

    /**
     * Help paths by the same index as the package list above, so code 3 gives the fourth package
     * and the fourth path.
     */
    public static final String HELP_TASKKILLER_APP_FAQ_PAGE_URL[] = {
            "/articles/219559408",
            "/articles/219559788",
            "/articles/219927847",
            "/articles/219928127",
            "/articles/219560168",
            "/articles/219930427"
    };

    /**
     * YouTube video ids of the task-killer help videos, by HELP_TASKKILLER_APP_PACKAGE_NAME index
     * and then by language (0 Korean, 1 English, 2 Chinese, 3 Japanese). None is published yet.
     */
    public static final String STR_YOUTTUBE_URL[][] = {
            {"", "", "", ""}, {"", "", "", ""}, {"", "", "", ""},
            {"", "", "", ""}, {"", "", "", ""}, {"", "", "", ""}
    };

    /**
     * The permissions the app asks for at start when the agreement screen is shown.
     */
    public static final String[] REQ_PERMS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The app guide pages; each page reads its image, title and explanation by ordinal.
     */
    public enum ENUM_LANVINEX_APP_GUIDE { PRIVACY, THEATER }

    /**
     * Static fields are initialized in source order, so these tables read the one-element arrays
     * declared above them; moving those below would make this line hit null during class
     * initialization. Index 0 is privacy and index 1 is theater, matching the enum order.
     */
    public static final int[] LANVINEX_APP_GUIDE_BG_RES_ID = {
            LANVINEX_FUNC_PRIVACY_GUIDE_RES_ID[0], LANVINEX_FUNC_THEATER_GUIDE_RES_ID[0]
    };

    public static final int[] LANVINEX_APP_GUIDE_TITLE_STRING = {
            LANVINEX_FUNC_PRIVACY_GUIDE_TITLE_STRING[0], LANVINEX_FUNC_THEATER_GUIDE_TITLE_STRING[0]
    };

    public static final int[] LANVINEX_APP_GUIDE_EXPLAIN_STRING = {
            LANVINEX_FUNC_PRIVACY_GUIDE_EXPLAIN_STRING[0], LANVINEX_FUNC_THEATER_GUIDE_EXPLAIN_STRING[0]
    };

    /**
     * -1 means nothing selected, set apart from every real index of 0 or more.
     */
    public static final int NONE_SELECTED = -1;

    /**
     * Allows three fingerprint attempts before the retry count is exhausted.
     */
    public static final int FINGER_PRINT_RETRY_COUNT = 3;

    /**
     * A second back press within 2000 ms of the first counts as a double press.
     */
    public static final int DOUBLE_BACKKEY_DELAY_TIME = 2000;

    /**
     * Menu ids 1 to 7, unique so that a click handler can switch on them.
     */
    public static final int MENU_ID_FLASHCALL = 1;
    public static final int MENU_ID_REJECT_MESSAGE_EDIT = 2;

    public static final int MENU_ID_PRIVACY_MODE = 3;
    public static final int MENU_ID_REJECT_MESSAGE_ADD = 4;
    public static final int MENU_ID_REJECT_MESSAGE_DEL = 5;
    public static final int MENU_ID_EMERGENCY = 6;
    public static final int MENU_ID_UNKNOWN_NUMBER = 7;

    /**
     * Keys for gallery folder data; HIDE_DIRECTORY is the single-dot prefix text as given.
     */
    public static final String GALLERY_FOLDER_ITEM = "gallery_folder_item";
    public static final String GALLERY_FOLDER_ID = "gallery_folder_id";
    public static final String GALLERY_FOLDER_NAME = "gallery_folder_name";
    public static final String HIDE_DIRECTORY = ".";


    /**
     * Reject-message screen modes 0 to 3: list, add, edit and delete.
     */
    public static final int SET_REJECT_MESSAGE_TYPE_LIST = 0;
    public static final int SET_REJECT_MESSAGE_TYPE_ADD = 1;
    public static final int SET_REJECT_MESSAGE_TYPE_EDIT = 2;
    public static final int SET_REJECT_MESSAGE_TYPE_DELETE = 3;

    /**
     * Not final, so they can be reassigned at run time; a folder that holds a file named
     * ".nomedia" is skipped by the Android media scanner.
     */
    public static String NOMEDIA = ".nomedia";
    public static String TICKER_TEXT = "ticker.txt";
 	/**
 	 * Digit counts for the two PIN lock types: 4 for the four-digit type and 2 for the two-digit
 	 * one.
 	 */
 	public static final int SECURE_PINCODE_4_DIGITS_CNT = 4;
    public static final int SECURE_PINCODE_DIGITS_CNT = 2;

    /**
     * Indexed as [style][state][button]: three styles, state 0 for default and 1 for pressed, five
     * buttons each; for example [1][0][2] is btnlock_theme_ch_3, and both states of a style list
     * the same drawables.
     */
    public static final int[][][] BUTTON_LOCK_RESOURCE_IDS = new int[][][]{
            new int[][]{new int[]{         // e.g. RESOURCE_IDS[LOCK_STYLE_NUM][DEFAULT_BUTTON_RESOURCES]
                                   R.drawable.btnlock_theme_num_1, R.drawable.btnlock_theme_num_2, R.drawable.btnlock_theme_num_3, R.drawable.btnlock_theme_num_4, R.drawable.btnlock_theme_num_5},
                    new int[]{     // e.g. RESOURCE_IDS[LOCK_STYLE_NUM][DOWN_BUTTON_RESOURCES] == DEFAULT_BUTTON_RESOURCES
                            R.drawable.btnlock_theme_num_1, R.drawable.btnlock_theme_num_2, R.drawable.btnlock_theme_num_3, R.drawable.btnlock_theme_num_4, R.drawable.btnlock_theme_num_5}},
            new int[][]{
                    new int[]{
                            R.drawable.btnlock_theme_ch_1, R.drawable.btnlock_theme_ch_2, R.drawable.btnlock_theme_ch_3, R.drawable.btnlock_theme_ch_4, R.drawable.btnlock_theme_ch_5},
                    new int[]{
                            R.drawable.btnlock_theme_ch_1, R.drawable.btnlock_theme_ch_2, R.drawable.btnlock_theme_ch_3, R.drawable.btnlock_theme_ch_4, R.drawable.btnlock_theme_ch_5}},
            new int[][]{
                    new int[]{
                            R.drawable.btnlock_theme_ball_1, R.drawable.btnlock_theme_ball_2, R.drawable.btnlock_theme_ball_3, R.drawable.btnlock_theme_ball_4, R.drawable.btnlock_theme_ball_5},
                    new int[]{
                            R.drawable.btnlock_theme_ball_1, R.drawable.btnlock_theme_ball_2, R.drawable.btnlock_theme_ball_3, R.drawable.btnlock_theme_ball_4, R.drawable.btnlock_theme_ball_5}}
    };
}
