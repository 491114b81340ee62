/*
 * Keeps app-wide settings and shared state behind static methods. Most methods read or write one
 * key in one of two preference stores, Prefs or UserInfoPrefs, so other code must use the same key
 * names exactly. A single instance is built when the class loads: its constructor takes the
 * application context, builds three Retrofit services on one OkHttp setup, and records the screen
 * size, so the first static call on Global runs that setup. A few methods hold real logic: a
 * task-killer state map kept as JSON, migration from an older preference file, a test cycle over
 * secure types, per-day ad exposure counters, and the account wipe in unRegister. Call and lock
 * screens also share state through public static fields here.
 */
package com.lanvinex.privacycall.common;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.RequestLoggerService;
import com.lanvinex.privacycall.api.RequestMobiService;
import com.lanvinex.privacycall.api.RequestRewardService;
import com.lanvinex.privacycall.api.RequestService;
import com.lanvinex.privacycall.api.body.ReqLogin;
import com.lanvinex.privacycall.api.body.SocialAuth;
import com.lanvinex.privacycall.api.body.UserInfo;
import com.lanvinex.privacycall.api.interceptor.RequestInterceptorGzip;
import com.lanvinex.privacycall.api.model.AppInfoData;
import com.lanvinex.privacycall.api.model.BackgroundData;
import com.lanvinex.privacycall.api.model.VersionInfo;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.helper.RejectDbHelper;
import com.lanvinex.privacycall.db.helper.SpamDbHelper;
import com.lanvinex.privacycall.service.TheaterModeService;
import com.lanvinex.privacycall.service.sync.PhoneBookInsertService;
import com.lanvinex.privacycall.service.sync.PhoneBookSyncService;
import com.lanvinex.privacycall.service.sync.SyncPhoneBookService;
import com.lanvinex.privacycall.ui.activity.SplashActivity;
import com.lanvinex.privacycall.utils.FileUtils;
import com.lanvinex.privacycall.utils.TelephonyInfo;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.monitor.AnalyticsMonitor;
import com.lanvinex.privacycall.utils.monitor.AnalyticsTimeScheduleMonitor;
import com.lanvinex.privacycall.utils.monitor.ServiceMonitor;
import com.lanvinex.privacycall.utils.monitor.VersionInfoMonitor;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.preference.UserInfoPrefs;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Global {
    /**
     * Filter codes that go with the PrivacyFilter annotation at the end of the class. That
     * annotation has source retention and lists no allowed values, so nothing checks these ints at
     * run time. The numbers are not in declaration order: UNLOCK is 2 and NOT_EMERGENY is 3.
     */
    public static final int PRIVACY_FILTER_ALL = 0;
    public static final int PRIVACY_FILTER_LOCK = 1;
    public static final int PRIVACY_FILTER_NOT_EMERGENY = 3;
    public static final int PRIVACY_FILTER_UNLOCK = 2;
    public static final String RETROFIT_TAG = "Retrofit";
    public static final boolean isDebug = false;

    /**
     * Set only by init(). They hold the display size at that moment and are not refreshed on
     * rotation unless init() runs again, so getScreenWidth and getScreenHeight can return the
     * swapped orientation.
     */
    private static DisplayMetrics displayMetrics;
    private static int mDeviceWidth;
    private static int mDeviceHeight;

    /**
     * versionData is an in-memory cache of the JSON stored under version_info_data.
     * getVersionInfoData fills it lazily and setVersionInfoData replaces it.
     */
    private static AppInfoData infoData;
    private static VersionInfo.Version versionData;

    /**
     * Created eagerly when the class initialises, so the first touch of any static member of
     * Global runs the private constructor. PrivacyCall.getAppContext() must already return a
     * context by then, or the constructor fails and the class cannot be used.
     */
    @SuppressLint("StaticFieldLeak")
    private static Global instance = new Global();
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * Handle to the older preference file. createV2SharedPreferences opens it lazily and keeps it
     * for the life of the process, so later V2 reads no longer need a context.
     */
    private static SharedPreferences v2Preferences;

    /**
     * Holds the last value that setRegistMember computed. getRegistMember ignores this field and
     * always reads storage.
     */
    private static boolean mUnRegistMember = true;
    public static Phonebook mPhoneBook;
    private static RequestService apiService;
    private static RequestLoggerService loggerService;
    /**
     * Returned by getWaitingCount when pref_waiting_count has never been written.
     */
    private static final int DEF_WAITING_COUNT = 10;
    public static int verifyReqCnt = 0;
    /**
     * Copy-on-write, so code that iterates the list while setThumNailList replaces its contents
     * never gets ConcurrentModificationException. Each write copies the whole array, so it suits
     * rarely changed data.
     */
    private static CopyOnWriteArrayList<ThumbNail> thumbNailArrayList = new CopyOnWriteArrayList<>();
    /**
     * A plain ArrayList with no locking. setCouchBgList grows it and getCouchBgList hands it out,
     * so all writers and readers must run on one thread.
     */
    private static ArrayList<BackgroundData.BackGroundContent> mCouchBgArrayList = new ArrayList<>();
    public static ArrayList<Integer> appLockCouchBgList = new ArrayList<>();

    // [START] 테스트인증
    private static ArrayList<Integer> tempSecureTypeList = new ArrayList<>(6);
    /**
     * Call-handling code writes and reads these call test fields directly, with no
     * synchronisation, so their values depend on the order in which screens run.
     */
    public static String inCommingCallNum = "";
    public static String outGoingCallNum = "";
    public static long callScreenStayTime = 0;
    public static double call_screen_time = 0d;

    // 최종 전화 수락시 시작 시간
    public static long acceptCallStartTime = 0;

    // [END] 테스트인증

    // [START] for test count
    public static int testCount = 0;
    public static boolean isMissedCallByWhisper = false;
    public static boolean isSecureSuccess = false;
    public static boolean isCallFailure = false;
    // 테스트 실패종류
    public static int callFailureType = -1;

    // 인증 실패 횟수
    public static int unlockTryCount = 0;
    // [END] for test count

    public static String[] recommenDationApp = {"com.whatsapp", "com.facebook.orca", "com.tencent.mobileqq",
            "com.tencent.mm", "com.skype.raider", "com.viber.voip", "jp.naver.line.android", "com.bbm",
            "org.telegram.messenger", "com.kakao.talk", "com.snapchat.android", "com.google.android.apps.fireball",
            "com.google.android.apps.tachyon", "com.aleskovacic.messenger", "com.imo.android.imoim",
            "com.sgiggle.production", "com.facebook.lite", "com.tencent.minihd.qq", "com.tencent.mobileqq",
            "com.tencent.mobileqqi", "kik.android", "com.glidetalk.glideapp", "com.bsb.hike", "sk.forbis.messenger",
            "com.zing.zalo", "com.tigaomobile.messenger", "com.inbox.boro.lite", "com.ncsoft.android.apps.ncm",
            "org.thoughtcrime.securesms", "com.yahoo.mobile.client.android.im", "ironroad.vms", "com.azarlive.android",
            "com.zombodroid.memefbmessenger", "com.instanza.baba", "com.xiaomi.channel", "com.palringo.android",
            "ru.st1ng.vk", "com.dchistyakov.vkmessenger.ui", "com.briniclemobile.wibeetalk",
            "com.verizon.messaging.vzmsgs", "com.facebook.stickered", "com.android.mms", "com.google.android.talk",
            "com.truecaller.messenger", "com.textra", "com.jb.gosms", "com.jb.zerosms",
            "com.google.android.apps.messaging", "com.concentriclivers.mms.com.android.mms", "com.asus.message",
            "com.handcent.app.nextsms", "fr.slvn.mms", "com.mysms.android.sms", "com.contapps.android.messaging",
            "com.p1.chompsms", "com.frozenex.latestnewsms", "com.link.messages.sms", "com.calea.echo",
            "com.apusapps.tools.unreadtips", "shree.ganesh.mms.bhkr", "com.facebook.katana", "com.instagram.android",
            "com.tumblr", "com.vkontakte.android", "com.snapchat.android", "com.pinterest", "com.twitter.android",
            "com.linkedin.android", "com.sina.weibo", "com.reddit.frontpage", "com.myyearbook.m", "com.taggedapp",
            "com.qzone", "com.baidu.searchbox", "com.google.android.apps.plus", "com.google.android.youtube",
            "com.sina.weibo", "com.kakao.story", "com.nhn.android.band", "co.vine.android", "com.zing.zalo",
            "com.google.android.gm", "com.joelapenna.foursquared", "com.diggreader", "flipboard.app",
            "com.android.contacts", "com.android.dialer", "com.android.phone", "com.skt.prod.phonebook",
            "com.skt.prod.dialer", "com.skt.prod.phone", "com.htc.contacts", "com.asus.contacts",
            "com.pantech.app.aotdialer", "com.lenovo.ideafriend", "com.sonyericsson.android.socialphonebook",
            "com.sonyericsson.android.localcontacts", "com.google.android.dialer"};

    /**
     * Pairs of package and activity class names for in-call and caller screens. ComponentName
     * equality compares both parts, so an entry matches only that exact pair.
     */
    public static final ComponentName[] dialerComponent = {new ComponentName("com.android.incallui",
            "com.android.incallui.MSimInCallActivity"),
            new ComponentName("com.android.phone", "com.android.phone.InCallScreen"),
            new ComponentName("com.android.phone", "com.android.phone.OppoIgnoreInComingCallScreen"),
            new ComponentName("com.android.phone", "com.android.phone.OppoInCallScreen"),
            new ComponentName("com.google.android.dialer", "com.android.incallui.InCallActivity"),
            new ComponentName("com.amazon.uhura", "com.amazon.incallui.InCallActivity"),
            new ComponentName("com.android.contacts", "com.android.incallui.InCallActivity"),
            new ComponentName("com.android.dialer", "com.android.incallui.InCallActivity"),
            new ComponentName("com.android.dialer", "com.android.incallui.InCallActivity2"),
            new ComponentName("com.android.dialer", "com.android.incallui.MSimInCallActivity"),
            new ComponentName("com.android.dialer", "com.android.incallui.msim.MSimInCallActivity"),
            new ComponentName("com.android.incallui", "com.android.incallui.EZInCallActivity"),
            new ComponentName("com.android.incallui", "com.android.incallui.InCallActivity"),
            new ComponentName("com.android.incallui", "com.android.incallui.InCallScreen"),
            new ComponentName("com.android.incallui", "com.android.incallui.IncomingStrangerSave"),
            new ComponentName("com.android.incallui", "com.android.incallui.OppoInCallActivity"),
            new ComponentName("com.android.incallui", "com.android.incallui.SecInCallActivity"),
            new ComponentName("com.android.phone", "com.android.phone.HolsterInCallScreen"),
            new ComponentName("com.android.phone", "com.android.phone.InCallScreenOnProximity"),
            new ComponentName("com.android.phone", "com.android.phone.InCallScreen_DSDA"),
            new ComponentName("com.android.phone", "com.android.phone.MSimInCallScreen"),
            new ComponentName("com.android.phone", "com.android.phone.MiuiInCallScreen"),
            new ComponentName("com.android.phone", "com.android.phone.SemcInCallScreen"),
            new ComponentName("com.android.phone", "com.android.phone.SomcInCallScreen"),
            new ComponentName("com.asus.asusincallui", "com.asus.asusincallui.InCallActivity"),
            new ComponentName("com.lge.ltecall", "com.lge.ltecall.volte.view.VoIPCallScreen"),
            new ComponentName("com.pantech.app.vt", "com.pantech.app.vt.gui.InCallAct"),
            new ComponentName("com.sec.imsphone", "com.sec.imsphone.InCallScreen"),
            new ComponentName("com.sec.imsphone.ui", "com.sec.imsphone.ui.InCallScreen"),
            new ComponentName("com.lge.ltecall", "com.lge.ltecall.VoIPCallScreen"),
            new ComponentName("com.sec.imsphone.ui", "com.sec.imsphone.ui.InCallScreen"),
            new ComponentName("com.android.phone", "com.android.phone.DoubleInCallScreenActivity"),
            new ComponentName("com.android.incallui", "com.android.incallui.OppoSlidingDrawerInCallActivity"),
            new ComponentName("com.lge.ltecall", "com.lge.ltecall.videocall.ui.IncomingCallActivity"),
            new ComponentName("com.android.server.telecom", "com.android.server.telecom.IncomingCallActivity"),
            new ComponentName("com.android.phone", "com.android.phone.InVTCallScreen"),
            new ComponentName("com.android.phone", "com.android.phone.vt.VTInCallScreen"),
            new ComponentName("com.pantech.app.vt", "com.pantech.app.vt.PCUVoLTETopActivity"),
            new ComponentName("com.pantech.app.vt", "com.pantech.app.vtcom.pantech.app.vt.gui.VTMainActivity"),
            new ComponentName("com.pantech.app.vt", "com.pantech.app.vt.gui.VTMainActivity"),
            new ComponentName("com.ciamedia.caller.id", "com.ciamedia.caller.id.wic.AfterCallLoaderActivity"),
            new ComponentName("com.adaffix.publisher.tr.android", "com.ciamedia.caller.id.wic.AfterCallLoaderActivity"),
            new ComponentName("com.androminigsm.fscifree", "com.isodroid.fsci.view.CallActivity"),
            new ComponentName("com.youmail.callerid", "com.youmail.callerid.activity.IncomingCallToast"),
            new ComponentName("com.kdvdevelopers.callscreen.trial",
            "com.kdvdevelopers.callscreen.trial.IncomingCallActivity"),
            new ComponentName("com.examobile.callback", "com.examobile.callback.CallActivity"),
            new ComponentName("org.taiga.avesha.videocallid", "org.taiga.avesha.vcicore.callhandler.InCallActivity"),
            new ComponentName("pearl.fullscreen.callerid", "pearl.fullscreen.callerid.AcceptCall"),
            new ComponentName("com.zoiper.android.app", "com.zoiper.android.ui.InCallScreen"),
            new ComponentName("com.app.muae", "com.app.muae.ui.incall.InCallActivity"),
            new ComponentName("com.motorola.audiomonitor", "com.motorola.audiomonitor.uis.TTMIncomingCallActivity"),
            new ComponentName("com.wroclawstudio.screencaller", "com.wroclawstudio.screencaller.ui.InCallActivity"),
            new ComponentName("com.mobius.rainbow", "com.mobius.rainbow.RingActivity"),
            new ComponentName("com.mobius.rainbow", "com.mobius.rainbow.CallActivity"),
            new ComponentName("com.wroclawstudio.screencaller", "com.wroclawstudio.screencaller.UI.InCallActivity"),
            new ComponentName("kr.co.iwix.xsquare", "com.rajaraman.interceptincomingcall.IncomingCallActivity"),
            new ComponentName("com.kdvdevelopers.callscreen.light",
            "com.kdvdevelopers.callscreen.light.IncomingCallActivity"),
            new ComponentName("com.stechsolutions.customize.callerscreen",
            "com.stechsolutions.customize.callerscreen.MyCallerTheme10"),
            new ComponentName("fullscreen.callerid.hdcaller.details",
            "fullscreen.callerid.hdcaller.details.FullScreenCaller_RingingActivity"),
            new ComponentName("com.android.server.telecom", "com.android.server.telecom.CallActivity"),
            new ComponentName("com.android.server.telecom", "com.android.server.telecom.PrivilegedCallActivity"),
            new ComponentName("com.skt.prod.phone", "com.skt.prod.phone.activities.phone.TPhoneActivity "),
            new ComponentName("com.skt.prod.phone", "com.skt.prod.phone.activities.phone.OutgoingCallBroadcaster"),
            new ComponentName("hdcaller.customizecallerscreen.fullscreenid",
            "hdcaller.customizecallerscreen.fullscreenid.Hd_RingingActivity"),
            new ComponentName("shubhmobi.fullscreen.hdcallerid", "shubhmobi.fullscreen.hdcallerid.InCallActivitytheme")};

    public static String[] recommendTop11 = {"com.whatsapp", "com.facebook.katana", "com.android.contacts",
            "com.facebook.orca", "com.android.mms", "com.sec.android.gallery3d", "com.android.gallery3d",
            "com.google.android.youtube", "com.instagram.android", "com.android.vending"};

    /**
     * Twenty-one app-lock background drawables. They are boxed as Integer so the array can go
     * straight to collection APIs such as Arrays.asList, which would wrap an int[] as a single
     * element.
     */
    public static Integer[] couchAppLockBg = {R.drawable.applock_bg_a, R.drawable.applock_bg_b, R.drawable.applock_bg_c,
            R.drawable.applock_bg_d, R.drawable.applock_bg_e, R.drawable.applock_bg_f, R.drawable.applock_bg_g,
            R.drawable.applock_bg_h, R.drawable.applock_bg_i, R.drawable.applock_bg_j, R.drawable.applock_bg_k,
            R.drawable.applock_bg_l, R.drawable.applock_bg_m, R.drawable.applock_bg_n, R.drawable.applock_bg_o,
            R.drawable.applock_bg_p, R.drawable.applock_bg_q, R.drawable.applock_bg_r, R.drawable.applock_bg_s,
            R.drawable.applock_bg_t, R.drawable.applock_bg_u};

    /**
     * The flag is stored inverted, as pref_is_unregist with a default of true, so a fresh install
     * reads as not registered. setRegistMember writes the negation so the two stay in step:
     * passing true stores false.
     */
    public static boolean getRegistMember() {
        return ! Prefs.getInstance().getBoolean("pref_is_unregist", true);
    }

    public static void setRegistMember(boolean flag) {
        mUnRegistMember = !flag;
        Prefs.getInstance().putBoolean("pref_is_unregist", mUnRegistMember);
    }

    /**
     * Returns 0 when no secure type was ever stored. getSecureTypeStr shows that value as no
     * authentication.
     */
    public static int getSecureType() {
        return UserInfoPrefs.getInstance().getInt("pref_secure_type", 0);
    }

    /**
     * Any positive type also switches privacy on. A type of 0 or below leaves the on/off flag as
     * it was, so turning protection off needs a separate setPrivacyOnOff(false).
     */
    public static void setSecureType(int type) {
        if(type > 0 )
            setPrivacyOnOff(true);
        UserInfoPrefs.getInstance().putInt("pref_secure_type", type);
    }

    public static boolean getSecurePatternStealthMode() {
        return Prefs.getInstance().getBoolean("pref_secure_pattern_stealth_mode", false);
    }

    public static void setSecurePatternStealthMode(boolean stealthMode) {
        Prefs.getInstance().putBoolean("pref_secure_pattern_stealth_mode", stealthMode);
    }

    public static boolean getSecureCallButtonGuide() {
        return Prefs.getInstance().getBoolean("pref_secure_call_button_guide", true);
    }

    public static void setSecureCallButtonGuide(boolean val) {
        Prefs.getInstance().putBoolean("pref_secure_call_button_guide", val);
    }

    public static long getPhonebookSyncTime() {
        return Prefs.getInstance().getLong("pref_phonebook_sync_time", 0);
    }

    public static void setPhonebookSyncTime(long phonebookSyncTime) {
        Prefs.getInstance().putLong("pref_phonebook_sync_time", phonebookSyncTime);
    }

    /**
     * A non-empty stored value that fails Utils.isCheckMailAddress is replaced by
     * Utils.getTemporaryEmail() and written back, so later calls return the replacement without
     * checking again. An empty value is returned as is.
     */
    public static String getLoginUserEmail() {
        String email = Prefs.getInstance().getString("pref_login_user_email", "");

        // Login User Email에 잘못된 Email계정이 있는 경우
        if(!TextUtils.isEmpty(email) && !Utils.isCheckMailAddress(email)) {
            email = Utils.getTemporaryEmail();
            setLoginUserEmail(email);
        }

        return email;
    }

    public static void setLoginUserEmail(String userEmail) {
        // 유저 이메일 설정
        Prefs.getInstance().putString("pref_login_user_email", userEmail);

    }

    public static boolean getPrivacyOnOff() {
        return UserInfoPrefs.getInstance().getBoolean("pref_secure_onoff", false);
    }

    public static void setPrivacyOnOff(boolean flag) {
        UserInfoPrefs.getInstance().putBoolean("pref_secure_onoff", flag);
    }

    /**
     * When nothing is stored, the SIM country is used. It is looked up on each call and never
     * saved, so a stored value always wins once present.
     */
    public static String getUserCountryCode() {
        String countryCode = Prefs.getInstance().getString("pref_phone_country_code", "");

        if(TextUtils.isEmpty(countryCode)) {
            countryCode = PhoneNumUtils.getSimCountryName();
        }

        return countryCode;
    }

    public static int getScreenWidth() {
        return mDeviceWidth;
    }

    public static int getScreenHeight() {
        return mDeviceHeight;
    }

    /**
     * Reads ANDROID_ID through mContext, which the constructor sets, so this works only after
     * Global has initialised.
     */
    @SuppressLint("HardwareIds")
    public static String getUUID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean getWhisperCertify() {
        return Prefs.getInstance().getBoolean("pref_is_whisper_certify", false);
    }

    public static void setWhisperCertify(boolean val) {
        Prefs.getInstance().putBoolean("pref_is_whisper_certify", val);
    }

    public static void setUnknownUserID() {
        Prefs.getInstance().putBoolean("pref_unknown_user_id", true);
    }

    public static String getUserPhoneNumber() {
        return UserInfoPrefs.getInstance().getString("pref_user_phone_number", "");
    }

    public static void setUserPhoneNumber(String phoneNumber) {
        UserInfoPrefs.getInstance().putString("pref_user_phone_number", phoneNumber);
    }

    public static int getUserInfoBirthYear() {
        return Prefs.getInstance().getInt("pref_user_info_birth_year", 0);
    }

    /**
     * Values from 1 to 999 count as an age and are turned into a year: 30 is stored as the current
     * year minus 30. Values of 1000 or more, such as 1990, are stored unchanged, and so are 0 and
     * negative values.
     */
    public static void setUserInfoBirthYear(int birthYear) {
        // 1000 미만의 값은 나이로 보고 출생연도로 변환
        int year = birthYear < 1000 && birthYear > 0 ? Calendar.getInstance().get(Calendar.YEAR) - birthYear : birthYear;
        Prefs.getInstance().putInt("pref_user_info_birth_year", year);
    }

    public static int getUserInfoGender() {
        return Prefs.getInstance().getInt("pref_user_info_gender", 0);
    }

    public static void setUserInfoGender(int gender) {
        Prefs.getInstance().putInt("pref_user_info_gender", gender);
    }

    /**
     * setNTPServerTime stores the server time together with System.nanoTime() taken at the same
     * moment. A caller can then estimate the current server time as serverTime +
     * (System.nanoTime() - nanoTime) / 1 000 000. nanoTime has an arbitrary origin, so the stored
     * pair is meaningful only against readings from the same running process.
     */
    public static long getNTPServerTime() {
        return Prefs.getInstance().getLong("pref_ntp_server_time", 0);
    }

    public static void setNTPServerTime(long ntpTimeMillis) {
        Prefs.getInstance().putLong("pref_ntp_server_time", ntpTimeMillis);
        setNTPNanoTime(System.nanoTime());
    }

    public static void setNTPNanoTime(long ntpNanoTime) {
        Prefs.getInstance().putLong("pref_ntp_nano_time", ntpNanoTime);
    }

    public static long getNTPNanoTime() {
        return Prefs.getInstance().getLong("pref_ntp_nano_time", 0);
    }

    /**
     * The order matters: mContext must be set before init() reads resources and before getUUID or
     * the request interceptor can run. The three Retrofit services are built here, while the
     * reward service is left to initRewardRequestServer.
     */
    private Global() {
        mContext = PrivacyCall.getAppContext();
        initRequestServer();
        initRequestLoggerServer();
        initRequestMobiServer();
        init();
    }

    /**
     * Captures the display metrics once. Call it again after a configuration change to refresh the
     * stored width and height.
     */
    public void init() {
        displayMetrics = mContext.getResources().getDisplayMetrics();
        mDeviceWidth = displayMetrics.widthPixels;
        mDeviceHeight = displayMetrics.heightPixels;
    }

    public static Global getInstance() {
        return instance;
    }

    /**
     * Returns true only when a non-empty channel ID is stored in UserInfoPrefs.
     */
    public static boolean canStartPubnub() {
        return  ! TextUtils.isEmpty(getChannelID());
    }

    /**
     * Uses the generic put rather than putBoolean. isUseBoostMode reads it back with getBoolean
     * and a default of true, so boost mode counts as on until it is explicitly set false.
     */
    public static void setUseBoostMode(boolean use) {
        Prefs.getInstance().put("prefs_use_boost_mode", use);
    }

    public static boolean isUseBoostMode() {
        return Prefs.getInstance().getBoolean("prefs_use_boost_mode", true);
    }

    /**
     * Returns the four stored positions in order. -1 marks a position that was never set, so an
     * untouched install yields {-1, -1, -1, -1}.
     */
    public static int[] getSecurePassword() {
        int[] arrayPassword = new int[] {getSecurePasswordPos1(), getSecurePasswordPos2(), getSecurePasswordPos3(), getSecurePasswordPos4()};
        return arrayPassword;
    }

    /**
     * Writes the four keys one after another with no transaction, so a reader that runs between
     * these calls can see old and new positions mixed.
     */
    public static void setSecurePassword(int posVal1, int posVal2, int posVal3, int posVal4) {
        setSecurePasswordPos1(posVal1);
        setSecurePasswordPos2(posVal2);
        setSecurePasswordPos3(posVal3);
        setSecurePasswordPos4(posVal4);
    }

    public static int getSecurePasswordPos1() {
        return Prefs.getInstance().getInt("pref_secure_position1", -1);
    }

    public static int getSecurePasswordPos2() {
        return Prefs.getInstance().getInt("pref_secure_position2", -1);
    }

    public static int getSecurePasswordPos3() {
        return Prefs.getInstance().getInt("pref_secure_position3", -1);
    }
    public static int getSecurePasswordPos4() {
        return Prefs.getInstance().getInt("pref_secure_position4", -1);
    }

    public static void setSecurePasswordPos1(int value) {
        Prefs.getInstance().putInt("pref_secure_position1", value);
    }

    public static void setSecurePasswordPos2(int value) {
        Prefs.getInstance().putInt("pref_secure_position2", value);
    }

    public static void setSecurePasswordPos3(int value) {
        Prefs.getInstance().putInt("pref_secure_position3", value);
    }

    public static void setSecurePasswordPos4(int value) {
        Prefs.getInstance().putInt("pref_secure_position4", value);
    }

    public static void setUnknownNumberLock(boolean val)  {
        UserInfoPrefs.getInstance().putBoolean("pref_unknown_number_lock", val);
    }

    /**
     * Stored in UserInfoPrefs while its guide flag is in Prefs. Both stores are cleared by
     * unRegister, but code that clears only one store leaves the other value in place.
     */
    public static boolean isUnknownNumberLock()  {
        return UserInfoPrefs.getInstance().getBoolean("pref_unknown_number_lock", false);
    }

    public static void setUnknownNumberLockGuide(boolean val)  {
        Prefs.getInstance().putBoolean("pref_unknown_number_lock_popup_guide", val);
    }

    public static int getUnknownCallerSpamAppGuideCount() {
        return Prefs.getInstance().getInt("pref_unknown_caller_spam_app_guide_count", 0);
    }

    public static boolean getUnknownNumberLockGuide()  {
        return Prefs.getInstance().getBoolean("pref_unknown_number_lock_popup_guide", true);
    }

    // TaskKillerApp 설치된 앱이 있는지
    public static int getInstalledTaskKillerApp() {
        // Parses the state map stored as JSON under pref_help_taskkiller_app_array. Its keys are
        // indexes written as strings ("0", "1", …) and its values are the one-letter codes written
        // by the setters below: N, I, S and F. When nothing is stored the method returns -1 at
        // once.
        JSONObject jsonObj = null;

        String prefData = Prefs.getInstance().getString("pref_help_taskkiller_app_array", "");
        if (!TextUtils.isEmpty(prefData)) {
            try {
                jsonObj = new JSONObject(prefData);
            } catch (Exception ignored) { }
        } else {
            // 설정 데이터가 없는경우 체크할 수 없음.
            return -1;
        }

        for (int i=0; i< Constants.HELP_TASKKILLER_APP_PACKAGE_NAME.length; i++) {
            try {
                String val = (String) jsonObj.get(String.valueOf(i));

                // 설치된 앱이 있는 경우
                if (!TextUtils.isEmpty(val) &&  val.equals("I"))
                    return i;

                // 강제삭제된 앱이 있는 경우
                if (val.equals("F"))
                    return i;

            } catch (Exception ignore) {

            }
        }
        return -1;
    }

    /**
     * Returns false for an index outside 0 to 5 or when nothing is stored. A stored map that fails
     * to parse is replaced in memory only by one that marks every index N, so the answer is then
     * false.
     */
    public static boolean getInstalledTaskKillerApp(int val) {
        if(val < 0 || val > 5) {
            return false;
        }
        String prefData = Prefs.getInstance().getString("pref_help_taskkiller_app_array", "");
        if (TextUtils.isEmpty(prefData)) {
            return false;
        } else {

            JSONObject jsonObj = null;
            if (!TextUtils.isEmpty(prefData)) {
                try {
                    jsonObj = new JSONObject(prefData);
                } catch (Exception ignored) { }
            }

            if (jsonObj == null) {
                jsonObj = new JSONObject();

                for (int i=0; i< Constants.HELP_TASKKILLER_APP_PACKAGE_NAME.length; i++) {
                    try {
                        jsonObj.putOpt(String.valueOf(i), "N");
                    } catch (Exception ignore) {

                    }
                }
            }

            // Only the code N gives false. Any other code gives true, and so does a missing key,
            // since getString throws into the catch that returns true. Example with
            // {"0":"N","1":"S"}: index 0 gives false, 1 gives true, 2 gives true.
            try {
                String state = jsonObj.getString(String.valueOf(val));
                // 설치되지 않은 경우
                if (!TextUtils.isEmpty(state) && state.equals("N"))
                    return false;
            } catch (Exception ignore) {
                return true;
            }

            return true;
        }
    }

    public static void setInstalledTaskKillerApp(int val) {
        if(val < 0 || val > 5) {
            return;
        }
        JSONObject jsonObj = null;

        String prefData = Prefs.getInstance().getString("pref_help_taskkiller_app_array", "");
        if (!TextUtils.isEmpty(prefData)) {
            try {
                jsonObj = new JSONObject(prefData);
            } catch (Exception ignored) { }
        }

        if (jsonObj == null) {
            jsonObj = new JSONObject();

            for (int i=0; i< Constants.HELP_TASKKILLER_APP_PACKAGE_NAME.length; i++) {
                try {
                    jsonObj.putOpt(String.valueOf(i), "N");
                } catch (Exception ignore) {

                }
            }
        }

        try {
            jsonObj.put(String.valueOf(val), "I");
            Prefs.getInstance().putString("pref_help_taskkiller_app_array", jsonObj.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Sets the index to S only when a stored map exists and parses. Without one nothing is
     * written, unlike setInstalledTaskKillerApp, which creates the map.
     */
    public static void setIsShowTaskKillerHelpOption(int val) {
        if(val < 0 || val > 5) {
            return;
        }
        String prefData = Prefs.getInstance().getString("pref_help_taskkiller_app_array", "");
        JSONObject jsonObj = null;

        if (!TextUtils.isEmpty(prefData)) {
            try {
                jsonObj = new JSONObject(prefData);
            } catch (Exception ignored) { }
        }

        if (jsonObj != null) {
            try {
                jsonObj.put(String.valueOf(val), "S");
                Prefs.getInstance().putString("pref_help_taskkiller_app_array", jsonObj.toString());
            } catch (Exception e) {

            }
        }
    }

    public static void setIsShowTaskKillerHelpOptionByNoti(int val) {
        if(val < 0 || val > 5) {
            return;
        }

        String prefData = Prefs.getInstance().getString("pref_help_taskkiller_app_array", "");
        JSONObject jsonObj = null;

        if (!TextUtils.isEmpty(prefData)) {
            try {
                jsonObj = new JSONObject(prefData);
            } catch (Exception ignored) { }
        }

        if (jsonObj != null) {
            try {
                String exists_app = (String)jsonObj.get(String.valueOf(val));

                if(exists_app.equals("I")) {
                    jsonObj.put(String.valueOf(val), "F");
                } else {
                    jsonObj.put(String.valueOf(val), "S");
                }
                Prefs.getInstance().putString("pref_help_taskkiller_app_array", jsonObj.toString());
            } catch (Exception e) {

            }
        }
    }

    public static void setIsShowTaskKillerHelpOption() {
        // 설치된 TaskKillerApp에 안내 표시 플래그 설정
        int installedApp = getInstalledTaskKillerApp();
        if(installedApp > -1) {
            setIsShowTaskKillerHelpOption(installedApp);
        }
    }

    public static boolean getIsShowXiaomiOrHuaweiAuthorityGuide() {
        return Prefs.getInstance().getBoolean("pref_xiaomi_huawei_setting_guide", true);
    }

    public static void setIsShowXiaomiOrHuaweiAuthorityGuide() {
        Prefs.getInstance().putBoolean("pref_xiaomi_huawei_setting_guide", false);
    }

    public static int getWaitingCount() {
        return Prefs.getInstance().getInt("pref_waiting_count", DEF_WAITING_COUNT);
    }

    public static void setUnknownCallerSpamAppName(String spamAppName) {
        Prefs.getInstance().putString("pref_unknown_caller_spam_app_name", spamAppName);
    }

    public static String getUnknownCallerSpamAppName() {
        return Prefs.getInstance().getString("pref_unknown_caller_spam_app_name", "");
    }

    public static boolean getUpdateCallButtonLockPopup() {
        return Prefs.getInstance().getBoolean("pref_update_callbutton_lock_popup", true);
    }

    public static void setUpdateCallButtonLockPopup(boolean flag) {
        Prefs.getInstance().putBoolean("pref_update_callbutton_lock_popup", flag);
    }

    public static boolean getUpdateBlackListMenuNoti() {
        return Prefs.getInstance().getBoolean("pref_update_blacklist_menu_noti", true);
    }

    public static void setUpdateBlackListMenuNoti(boolean flag) {
        Prefs.getInstance().putBoolean("pref_update_blacklist_menu_noti", flag);
    }

    // [s] 앱잠금 check

    public static boolean getPermissionEnabel() {
        return Prefs.getInstance().getBoolean("pref_oppo_permission_enable", false);
    }

    public static void setPermissionEnable() {
        Prefs.getInstance().putBoolean("pref_oppo_permission_enable", true);
    }

    // 앱잠금 배경(gif)
    public static boolean isGifFile(String path) {
        // Null or empty paths give false without building a File. The File constructor does not
        // check that the file exists. The suffix test is case-sensitive, so "bg.GIF" gives false.
        if(TextUtils.isEmpty(path))
            return false;
        File file = new File(path);
        String absolutePath = file.getAbsolutePath();
        if (absolutePath.endsWith(".gif")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean getIsLgDevice() {
        // Lower-cases Build.MANUFACTURER and checks for the token as a substring, so any
        // manufacturer string that contains it matches.
        return Build.MANUFACTURER.toLowerCase().contains("lge");
    }

    // [e] 앱잠금 check

    public void initRequestServer() {
        // Builds the main API service with Gson conversion, the RxJava call adapter and the shared
        // client settings. Calling it again replaces the static apiService that
        // getRequestApiServer returns.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient(false))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(RequestService.class);
    }

    public void initRequestLoggerServer() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://logger.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient(false))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        loggerService = retrofit.create(RequestLoggerService.class);
    }

    public OkHttpClient createOkHttpClient(boolean isAnalytics) {
        // 10 000 ms, used for each of the read, write and connect timeouts.
        final int TIME_OUT = 10 * 1000;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The gzip interceptor is added first. OkHttp runs application interceptors in the order
        // they are added, so it sees each request before the header interceptor below.
        builder.sslSocketFactory(
                createSSLSocketFactory())
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestInterceptorGzip());

        // Only clients built with isAnalytics false get the header interceptor. Every caller in
        // this class passes false.
        if(!isAnalytics) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    Request request;
                    // getID() is read for each request, so a login or logout takes effect without
                    // rebuilding the client. An empty ID sends only the language and user-agent
                    // headers, with no Authorization header.
                    if(TextUtils.isEmpty(Global.getID())) {
                        request = original.newBuilder()
                                .header("Accept-Language", Utils.getSimLocale().toString())
                                .header("User-Agent", Utils.getUserAgent())
                                .method(original.method(), original.body())
                                .build();
                    } else {
                        request = original.newBuilder()
                                .header("Accept-Language", Utils.getSimLocale().toString())
                                .header("User-Agent", Utils.getUserAgent())
                                .method(original.method(), original.body())
                            .header("Authorization", Global.getID())
                            .build();
                    }
                    return chain.proceed(request);
                }
            });
        }
        return builder.build();
    }

    /**
     * SSLContext.init with null key and trust managers uses the platform's default providers. Any
     * exception leaves the result null, and that null goes straight to sslSocketFactory in
     * createOkHttpClient.
     */
    @SuppressLint("TrulyRandom")
    private SSLSocketFactory createSSLSocketFactory()
    {
        SSLSocketFactory sSLSocketFactory = null;
        try
        {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        }
        catch (Exception e)  {	}
        return sSLSocketFactory;
    }

    /**
     * Returns null only if the constructor has not finished, since apiService is set there.
     */
    public static RequestService getRequestApiServer() {
        return apiService;
    }

    public static RequestLoggerService getRequestLoggerServer() {
        return loggerService;
    }

    /**
     * Returns the same literal base URL that initRequestServer uses. The two strings are separate,
     * so both must be changed together.
     */
    public static String getBaseUrlAPIServer() {
        return "https://api.example";
    }

    /**
     * Clearing and adding are two steps, so a reader between them can see an empty list. The
     * getter returns this same live list, so changes made by any caller are seen everywhere.
     */
    public static void setThumNailList(List<ThumbNail> thhumbList) {
        thumbNailArrayList.clear();
        thumbNailArrayList.addAll(thhumbList);
    }

    public static CopyOnWriteArrayList<ThumbNail> getThumNailList() {
        return thumbNailArrayList;
    }

    /**
     * Appends without clearing, so calling this twice keeps both batches in the list.
     */
    public static void setCouchBgList(ArrayList<BackgroundData.BackGroundContent> couchBgList) {
        mCouchBgArrayList.addAll(couchBgList);
    }

    public static ArrayList<BackgroundData.BackGroundContent> getCouchBgList() {
        return mCouchBgArrayList;
    }

    /**
     * Modes 0, 1 and 2 all give the same users_bg_image.jpg path under the user background
     * directory. Any other mode gives an empty string.
     */
    public static String getUsersBackgroundPath(int bgMode) {
        String bgPath = "";
        switch (bgMode) {
            case 0:
                bgPath = FileUtils.getUsersBackgroundDir()+"/users_bg_image.jpg";
                break;
            case 1:
                bgPath = FileUtils.getUsersBackgroundDir()+"/users_bg_image.jpg";
                break;
            case 2:
                bgPath = FileUtils.getUsersBackgroundDir()+"/users_bg_image.jpg";
                break;
            default:
                break;
        }
        return bgPath;
    }

    public static void setCallReceiveType(int type) {
        Prefs.getInstance().putInt("pref_call_receive_type", type);
    }

    public static int getCallReceiveType() {
        return Prefs.getInstance().getInt("pref_call_receive_type", 0);
    }

    public static void setCurResThemeID(String curResThemeID) {
        UserInfoPrefs.getInstance().putString("pref_cur_res_theme_id", curResThemeID);
    }

    /**
     * Reading the theme ID has a side effect: it sets pref_setting_bg, so getSettingBackground
     * returns true once any theme ID has been read. The default is the default skin's drawable ID
     * turned into a string.
     */
    public static String getCurResThemeID() {
        // 배경 설정 여부 기록
        setSettingBackground();

        return UserInfoPrefs.getInstance().getString("pref_cur_res_theme_id", String.valueOf(R.drawable.default_skin));
    }

    public static void setCurResThemeServerID(String curResThemeID) {
        UserInfoPrefs.getInstance().putString("pref_cur_res_theme_server_id", curResThemeID);
    }

    public static String getCurResThemeServerID() {
        // 배경 설정 여부 기록
        setSettingBackground();

        // Uses the same default as getCurResThemeID, so an unset server ID looks the same as an
        // unset local theme ID.
        return UserInfoPrefs.getInstance().getString("pref_cur_res_theme_server_id", String.valueOf(R.drawable.default_skin));
    }

    public static void setSettingBackground() {
        Prefs.getInstance().putBoolean("pref_setting_bg", true);
    }

    public static boolean getSettingBackground() {
        return Prefs.getInstance().getBoolean("pref_setting_bg", false);
    }

    public static int getCurButtonResThemeID() {
        return UserInfoPrefs.getInstance().getInt("pref_cur_button_res_theme_id", 0);
    }

    public static void setCurButtonResThemeID(int resID) {
        UserInfoPrefs.getInstance().putInt("pref_cur_button_res_theme_id", resID);
    }

    public static void setStatisticsRegist(boolean collection) {
        Prefs.getInstance().putBoolean("pref_statistics_regist", collection);
    }

    public static boolean getStatisticsRegist() {
        return Prefs.getInstance().getBoolean("pref_statistics_regist", true);
    }

    /**
     * The server-issued ID that the request interceptor sends as the Authorization header.
     * unRegister stores an empty string here.
     */
    public static String getID() {
        return UserInfoPrefs.getInstance().getString("id", "");
    }

    public static void setID(String id) {
        UserInfoPrefs.getInstance().putString("id", id);
    }

    public static String getChannelID() {
        return UserInfoPrefs.getInstance().getString("channel_id", "");
    }

    public static void setChannelID(String id) {
        UserInfoPrefs.getInstance().putString("channel_id", id);
    }

    /**
     * Passing null removes the key instead of storing it, so getSecurityCode returns its null
     * default again.
     */
    public static void setSecurityCode(String securityCode) {
        if(securityCode == null) {
            Prefs.getInstance().remove("pref_security_code");
        } else {
            Prefs.getInstance().putString("pref_security_code", securityCode);
        }
    }

    public static String getSecurityCode() {
        return Prefs.getInstance().getString("pref_security_code", null);
    }

    /**
     * Decided by the app lock password, not by getSecurityCode: any non-zero stored password
     * counts as set. The result is a boxed Boolean.
     */
    public static Boolean isSecureCode() {
        int code = getAppLockPassWord();
        return code == 0 ? false : true;
    }

    public static void setReceiveNotice(boolean val) {
        Prefs.getInstance().putBoolean("pref_receive_noti", val);
    }

    public static boolean isReceiveNotice()  {
        return Prefs.getInstance().getBoolean("pref_receive_noti", true);
    }


    /**
     * Delay 0 makes the two-argument overload use post rather than postDelayed.
     */
    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * data.data must not be null, since its version is read at once. The version is cached in
     * memory and also persisted as JSON.
     */
    public static void setAppInfoData(AppInfoData data) {
        infoData = data;
        setVersionInfoData(infoData.data.version);
    }

    /**
     * Loads from the stored JSON only on first use and keeps the result. It returns null when
     * setVersionInfoData has never run.
     */
    public static VersionInfo.Version getVersionInfoData() {
        if(versionData == null) {
            String json = Prefs.getInstance().getString("version_info_data", null);
            if(json != null)
                versionData = new Gson().fromJson(json, VersionInfo.Version.class);
        }
        return versionData;
    }

    public static void setVersionInfoData(VersionInfo.Version info) {
        versionData = info;

        Prefs.getInstance().putString("version_info_data", new Gson().toJson(info));
    }

    /**
     * Both paths use the application-wide handler in PrivacyCall. A zero delay posts the runnable,
     * and any other delay goes through postDelayed.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            PrivacyCall.applicationHandler.post(runnable);
        } else {
            PrivacyCall.applicationHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Removes only pending posts of this exact Runnable instance, so the same object passed to
     * runOnUIThread must be passed here.
     */
    public static void cancelRunOnUIThread(Runnable runnable) {
        PrivacyCall.applicationHandler.removeCallbacks(runnable);
    }

    /**
     * Passing null removes every pending callback and message on the shared application handler,
     * including ones posted by other components.
     */
    public static void clearRunOnUIThread() {
        PrivacyCall.applicationHandler.removeCallbacksAndMessages(null);
    }


    public static boolean getTheaterModeOnOff() {
        return Prefs.getInstance().getBoolean("pref_manner_onoff", false);
    }

    /**
     * Only stores the flag. Stopping the running service goes through stopTheaterMode.
     */
    public static void setTheaterModeOnOff(boolean onoff) {
        Prefs.getInstance().putBoolean("pref_manner_onoff", onoff);


    }

    /**
     * Darkness defaults to 80, the top of the scale that the percent conversions map to 100%.
     */
    public static int getTheaterModeDarkness() {
        return Prefs.getInstance().getInt("pref_theater_mode_darkness", 80);
    }

    public static void setTheaterModeDarkness(int darkness) {
        Prefs.getInstance().putInt("pref_theater_mode_darkness", darkness);
    }

    public static long getTheaterModeOffTime() {
        return Prefs.getInstance().getLong("pref_theater_mode_off_time", 0);
    }

    public static void setTheaterModeOffTime(long offTime) {
        Prefs.getInstance().putLong("pref_theater_mode_off_time", offTime);
    }

    public static long getTheaterModeSettingTime() {
        // 3 600 000 ms, one hour, is used when no setting time was stored.
        return Prefs.getInstance().getLong("pref_theater_mode_setting_time", 3600000);
    }

    public static void setTheaterModeSettingTime(long settingTime) {
        Prefs.getInstance().putLong("pref_theater_mode_setting_time", settingTime);
    }

    public static boolean getIsTheaterModeAudioOption() {
        return Prefs.getInstance().getBoolean("pref_theater_mode_audio_option", false);
    }

    public static void setIsTheaterModeAudioOption(boolean val) {
        Prefs.getInstance().putBoolean("pref_theater_mode_audio_option", val);
    }

    // 시스템 밝기를 메뉴얼로 설정
    public static void setSystemBrightnessToManual(Context context) {
        // Saves the current system brightness mode (manual if it cannot be read) and then forces
        // manual. Call it once per restore: a second call before restoring saves manual over the
        // original mode.
        int brightness_mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Prefs.getInstance().putInt("pref_theater_mode_system_brightness_mode", brightness_mode);
        Utils.setSettingSystemBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    // 시스템 밝기를 복원
    public static void setSystemBrightnessRestore(Context context) {
        // Restores the mode saved by setSystemBrightnessToManual. If nothing was saved, manual is
        // applied.
        int brightness_mode = Prefs.getInstance().getInt("pref_theater_mode_system_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Utils.setSettingSystemBrightnessMode(context, brightness_mode);
    }

    public static void systemBrightnessSetting(Context context) {
        setSystemBrightnessToManual(mContext);
    }

    public static void systemBrightnessRestore(Context context) {
        setSystemBrightnessRestore(context);
    }

    public static long getStatTheaterModeStartTime() {
        return Prefs.getInstance().getLong("pref_theater_mode_stat_start_time", 0);
    }

    public static void setStatTheaterModeStartTime(long startTime) {
        Prefs.getInstance().putLong("pref_theater_mode_stat_start_time", startTime);
    }

    public static String getStatTheaterModeLaunchType() {
        return Prefs.getInstance().getString("pref_theater_mode_stat_launch_type", "");
    }

    public static void setStatTheaterModeLaunchType(String launchType) {
        Prefs.getInstance().putString("pref_theater_mode_stat_launch_type", launchType);
    }

    public static String getStatTheaterModeEndType() {
        return Prefs.getInstance().getString("pref_theater_mode_stat_end_type", "");
    }

    public static void setStatTheaterModeEndType(String endType) {
        Prefs.getInstance().putString("pref_theater_mode_stat_end_type", endType);
    }

    // App Lock 업데이트안내 팝업 show여부
    public static boolean getIsShhowLockUpdatePopup() {
        return Prefs.getInstance().getBoolean("pref_is_show_lock_update_popup", false);
    }

    // App Lock 업데이트안내 팝업 show여부
    public static void setIsShowLockUpdatePopup(boolean is_show) {
        Prefs.getInstance().putBoolean("pref_is_show_lock_update_popup", is_show);
    }

    // 앱 업데이트안내 팝업 show여부
    public static boolean getIsShowAppUpdatePopup() {
        return Prefs.getInstance().getBoolean("pref_is_show_app_update_popup", false);
    }

    // 앱 업데이트안내 팝업 show여부
    public static void setIsShowAppUpdatePopup(boolean is_show) {
        Prefs.getInstance().putBoolean("pref_is_show_app_update_popup", is_show);
    }

    public static String getUpdateBeforeVer() {
        // Returns the version saved last time and overwrites it with the current version name, so
        // only the first call after an update sees the old version. A second call returns the
        // current one.
        String version = Prefs.getInstance().getString("pref_update_before_version", "2.4.5");

        // 현재 버전 저장
        setUpdateBeforeVer(Utils.getVersionName());

        return version;
    }

    public static void setUpdateBeforeVer(String version) {
        Prefs.getInstance().putString("pref_update_before_version", version);
    }

    // 어두움정도를 백분율 퍼센트로 만드는 함수
    public static int convertTheaterModeColorToPercent(int color) {
        // Negative input is clamped to 0, and the result is truncated. Examples: 40 gives 50, 80
        // gives 100, 33 gives 41 (41.25). Values above 80 give more than 100, for example 100
        // gives 125.
        if(color < 0) {
            color = 0;
        }
        int percent = (int) (((float) color / 80.0f) * 100.0f);
        return percent;
    }

    // 전화번호부 동기화 시작
    public static void startPhoneBookSync() {
        // Starts the service only when both the on flag and the certify flag are set.
        // startPhoneBookInsert uses the same check.
        if(isWhisperOn() && getWhisperCertify()) {
            Intent intentService = new Intent(PrivacyCall.getAppContext(), PhoneBookSyncService.class);
            PrivacyCall.getAppContext().startService(intentService);
        }
    }

    // 전화번호부 업데이트 시작
    public static void startPhoneBookInsert() {
        if(isWhisperOn() && getWhisperCertify()) {
            Intent intentService = new Intent(PrivacyCall.getAppContext(), PhoneBookInsertService.class);
            PrivacyCall.getAppContext().startService(intentService);
        }
    }

    // 전화번호부 업데이트 시작
    public static void startSyncPhoneBook() {
        // Unlike the two methods above, this starts the service with no flag check.
        Intent intentService = new Intent(PrivacyCall.getAppContext(), SyncPhoneBookService.class);
        PrivacyCall.getAppContext().startService(intentService);
    }

    // 어두움정도를 백분율 퍼센트에서 어두움으로 바꾸는 함수
    public static int convertTheaterModePercentToColor(int percent) {
        // Truncates as well. 50 gives 40, and 41 gives 32 (32.8). A round trip can lose a step: 33
        // becomes 41% and then 32.
        int color = (int) (((float) percent / 100.0f) * 80.0f);
        return color;
    }

    // 탈퇴/데이타 초기화요청
    public static void unregister(Context context) {
        // Wipes all data first and closes the app, then opens the splash screen only when a
        // context is given.
        unRegister();

        Utils.ClosedApp();

        if(context != null) {
            context.startActivity(new Intent(context , SplashActivity.class));
        }
    }


    // 테마모드서비스 강제 종료 함수
    public static void stopTheaterMode(String endType) {
        // Sends a THEATER_MODE_ONOFF action with the flag false to the service instead of stopping
        // it, so the service itself handles shutdown and records the end type.
        Intent intent = new Intent(mContext, TheaterModeService.class);
        intent.setAction("com.lanvinex.privacycall.THEATER_MODE_ONOFF");
        intent.putExtra("theater_mode_onoff", false);
        intent.putExtra("theater_mode_end_type", endType);
        PrivacyCall.getAppContext().startService(intent);
    }

    /**
     * Returns false only when the file is not open yet and no context is given. After the first
     * success the handle is cached, so later calls work even with a null context.
     */
    private static boolean createV2SharedPreferences(Context context) {
        if(v2Preferences == null) {
            if(context == null)
                return false;

            v2Preferences = context.getSharedPreferences("com.lanvinex.privacycall.pref", Context.MODE_MULTI_PROCESS);
            if(v2Preferences == null)
                return false;
        }

        return true;
    }

    public static boolean getUpdateVersion2User(Context context) {
        if(! createV2SharedPreferences(context))
            return false;

        // Returns true only when the older file has a login email and its unregister flag is
        // false, meaning a registered user of the older format.
        return !TextUtils.isEmpty(v2Preferences.getString("pref_login_user_email", "")) && !v2Preferences.getBoolean("pref_is_unregist", true);
    }

    public static boolean getV2isSecureOnOff(Context context) {
        if(! createV2SharedPreferences(context))
            return false;

        return v2Preferences.getBoolean("pref_secure_onoff", false);
    }

    public static int getV2secureType(Context context) {
        if(! createV2SharedPreferences(context))
            return 0;

        return v2Preferences.getInt("pref_secure_type", 0);
    }

    public static int[] getV2securePosition(Context context) {
        if(! createV2SharedPreferences(context))
            return null;

        return new int[] { v2Preferences.getInt("pref_secure_position1", -1),
                            v2Preferences.getInt("pref_secure_position2", -1),
                            v2Preferences.getInt("pref_secure_position3", -1),
                            v2Preferences.getInt("pref_secure_position4", -1)};

    }

    // v2 생일 정보 값 가져오기
    public static int getV2BirthYear(Context context) {
        if(! createV2SharedPreferences(context))
            return 0;

        return v2Preferences.getInt("pref_user_info_birth_year", 0);
    }

    // v2 성별 정보 값 가져오기
    public static int getV2Gender(Context context) {
        // Gender falls back to 3 both when the file cannot be opened and when the key is missing,
        // unlike the 0 that getUserInfoGender returns.
        if(! createV2SharedPreferences(context))
            return 3;

        return v2Preferences.getInt("pref_user_info_gender", 3);
    }

    public static String getV2Email(Context context) {
        if(! createV2SharedPreferences(context))
            return "";

        return v2Preferences.getString("pref_login_user_email", "");
    }


    public static void updateV2Preferences(Context context) {
        // Copies the lock settings from the older preference file into the current stores and then
        // empties that file. Because of that, a second call reads defaults (secure off) and
        // changes nothing.
        if(! createV2SharedPreferences(context))
            return;

        boolean secureOnOff = getV2isSecureOnOff(context);
        int secureType = getV2secureType(context);
        int[] securePasswords = getV2securePosition(context);

        if(secureOnOff && securePasswords != null) {
            // Types 1 to 3 are not copied; they only raise the lock update popup flag. Every other
            // type, including 0, clears that flag and copies the on/off flag, the type and the
            // four positions.
            switch (secureType) {
                case 1:
                case 2:
                case 3:
                    setIsShowLockUpdatePopup(true);
                    break;
                default:
                    // 기존에 설정되었던 값을 설정함.
                    setIsShowLockUpdatePopup(false);
                    setPrivacyOnOff(secureOnOff);
                    setSecureType(secureType);
                    setSecurePassword(securePasswords[0], securePasswords[1], securePasswords[2], securePasswords[3]);
                    break;
            }
        }

        // Clearing the older file after the copy is what makes this migration run only once.
        v2Preferences.edit().clear().apply();
        v2Preferences.getAll().clear();
    }

    // 최초 로그인
    public static ReqLogin getReqLoginInfo() {

        // Request for the first login. It sends the phone number, stored email, device ID, locale
        // and SIM serial, always marks the login as email, and leaves birth year, gender and
        // social data out. The app token is always empty.
        final UserInfo userInfo = new UserInfo.Builder()
                .setPhoneNo(PhoneNumUtils.getThisPhoneNumber())
                .setIsEmail(true)
                .setEmail(getLoginUserEmail())
                .setDeviceId(getUUID())
                .setLc(Utils.getLocaleLanguage())
                .setCc(Utils.getCountryCode())
                .setSimNum(TelephonyInfo.getInstance(PrivacyCall.getAppContext()).getSerialNumberSIM1())
                .setAppToken("")
                .build();

        return new ReqLogin(userInfo);
    }

    public static ReqLogin getRequestLogin() {

        // email 로그인 한 경우 빈 값, 소셜 로그인 한 경우 social_id가 존재
        String social_id = Prefs.getInstance().getString("pref_social_id", "");
        String social_vendor = Prefs.getInstance().getString("pref_social_vendor", "");
        String social_token = Prefs.getInstance().getString("pref_social_token", "");
        String social_profile_name = Prefs.getInstance().getString("pref_social_nick_name", "");
        String social_profile_image = Prefs.getInstance().getString("pref_social_profile_image", "");


        // email 로그인 여부. 이메일일 경우 true, sns 계정일 경우 false
        boolean isEmailLogin = TextUtils.isEmpty(social_id);


        // sns 이용자일 경우 소셜 정보도 함께 제출
        SocialAuth socialAuth = null;
        if (!isEmailLogin) {
            socialAuth = new SocialAuth.Builder()
                    .setSocial_id(social_id)
                    .setSocial_vendor(social_vendor)
                    .setSocial_token(social_token)
                    .setSocial_profile_name(social_profile_name)
                    .setSocial_profile_image(social_profile_image)
                    .build();
        }

        UserInfo userInfo = new UserInfo.Builder()
                .setEmail(getLoginUserEmail())
                .setIsEmail(isEmailLogin || !getLoginUserEmail().startsWith(social_id))
                .setBirth(getUserInfoBirthYear())
                .setGender(getUserInfoGender())
                .setDeviceId(getUUID())
                .setLc(Utils.getLocaleLanguage())
                .setCc(Utils.getCountryCode())
                .setSimNum(TelephonyInfo.getInstance(PrivacyCall.getAppContext()).getSerialNumberSIM1())
                .setAppToken("")
                .setOsType("android")
                .setPhoneNo(PhoneNumUtils.getThisPhoneNumber())
                .build();

        return new ReqLogin(userInfo, socialAuth);
    }


    public static int getSpamInfoVersion() {
        return Prefs.getInstance().getInt("spam_version_info", 1);
    }

    public static void setSpamInfoVersion(int version) {
        Prefs.getInstance().putInt("spam_version_info", version);
    }

    // 회원 탈퇴시 초기화
    public static void unRegister() {

        // 회원탈퇴시 설정관련 통계 전송
        StatisticsUtils.sendStatUnRegister();

        // Deletes the downloaded background images before the database rows are removed.
        FileUtils.deleteFilesRecursive(new File(FileUtils.getCouchBackgroundDir()));
        // 1. 거부메세지 초기화
        RejectDbHelper.getInstance().removeAllRejectMessage();

        // 2.전화번호부 초기화
        PhonebookDBHelper.getInstance().removeAllPhonebook();

        // 3. 스팸저장소 초기화
        SpamDbHelper.getInstance().removeSpamInfo();

        // 4. 수신차단 초기화
        BlackListDbHelper.getInstance().removeAllBlacklist();

        // 5. 발신번호삭제차단 초기화
        CallLogDeleteMemberDbHepler.getInstance().removeAllMembers();

        // 6. 앱잠금 초기화
        AppLockDBHelper.getInstance().removeAllAppLock();

        // 7. 모니터링 중지
        AnalyticsMonitor.getInstance().stopMonitoring();
        ServiceMonitor.getInstance().stopMonitoring();
        VersionInfoMonitor.getInstance().stopMonitoring();
        AnalyticsTimeScheduleMonitor.getInstance().stopMonitoring();

        // server ID 초기화
        Global.setID("");

        PrivacyCall.stopAppLockService();

        PrivacyCall.stopLanvinexService();

        // 테마모드 중지
        stopTheaterMode("5");

        // 설정 초기화
        Prefs.getInstance().removeAll();
        UserInfoPrefs.getInstance().removeAll();
    }

    public static void setStatLastSendDate(int date_int) {
        Prefs.getInstance().putInt("pref_statistics_last_send_date", date_int);
    }

    public static int getStatLastSendDate() {
        return Prefs.getInstance().getInt("pref_statistics_last_send_date", 0);
    }

    // 보안잠금 인증 실패 횟수
    public static void setUnLockTryCount(int val) {
        unlockTryCount = val;
    }

    public static void addUnLockTryCount() {
        unlockTryCount++;
    }

    public static int getUnLockTryCount() {
        // A read-and-reset: the count is returned and set back to 0, so a second call right away
        // returns 0.
        int ret =  unlockTryCount;
        unlockTryCount = 0;
        return ret;
    }

    // 개발자 모드 설정
    public static void setDevelopMode(boolean isDevelopMode) {
        Prefs.getInstance().putBoolean("develop_mode", isDevelopMode);
    }

    public static boolean isDevelopMode() {

        return Prefs.getInstance().getBoolean("develop_mode");
    }

    /**
     * Gives a Korean label for the current secure type for display or logging. It compares against
     * five constants, and any other value, including 0, gets the no-authentication label.
     * getSecureType() is read again for each comparison.
     */
    public static String getSecureTypeStr() {
        String secureType = "";
        if (getSecureType() == Constants.SECURE_TYPE_CALL_BUTTON) {
            secureType = "통화버튼모드";
        } else if (getSecureType() == Constants.SECURE_TYPE_BUTTON) {
            secureType = "버튼모드";
        } else if (getSecureType() == Constants.SECURE_TYPE_PINCODE_2_DIGIT) {
            secureType = "2자리 숫자모드";
        } else if (getSecureType() == Constants.SECURE_TYPE_PINCODE_4_DIGIT) {
            secureType = "4자리 숫자";
        } else if (getSecureType() == Constants.SECURE_TYPE_PATTERN) {
            secureType = "패턴 모드";
        } else {
            secureType = "인증없음";
        }
        return secureType;
    }

    public static int getTestSecureType() {
        // Cycles the secure type through six test values, one step per call. The first call of a
        // cycle records the current type and removes it from the candidates. Example with current
        // type 4: candidates become [0,6,8,9,10], 0 is returned, and tempSecureTypeList becomes
        // [4,0].
        List<Integer> secureTypeList = new ArrayList<>(Arrays.asList(0,
                4,
                6,
                8,
                9,
                10));

        int secureType = getSecureType();

        if(tempSecureTypeList.size() == 0) {
            tempSecureTypeList.add(secureType); // 현재설정된 인증모드 넣음
            // secureTypeList.remove is given an Integer object here, so it removes that value, not
            // the element at that index.
            if(secureTypeList.indexOf(tempSecureTypeList.get(0)) != -1) {
                secureTypeList.remove(tempSecureTypeList.get(0));
            }
        }

        for(int i=0; i< tempSecureTypeList.size(); i++) {
            for (int k=0; k<secureTypeList.size(); k++) {
                // Here remove(k) takes an int and removes by position. Removing while k moves
                // forward skips the next element, which is harmless only because the candidate
                // values are all different. Second call of the example: 4 and 0 are removed,
                // leaving [6,8,9,10].
                if(tempSecureTypeList.get(i).equals(secureTypeList.get(k))) {
                    secureTypeList.remove(k);
                }
            }
        }

        // After all six types have been handed out the list is empty and get(0) throws
        // IndexOutOfBoundsException, so resetTestTempSecureTypeList must run before another cycle.
        int nextSecureType = secureTypeList.get(0);

        tempSecureTypeList.add(nextSecureType); // 다음모드 넣기

        // 임시 테스트 인증
        setSecureType(nextSecureType);

        return nextSecureType;
    }

    public static void resetTestTempSecureTypeList() {
        tempSecureTypeList.clear();
    }

    public static boolean getIsFirstPhonebookSync() {
        return Prefs.getInstance().getBoolean("pref_first_insert", true);
    }

    // App Lock 사용하지 여부 관리
    public static boolean isCheckUseAppLock() {
        return Prefs.getInstance().getBoolean("check_use_app_lock", false);
    }

    public static void setCheckUseAppLock(boolean checkUseAppLock) {
        Prefs.getInstance().putBoolean("check_use_app_lock", checkUseAppLock);
    }

    // AfterCall setting값 불러오기
    public static boolean isShowAfterCallPopUp() {
        return Prefs.getInstance().getBoolean("is_show_after_call", false);
    }

    // AfterCall setting값 저장하기
    public static void setShowAfterCallPopUp(boolean isShowAfterCallPopup) {
        Prefs.getInstance().putBoolean("is_show_after_call", isShowAfterCallPopup);
    }

    public static String getLockWhisperPassword() {
        return Prefs.getInstance().getString("prefs_whisper_lock", "");
    }

    public static void setLockWhisperPassword(String password) {
        Prefs.getInstance().putString("prefs_whisper_lock", password);
    }

    public static boolean getIsGuideLockWhisperPassword() {
        return Prefs.getInstance().getBoolean("prefs_whisper_lock_guide", true);
    }

    public static void setIsGuideLockWhisperPassword(boolean val) {
        Prefs.getInstance().putBoolean("prefs_whisper_lock_guide", val);
    }

    public static int getAppLockPassWord(){
        // A value of 0 means no app lock password, and isSecureCode depends on that.
        return Prefs.getInstance().getInt("prefs_app_lock_password", 0);
    }

    public static void setAppLockPassWord(int passWord) {
        Prefs.getInstance().putInt("prefs_app_lock_password", passWord);
    }

    public static boolean isWhisperOn() {
        return Prefs.getInstance().getBoolean("prefs_whisper_on_off", false);
    }

    public static void setWhisperOnOff(boolean whisperOnOff) {
        Prefs.getInstance().putBoolean("prefs_whisper_on_off", whisperOnOff);
    }

    /*
     * 삭제 잠금
     */
    public static void setUseUnistallLock(boolean isLock){
        Prefs.getInstance().putBoolean("prefs_uninstall_app_lock", isLock);
    }

    /*
     * 최근앱 잠금
     */
    public static void setUseRecentsTaskActivityLock(boolean isLock){
        Prefs.getInstance().putBoolean("prefs_recents_task_activity", isLock);
    }

    public static boolean isUseUninstallAppLock(){
        return Prefs.getInstance().getBoolean("prefs_uninstall_app_lock", false);
    }

    /*
     * 최근앱 잠금
     */
    public static boolean isUseRecentsTaskLock(){
        return Prefs.getInstance().getBoolean("prefs_recents_task_activity", false);
    }

    // 앱 잠금 테마 저장
    public static void setCurAppLockResThemeID(String curResThemeID) {
        UserInfoPrefs.getInstance().putString("pref_cur_applock_res_theme_id", curResThemeID);
    }

    public static String getCurAppLockResThemeID() {
        return UserInfoPrefs.getInstance().getString("pref_cur_applock_res_theme_id", String.valueOf(R.drawable.applock_bg_d));
    }

    /**
     * 잠금페이지 관련 변수
     */
    public static boolean isFirstAppLockSetting() {
        return Prefs.getInstance().getBoolean("is_first_app_lock_setting", true);
    }

    public static void setFisrtAppLockSetting(boolean isFirtst) {
        Prefs.getInstance().putBoolean("is_first_app_lock_setting", isFirtst);
    }

    public static void setCouchAppLock(boolean isLock) {
        Prefs.getInstance().putBoolean("is_couch_app_lock", isLock);
    }

    public static boolean isCouchAppLock() {
        return Prefs.getInstance().getBoolean("is_couch_app_lock", false);
    }

    public static int getAppLockMode() {
        return Prefs.getInstance().getInt("app_lock_mode", 0);
    }

    public static void setAppLockMode(int appLockMode) {
        Prefs.getInstance().putInt("app_lock_mode", appLockMode);
    }

    public static void setUseFingerPrint(boolean useFingerPrint) {
        Prefs.getInstance().putBoolean("use_finger_pritn", useFingerPrint);
    }

    public static boolean isUseFingerPrint() {
        // When the user never chose, the default comes from AppLockUtil.hasFigerPrint(), so the
        // setting starts on for devices it reports as having a fingerprint sensor.
        return Prefs.getInstance().getBoolean("use_finger_pritn", AppLockUtil.hasFigerPrint());
    }

    public static boolean isShowAppLockPattern() {
        return Prefs.getInstance().getBoolean("show_app_lock_pattern", true);
    }

    public static void setShowAppLockPattern(boolean isShow) {
        Prefs.getInstance().putBoolean("show_app_lock_pattern", isShow);
    }

    // app Setting(삭제막기)
    public static void setUnIstallAppLock(boolean isLock) {
        Prefs.getInstance().putBoolean("is_uninstall_app_lock", isLock);
    }

    public static void setRecentsTaskAppLock(boolean isLock) {
        Prefs.getInstance().putBoolean("is_recents_task_app_lock", isLock);
    }

    public static boolean isLockUninstallApp() {
        // When is_uninstall_app_lock is unset, the value of prefs_uninstall_app_lock, set through
        // setUseUnistallLock, is used instead. So two keys feed one answer, and the newer key wins
        // once written.
        return Prefs.getInstance().getBoolean("is_uninstall_app_lock", Global.isUseUninstallAppLock());
    }

    public static boolean isLockRecentsTask() {
        // Same fallback for the recent-tasks lock: is_recents_task_app_lock first, then
        // prefs_recents_task_activity.
        return Prefs.getInstance().getBoolean("is_recents_task_app_lock", Global.isUseRecentsTaskLock());
    }

    public static void setLockRecentTask(boolean isLock) {
        // Writes the same key as setRecentsTaskAppLock, so the two setters can be used
        // interchangeably.
        Prefs.getInstance().putBoolean("is_recents_task_app_lock", isLock);
    }

    // AppLock 신규뱃지
    public static boolean isShowAppLockNewBadge() {
        return Prefs.getInstance().getBoolean("is_mainpage_applock_new_badge", true);
    }

    public static void setShowAppLockNewBadge() {
        Prefs.getInstance().putBoolean("is_mainpage_applock_new_badge", false);
    }


    // 패턴 또는 4자리 숫자 인증 여부
    public static boolean isPatternOrPincode() {
        // Returns true only for the pattern and 4-digit PIN types. The 2-digit PIN and both button
        // types give false.
        int secureType = Global.getSecureType();
        if(secureType == Constants.SECURE_TYPE_PATTERN ||
                secureType == Constants.SECURE_TYPE_PINCODE_4_DIGIT) {
            return true;
        }
        return false;
    }

    public static void setCallScreenLiteMode(boolean isLightMode) {
        Prefs.getInstance().putBoolean("call_sreen_lite_mode", isLightMode);
    }

    public static boolean isCallScreenLiteMode() {
        return Prefs.getInstance().getBoolean("call_sreen_lite_mode", false);
    }

    public static boolean isDisconnectEarPhoneMode() {
        return Prefs.getInstance().getBoolean("diconnect_earphone_mode", false);
    }

    public static void setDisconnectEarPhoneMode(boolean checked) {
        Prefs.getInstance().putBoolean("diconnect_earphone_mode", checked);
    }

    public static String getLangugeSetLang() {
        return Prefs.getInstance().getString("prefs_application_lang", "");
    }

    public static void setLangugeSetLang(String lan) {
        Prefs.getInstance().putString("prefs_application_lang", lan);
    }

    public static String getLangugeSetCountry() {
        return Prefs.getInstance().getString("prefs_application_country", "");
    }

    public static void setLangugeSetCountry(String country) {
        Prefs.getInstance().putString("prefs_application_country", country);
    }

    /* 페이스북 Ad 설정/조회 */
    public static void setFacebookAdNoFillErrorCnt(int cnt) {
        Prefs.getInstance().putInt("prefs_fb_ad_nofill_cnt", cnt);
    }

    public static int getFacebookAdNoFillErrorCnt() {
        return Prefs.getInstance().getInt("prefs_fb_ad_nofill_cnt", 0);
    }

    /* Facebook Ad Error 설정/조회 */
    public static void setFacebookAdError(int cnt) {
        Prefs.getInstance().putInt("facebook_ad_error", cnt);
    }

    public static int getFacebookAdError() {
        return Prefs.getInstance().getInt("facebook_ad_error", 0);
    }

    /* Admob Ad Error 설정/조회 */
    public static void setAdmobEAdError(int cnt) {
        Prefs.getInstance().putInt("admob_e_ad_error", cnt);
    }

    public static int getAdmobEAdError() {
        return Prefs.getInstance().getInt("admob_e_ad_error", 0);
    }

    /* Mobvista Ad Error 설정/조회 */
    public static void setMobvistaAdError(int cnt) {
        Prefs.getInstance().putInt("mobvista_ad_error", cnt);
    }

    public static int getMobvistaAdError() {
        return Prefs.getInstance().getInt("mobvista_ad_error", 0);
    }


    public static String getAbleAdsPlatform() {
        return Prefs.getInstance().getString("devel_mode_ads_platform", "");
    }

    public static void setAbleAdsPlatform(boolean isFB, boolean isAM, boolean isMV) {
        // Builds a six-letter string of three flag pairs. F, A and M each take Y or N. Example:
        // (true, false, true) stores "FYANMY".
        String val = "";
        val = val + ((isFB) ? "FY" : "FN");
        val = val + ((isAM) ? "AY" : "AN");
        val = val + ((isMV) ? "MY" : "MN");

        Prefs.getInstance().putString("devel_mode_ads_platform", val);
    }

    /* 잘못된 패턴 입력시 진동 사용여부 */
    public static void setUseWrongPasswordVibrate(boolean isUse){
        Prefs.getInstance().putBoolean("wrong_password_vibrate", isUse);
    }
    public static boolean isUseWrongPasswordVibrate(){
        return Prefs.getInstance().getBoolean("wrong_password_vibrate", true);
    }

    /* 광고 노출 조건 설정 */
    /* 처음 설치 시 시작 시간 관리 */
    public static void initAdExposureTime() {
        // Records the current time as the registration time. Later ad checks can measure from it;
        // getRegistTime returns 0 until this runs.
        long curTime = Utils.getCurrentTime();
        setRegistTime(curTime);
    }

    /* 부스터 번들 */
    public static void setAdBoostLastExposureTime(long time) {
        // 시간과 함께 일 날짜 기록
        setAdBoostExposureDateAndCount(time);
        // 현재 시간 기록
        Prefs.getInstance().putLong("prefs_ad_boost_last_exposure_time", time);
    }

    public static long getAdBoostLastExposureTime() {
        return Prefs.getInstance().getLong("prefs_ad_boost_last_exposure_time", 0);
    }

    /* 콜 배경광고 */
    public static void setAdCallBgLastExposureTime(long time) {
        // 시간과 함께 일 날짜 기록
        setAdCallBgExposureDateAndCount(time);
        // 현재 시간 기록
        Prefs.getInstance().putLong("prefs_ad_call_bg_last_exposure_time", time);
    }

    public static long getAdCallBgLastExposureTime() {
        return Prefs.getInstance().getLong("prefs_ad_call_bg_last_exposure_time", 0);
    }

    /* 앱잠금 배경광고 */
    public static void setAdAppLockBgLastExposureTime(long time) {
        // 시간과 함께 일 날짜 기록
        setAdAppLockBgExposureDateAndCount(time);
        // 현재 시간 기록
        Prefs.getInstance().putLong("prefs_ad_applock_bg_last_exposure_time", time);
    }

    public static long getAdAppLockBgLastExposureTime() {
        return Prefs.getInstance().getLong("prefs_ad_applock_bg_last_exposure_time", 0);
    }

    // 부스팅 번들
    public static void setAdBoostExposureDateAndCount(long time) {
        // Compares the calendar day of the stored last exposure and of the new time, both
        // formatted in the device's default time zone. A repeat on the same day adds 1 to the
        // count, and a new day resets it to 1. Before any exposure the stored time is 0, which
        // falls on a different day, so the first call stores 1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String lastTime = sdf.format(new Date(getAdBoostLastExposureTime()));
        String curTime = sdf.format(new Date(time));

        // Example: last exposure earlier today with count 2 gives 3. Last exposure yesterday gives
        // 1 whatever the old count was.
        if (lastTime.equals(curTime)) {
            Prefs.getInstance().putInt("prefs_ad_boost_exposure_cnt", getAdBoostExposureCount() + 1);
        } else {
            Prefs.getInstance().putInt("prefs_ad_boost_exposure_cnt", 1);
        }
    }

    // 부스팅 번들
    public static int getAdBoostExposureCount() {
        return Prefs.getInstance().getInt("prefs_ad_boost_exposure_cnt", 0);
    }

    // 콜 배경광고
    public static void setAdCallBgExposureDateAndCount(long time) {
        // Same per-day counting for the call background ad, driven by setAdCallBgLastExposureTime,
        // which calls this before saving the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String lastTime = sdf.format(new Date(getAdCallBgLastExposureTime()));
        String curTime = sdf.format(new Date(time));

        if (lastTime.equals(curTime)) {
            Prefs.getInstance().putInt("prefs_ad_call_bg_exposure_cnt", getAdCallBgExposureCount() + 1);
        } else {
            Prefs.getInstance().putInt("prefs_ad_call_bg_exposure_cnt", 1);
        }
    }

    // 콜 배경광고
    public static int getAdCallBgExposureCount() {
        return Prefs.getInstance().getInt("prefs_ad_call_bg_exposure_cnt", 0);
    }

    // 앱잠금 배경광고
    public static void setAdAppLockBgExposureDateAndCount(long time) {
        // Same per-day counting for the app-lock background ad. Like the other two, the count only
        // resets when a new exposure is recorded, not at midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String lastTime = sdf.format(new Date(getAdAppLockBgLastExposureTime()));
        String curTime = sdf.format(new Date(time));

        if (lastTime.equals(curTime)) {
            Prefs.getInstance().putInt("prefs_ad_applock_bg_exposure_cnt", getAdAppLockBgExposureCount() + 1);
        } else {
            Prefs.getInstance().putInt("prefs_ad_applock_bg_exposure_cnt", 1);
        }
    }

    // 앱잠금 배경광고
    public static int getAdAppLockBgExposureCount() {
        return Prefs.getInstance().getInt("prefs_ad_applock_bg_exposure_cnt", 0);
    }

    // 첫 진입 시간 기록
    public static void setRegistTime(long time) {
        // Stored in ms, as written by initAdExposureTime. A value of 0 means it was never
        // recorded.
        Prefs.getInstance().putLong("prefs_regist_time", time);
    }

    public static long getRegistTime() {
        return Prefs.getInstance().getLong("prefs_regist_time", 0);
    }

    /**
     * [s] 스토어 이미지(방울곰, 선물아이콘)
     */
    // 메인 화면의 방울곰 아이콘
    public static void setAdStoreMainBearLastExposureTime(long time) {
        Prefs.getInstance().putLong("prefs_ad_store_main_bear_last_exposure_time", time);
    }

    public static long getAdStoreMainBearLastExposureTime() {
        return Prefs.getInstance().getLong("prefs_ad_store_main_bear_last_exposure_time", 0);
    }

    // 메인 화면의 선물 아이콘
    public static void setAdStoreMainGiftLastExposureTime(long time) {
        Prefs.getInstance().putLong("prefs_ad_store_main_gift_last_exposure_time", time);
    }

    public static long getAdStoreMainGiftLastExposureTime() {
        return Prefs.getInstance().getLong("prefs_ad_store_main_gift_last_exposure_time", 0);
    }

    // 앱 잠금화면의 선물 아이콘
    public static void setAdStoreAppLockGiftLastExposureTime(long time) {
        Prefs.getInstance().putLong("prefs_ad_store_applock_gift_last_exposure_time", time);
    }

    public static long getAdStoreAppLockGiftLastExposureTime() {
        return Prefs.getInstance().getLong("prefs_ad_store_applock_gift_last_exposure_time", 0);
    }
    /**
     * [e] 스토어 이미지(방울곰, 선물아이콘)
     */

    /**
     * [s] 보상(리워드), 광고제거, 부스트 등 설정
     */
    public static boolean isVerify = false;
    public static ArrayList<File> intruderList = new ArrayList<>();
    public static RequestMobiService apiMoobiService;
    private static RequestRewardService rewardService;

    // The campaign names that the reward server uses, at the index of their point type.
    private static final String[] REWARD_CAMPAIGN_NAMES = {"", "", "", "", "", "old_point",
            "change_incomming_call_secure_type", "change_incomming_call_wallpaper", "change_app_lock_wallpaper",
            "delete_call_log_add_user", "change_hide_caller_info", "change_caller_name", "use_app_lock",
            "use_incomming_call_lock", "use_privacy_screen_filter", "use_short_cut_boost", "number_added_block_list",
            "use_call_end", "use_welcome_join", "slot_1", "slot_2", "slot_3", "slot_4", "slot_5", "slot_6",
            "lottery_ticket_1", "lottery_ticket_2", "lottery_ticket_3", "lottery_ticket_4", "lottery_ticket_5",
            "first_lottery_ticket", "lottery_video"};

    public void initRequestMobiServer() {
        // Built by the constructor like the other two services. It sets the public apiMoobiService
        // field, which callers read directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mobi.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient(false))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiMoobiService = retrofit.create(RequestMobiService.class);
    }

    public static void initRewardRequestServer() {
        // Static and not called by the constructor, so getRewardRequestApiServer returns null
        // until this has run once. It goes through getInstance(), which forces Global's setup
        // first.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.reward.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(getInstance().createOkHttpClient(false))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        rewardService = retrofit.create(RequestRewardService.class);
    }

    public static RequestRewardService getRewardRequestApiServer() {
        return rewardService;
    }

    public static String getAdvertiseID() {
        return Prefs.getInstance().getString("pref_advertise_id", "");
    }

    public static void setAdvertiseID(String id) {
        Prefs.getInstance().putString("pref_advertise_id", id);
    }

    public static boolean isFindDeviceMode() {
        return Prefs.getInstance().getBoolean("pref_find_device_mode", false);
    }

    public static void setFindDeviceMode(boolean mode) {
        Prefs.getInstance().putBoolean("pref_find_device_mode", mode);
    }

    public static int getFindDevicePwd() {
        return Prefs.getInstance().getInt("pref_find_device_pwd", 0);
    }

    public static int getAppLockSecureType() {
        return Prefs.getInstance().getInt("prefs_app_lock_secure_type", 1);
    }

    public static void setAppLockSecureType(int type) {
        Prefs.getInstance().putInt("prefs_app_lock_secure_type", type);
    }

    public static String getLostAppLockPasswordEmail() {
        return getLoginUserEmail();
    }

    public static boolean getUnknownNumberLock() {
        return isUnknownNumberLock();
    }

    public static boolean isIncomingCallLiteMode() {
        return isCallScreenLiteMode();
    }

    public static void setIncomingCallLiteMode(boolean isLiteMode) {
        setCallScreenLiteMode(isLiteMode);
    }

    public static boolean getInstalledBadTaskKillerApp() {
        return getInstalledTaskKillerApp() > -1;
    }

    public static boolean getIsShowTaskKillerHelpOption() {
        int installedApp = getInstalledTaskKillerApp();
        return installedApp > -1 && getInstalledTaskKillerApp(installedApp);
    }

    public static void setDirectCallAfterIncomingLockNoti(boolean flag) {
        Prefs.getInstance().putBoolean("pref_direct_call_after_incoming_lock_noti", flag);
    }

    public static void setDirectCallAfterIncomingLockGuideAct(boolean flag) {
        Prefs.getInstance().putBoolean("pref_direct_call_after_incoming_lock_guide_act", flag);
    }

    public static void setDefaultCallGuideShow() {
        Prefs.getInstance().putBoolean("pref_default_call_guide_show", true);
    }

    public static void setShowLiteModeFakeCallGuide(boolean show) {
        Prefs.getInstance().putBoolean("pref_show_lite_mode_fake_call_guide", show);
    }

    public static void setShowNormalModeFakeCallGuide(boolean show) {
        Prefs.getInstance().putBoolean("pref_show_normal_mode_fake_call_guide", show);
    }

    public static boolean isShowKoreanAgreePermission() {
        return Prefs.getInstance().getBoolean("pref_show_korean_agree_permission", false);
    }

    public static void setShowKoreanAgreePermission(boolean show) {
        Prefs.getInstance().putBoolean("pref_show_korean_agree_permission", show);
    }

    public static boolean isShowNicknameGuide() {
        return Prefs.getInstance().getBoolean("pref_show_nickname_guide", false);
    }

    public static void setShowNicknameGuide(boolean show) {
        Prefs.getInstance().putBoolean("pref_show_nickname_guide", show);
    }

    public static void setAppLockLockTypeGuide(boolean show) {
        Prefs.getInstance().putBoolean("prefs_app_lock_lock_type_guide", show);
    }

    public static boolean isIntruderMode() {
        return Prefs.getInstance().getBoolean("prefs_intruder_mode", false);
    }

    public static void setIntruderMode(boolean use) {
        Prefs.getInstance().putBoolean("prefs_intruder_mode", use);
    }

    public static boolean isAdClickShowMarket() {
        return Prefs.getInstance().getBoolean("prefs_ad_click_show_market", false);
    }

    public static void setUseCallScreenFingerPrint(boolean use) {
        Prefs.getInstance().putBoolean("prefs_use_call_screen_finger_print", use);
    }

    public static String getSupportFingerPrintTarget() {
        return Prefs.getInstance().getString("prefs_support_finger_print_target", "");
    }

    public static void setSupportFingerPrintTarget(String target) {
        Prefs.getInstance().putString("prefs_support_finger_print_target", target);
    }

    public static void setForceUpdateMinimumVersion(String version) {
        Prefs.getInstance().putString("prefs_force_update_minimum_version", version);
    }

    public static void setStoreVersion(String version) {
        Prefs.getInstance().putString("prefs_store_version", version);
    }

    public static void setRemoteConfigString(String config) {
        Prefs.getInstance().putString("prefs_remote_config_string", config);
    }

    public static void setAbleRewardUser(boolean able) {
        Prefs.getInstance().putBoolean("prefs_able_reward_user", able);
    }

    // 부스트
    public static boolean isBoostIntervalMode() {
        return Prefs.getInstance().getBoolean("prefs_boost_interval_mode", true);
    }

    public static void setBoostIntervalMode(boolean mode) {
        Prefs.getInstance().putBoolean("prefs_boost_interval_mode", mode);
    }

    public static int getBoostIntervalTime() {
        // The boost interval is in hours, as the setter's parameter name shows, and defaults to 1.
        return Prefs.getInstance().getInt("prefs_boost_interval_time", 1);
    }

    public static void setBoostIntervalTime(int hour) {
        Prefs.getInstance().putInt("prefs_boost_interval_time", hour);
    }

    public static boolean isShowBoostNotiAlert() {
        return Prefs.getInstance().getBoolean("prefs_show_boost_noti_alert", true);
    }

    public static void setShowBoostNotiAlert(boolean show) {
        Prefs.getInstance().putBoolean("prefs_show_boost_noti_alert", show);
    }

    public static void setIsShowBoosterBanner(boolean show) {
        Prefs.getInstance().putBoolean("prefs_show_booster_banner", show);
    }

    // 통화 종료 메모
    public static int getCallEndingVisibleType() {
        return Prefs.getInstance().getInt("prefs_call_ending_visible_type", 0);
    }

    public static boolean getCallingMemoEnable() {
        return Prefs.getInstance().getBoolean("prefs_calling_memo_enable", true);
    }

    public static boolean getCallingFloatingGuide() {
        return Prefs.getInstance().getBoolean("prefs_calling_floating_guide", false);
    }

    public static void setCallingFloatingGuide(boolean shown) {
        Prefs.getInstance().putBoolean("prefs_calling_floating_guide", shown);
    }

    public static boolean getCallingMemoGuide() {
        return Prefs.getInstance().getBoolean("prefs_calling_memo_guide", false);
    }

    public static void setCallingMemoGuide(boolean shown) {
        Prefs.getInstance().putBoolean("prefs_calling_memo_guide", shown);
    }

    public static int getCallingMemoLastPosX() {
        // -1 means no saved position, in the same way for X and Y.
        return Prefs.getInstance().getInt("prefs_calling_memo_last_pos_x", -1);
    }

    public static void setCallingMemoLastPosX(int x) {
        Prefs.getInstance().putInt("prefs_calling_memo_last_pos_x", x);
    }

    public static int getCallingMemoLastPosY() {
        return Prefs.getInstance().getInt("prefs_calling_memo_last_pos_y", -1);
    }

    public static void setCallingMemoLastPosY(int y) {
        Prefs.getInstance().putInt("prefs_calling_memo_last_pos_y", y);
    }

    public static int getCallingMemoListType() {
        return Prefs.getInstance().getInt("prefs_calling_memo_list_type", 0);
    }

    public static void setCallingMemoListType(int type) {
        Prefs.getInstance().putInt("prefs_calling_memo_list_type", type);
    }

    public static int getCallingMemoSortType() {
        return Prefs.getInstance().getInt("prefs_calling_memo_sort_type", 0);
    }

    public static void setCallingMemoSortType(int type) {
        Prefs.getInstance().putInt("prefs_calling_memo_sort_type", type);
    }

    public static void setIsTempSavedMemo(String name) {
        Prefs.getInstance().putString("prefs_is_temp_saved_memo", name);
    }

    // 광고
    public static int getAppLovinAdError() {
        return Prefs.getInstance().getInt("prefs_applovin_ad_error", 0);
    }

    public static void setAppLovinAdError(int cnt) {
        Prefs.getInstance().putInt("prefs_applovin_ad_error", cnt);
    }

    public static String getDevelAdPlatformOrder() {
        // Ad platforms in priority order, as underscore-separated codes, with a fixed default
        // string.
        return Prefs.getInstance().getString("prefs_devel_ad_platform_order", "FB_AM_MV_AL");
    }

    public static void setAdNotEnoughMemoryFlag(boolean flag) {
        Prefs.getInstance().putBoolean("prefs_ad_not_enough_memory", flag);
    }

    public static void setAdStoreMainInduceIcoLastExposureTime(long time) {
        Prefs.getInstance().putLong("prefs_ad_store_main_induce_ico_last_exposure_time", time);
    }

    public static long getAdStoreMainInduceIcoLastExposureTime() {
        return Prefs.getInstance().getLong("prefs_ad_store_main_induce_ico_last_exposure_time", 0);
    }

    public static long getAdStoreAppLockInduceIcoLastExposureTime() {
        return Prefs.getInstance().getLong("prefs_ad_store_applock_induce_ico_last_exposure_time", 0);
    }

    public static void setAdStoreAppLockInduceIcoLastExposureTime(long time) {
        Prefs.getInstance().putLong("prefs_ad_store_applock_induce_ico_last_exposure_time", time);
    }

    public static void setAppLockNativieAdLastExposureTime(long time) {
        Prefs.getInstance().putLong("prefs_applock_native_ad_last_exposure_time", time);
    }

    // 광고제거
    public static boolean getPaidNoAds() {
        return Prefs.getInstance().getBoolean("prefs_paid_no_ads", false);
    }

    public static void setPaidNoAds(boolean paid) {
        Prefs.getInstance().putBoolean("prefs_paid_no_ads", paid);
    }

    public static long getAdfreeTime() {
        return Prefs.getInstance().getLong("prefs_adfree_time", 0);
    }

    // The plan length in days is kept with the end time.
    public static void setAdFreeTime(long time) {
        // The day count is rounded from the time left against the current time. Example: an end 36
        // hours from now gives round(1.5) = 2, and 12 hours gives round(0.5) = 1. An end time
        // already in the past gives 0 or a negative count.
        Prefs.getInstance().putLong("prefs_adfree_time", time);
        Prefs.getInstance().putInt("prefs_adfree_day", (int) Math.round((time - Utils.getCurrentTime()) / (double) DateUtils.DAY_IN_MILLIS));
    }

    public static boolean isAdFree() {
        // Comparison is strict, so at the exact end time the user is no longer ad-free. The
        // default end time of 0 means never ad-free.
        return getAdfreeTime() > Utils.getCurrentTime();
    }

    public static int getAdfreeDay() {
        return Prefs.getInstance().getInt("prefs_adfree_day", 0);
    }

    public static int getRewardVideoType() {
        return Prefs.getInstance().getInt("prefs_reward_video_type", 0);
    }

    // 리워드 회원
    public static String getRewardID() {
        return Prefs.getInstance().getString("prefs_reward_id", "");
    }

    public static void setRewardID(String id) {
        Prefs.getInstance().putString("prefs_reward_id", id);
    }

    public static boolean isTempRewardID() {
        // True when a reward ID exists but no reward email does. clearRewardMemberInfo empties
        // both, so after it this returns false.
        return !TextUtils.isEmpty(getRewardID()) && TextUtils.isEmpty(getRewardEmail());
    }

    public static void setRewardMemberInfo(int gender, int marital, int birth, String id, String email, String region) {
        Prefs.getInstance().putInt("prefs_reward_gender", gender);
        Prefs.getInstance().putInt("prefs_reward_marital", marital);
        Prefs.getInstance().putInt("prefs_reward_birth", birth);
        setRewardID(id);
        Prefs.getInstance().putString("prefs_reward_email", email);
        Prefs.getInstance().putString("prefs_reward_region", region);
    }

    public static void clearRewardMemberInfo() {
        // Zeros every member field, empties the strings, and resets the current point balance.
        // Points saved per type by saveAppPoint are kept.
        setRewardMemberInfo(0, 0, 0, "", "", "");
        setCurrentAppPoint(0);
    }

    public static int getRewardGender() {
        return Prefs.getInstance().getInt("prefs_reward_gender", 0);
    }

    public static int getRewardMarital() {
        return Prefs.getInstance().getInt("prefs_reward_marital", 0);
    }

    public static int getRewardBirth() {
        return Prefs.getInstance().getInt("prefs_reward_birth", 0);
    }

    public static String getRewardEmail() {
        return Prefs.getInstance().getString("prefs_reward_email", "");
    }

    public static String getRewardRegion() {
        return Prefs.getInstance().getString("prefs_reward_region", "");
    }

    public static long getRewardNotiTime() {
        return Prefs.getInstance().getLong("prefs_reward_noti_time", 0);
    }

    public static void setRewardNotiTime() {
        Prefs.getInstance().putLong("prefs_reward_noti_time", Utils.getCurrentTime());
    }

    public static void setRewardNotificationInfoToRegsiter() {
        Prefs.getInstance().putBoolean("prefs_reward_notification_info", isReceiveNotice());
    }

    public static void setRewardShowWelcomeDlg(boolean show) {
        Prefs.getInstance().putBoolean("prefs_reward_show_welcome_dlg", show);
    }

    public static void setRewardIntroduceBonusCashAlarm(boolean alarm) {
        Prefs.getInstance().putBoolean("prefs_reward_introduce_bonus_cash_alarm", alarm);
    }

    public static void clearGainRewardCountByDay() {
        Prefs.getInstance().putInt("prefs_reward_gain_count_by_day", 0);
    }

    // 리워드 포인트
    public static long getCurrentAppPoint() {
        return Prefs.getInstance().getLong("prefs_reward_current_app_point", 0);
    }

    public static void setCurrentAppPoint(long point) {
        Prefs.getInstance().putLong("prefs_reward_current_app_point", point);
    }

    public static long getSaveAppPoint(int type) {
        // One key per point type, built by appending the type number. Type 7, for example, reads
        // prefs_reward_save_app_point_7.
        return Prefs.getInstance().getLong("prefs_reward_save_app_point_" + type, 0);
    }

    public static void saveAppPoint(int type, long point) {
        Prefs.getInstance().putLong("prefs_reward_save_app_point_" + type, point);
    }

    public static long getPrevVersionAdsRewardPoint() {
        // Reads slot 5, the index of old_point in REWARD_CAMPAIGN_NAMES.
        return getSaveAppPoint(5);
    }

    public static String getCampaignTypeStr(int type) {
        // Out-of-range types, including negatives, give an empty string instead of throwing.
        // Example: 5 gives "old_point" and 40 gives "".
        return (type >= 0 && type < REWARD_CAMPAIGN_NAMES.length) ? REWARD_CAMPAIGN_NAMES[type] : "";
    }

    public static int getCampaignType(String campaignName) {
        // Looks the name up from the end of the table. A name not in it gives -1, which turns into
        // 0. Example: "slot_1" gives 19 and an unknown name gives 0.
        int type = Arrays.asList(REWARD_CAMPAIGN_NAMES).lastIndexOf(campaignName);
        return type > 0 ? type : 0;
    }
    /**
     * [e] 보상(리워드), 광고제거, 부스트 등 설정
     */

    @Retention(RetentionPolicy.SOURCE)
    public @interface PrivacyFilter {}
}
