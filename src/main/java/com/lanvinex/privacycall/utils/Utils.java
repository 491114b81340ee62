/*
 * Static helpers used across the app: unit and screen metrics, Hangul initial-consonant extraction
 * for search and dialpad matching, locale and help-page URL choice, version, network, telephony
 * and installed-package queries, corrected time, text spans, and intents that start calls, SMS,
 * services and guide screens. Many getters follow one pattern: a value in a static field or Prefs
 * is returned when present, otherwise it is measured once from the system and stored, so later
 * calls and launches reuse it. Many methods take the application context from
 * PrivacyCall.getAppContext() rather than from a parameter. Mutable static state, such as the dial
 * character map, the spam package set, the receiver countdown and the activity list, is created
 * lazily and shared by the methods that read it. Many system calls are wrapped so that a failure
 * falls back to an empty string, 0, -1 or false instead of throwing.
 */
package com.lanvinex.privacycall.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.UpdateGuideAdsInfoData;
import com.lanvinex.privacycall.db.helper.GuideAdsInfoDBHelper;
import com.lanvinex.privacycall.service.RewardRequestBackgroundService;
import com.lanvinex.privacycall.ui.activity.HelpTaskKillerActivity;
import com.lanvinex.privacycall.ui.taskclean.boost.CleanShortcutActivity;
import com.google.gson.Gson;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.call.service.SMSReceiveService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.helper.SpamDbHelper;
import com.lanvinex.privacycall.push.service.NotificationService;
import com.lanvinex.privacycall.ui.activity.HelpPermissionGuideActivity;
import com.lanvinex.privacycall.ui.activity.HelpUpdateCallButtonActivity;
import com.lanvinex.privacycall.ui.activity.SplashActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomGuidePopup;
import com.lanvinex.privacycall.ui.widget.view.CenteredImageSpan;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.instacart.library.truetime.TrueTime;
import com.instacart.library.truetime.TrueTimeRx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Every member is static, and callers use Utils directly; no instance is created here.
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Hangul syllable arithmetic: BASE_CODE is the first code point of the syllable block the
     * methods test (0xAC00). Each initial covers CHOSUNG = 21 × 28 = 588 syllables, and each
     * medial covers JUNGSUNG = 28 finals. LAST_CODE equals the block end 0xD79F, which the methods
     * write as a literal.
     */
    private static final int BASE_CODE = 44032;
    private static final int CHOSUNG = 588;
    private static final int JUNGSUNG = 28;
    private static final int LAST_CODE = 55199;
    /**
     * Lookup tables indexed by the component numbers computed from a syllable: 19 initial entries,
     * 21 medial entries and 28 final entries. The first and last values of CHOSUNG_LIST and
     * JUNGSUNG_LIST also serve as range bounds for recognising a bare jamo, so both arrays must
     * stay sorted ascending. Index 0 of JONGSUNG_LIST means no final and is never emitted, because
     * the checks require jongsung > 0.
     */
    private static final int[] CHOSUNG_LIST = {12593, 12594, 12596, 12599, 12600, 12601, 12609, 12610, 12611, 12613, 12614, 12615, 12616, 12617, 12618, 12619, 12620, 12621, 12622};
    private static final int[] JUNGSUNG_LIST = {12623, 12624, 12625, 12626, 12627, 12628, 12629, 12630, 12631, 12632, 12633, 12634, 12635, 12636, 12637, 12638, 12639, 12640, 12641, 12642, 12643};
    private static final int[] JONGSUNG_LIST = {32, 12593, 12594, 12595, 12596, 12597, 12598, 12599, 12601, 12602, 12603, 12604, 12605, 12606, 12607, 12608, 12609, 12610, 12612, 12613, 12614, 12615, 12616, 12618, 12619, 12620, 12621, 12622};

    /**
     * Request code passed to the Play services error dialog. If the user resolves the problem
     * there, the result comes back to the calling activity's onActivityResult under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final String[] CLEANER_APPLICATION_NAMES = {"com.naver.android.ncleaner", "com.cleanmaster.mguard",
            "com.dianxinos.optimizer.duplay", "com.dianxinos.dxbs", "apps.ignisamerica.cleaner", "com.qihoo.security",
            "com.rechild.advancedtaskkiller", "com.ijinshan.kbatterydoctor_en", "com.adcall.smartoptimize",
            "com.gau.go.launcherex.gowidget.gopowermaster", "com.piriform.ccleaner", "com.iobit.mobilecare",
            "com.fasteasy.speedbooster", "cn.menue.systemoptimize", "com.smartprojects.RAMOptimizationFree",
            "com.suvsoft.smartcleaner", "com.liquidum.thecleaner", "com.lionmobi.powerclean",
            "com.rootuninstaller.rambooster", "advanced.speed.booster", "com.psafe.msuite", "com.qihoo.cleandroid",
            "com.tools.androidsystemcleaner", "com.netqin.mobileguard", "com.fasteasy.battery.deepsaver",
            "com.starpl.stalker.task", "imoblife.memorybooster.lite", "jp.naver.lineantivirus.android"};

    /**
     * 0 means not loaded in this process. Once getScreenWidth or getScreenHeight sets a value,
     * that value is kept for the life of the process.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * Clears runnables queued through Global's UI-thread helper, then asks ActivityStack to finish
     * its activities. This path uses ActivityStack, not the runActivity list kept further down.
     */
    public static void ClosedApp() {
        Global.clearRunOnUIThread();
        ActivityStack.getInstance().finishActivityStack();
    }

    /**
     * Converts dp to pixels rounding up, with a shortcut so that 0 stays 0. At density 2.625,
     * value 10 gives 26.25 and returns 27, while dpToPx(10) returns 26, so mixing the two for one
     * size can differ by a pixel.
     */
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        float density = PrivacyCall.getAppContext().getResources().getDisplayMetrics().density;
        return (int) Math.ceil(density * value);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 7 dp gives 10.5
     * + 0.5 = 11.
     */
    public static int dpToPx(float dp) {
        float scale = PrivacyCall.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse conversion: 30 px at density 2 gives 15.0. A zero argument returns 0 without
     * touching resources.
     */
    public static float dpFromPx(float px) {
        return px != 0 ? px / PrivacyCall.getAppContext().getResources().getDisplayMetrics().density : 0.f;
    }

    /**
     * Looks in three places: the static field (0 means unset), then the Prefs key (a missing key
     * reads as -1), then the default display's size, which is then stored in both. Neither cache
     * is cleared here, so the first measured height is returned on every later call and launch,
     * whatever the orientation then.
     */
    public static int getScreenHeight(Context c) {

        if (screenHeight == 0) {
            screenHeight = Prefs.getInstance().getInt("prefs_screen_height", -1);

            if (screenHeight == -1) {
                WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                screenHeight = size.y;
                Prefs.getInstance().putInt("prefs_screen_height", screenHeight);
            }
        }
        return screenHeight;
    }

    /**
     * Same three-level lookup as getScreenHeight under its own key. Width and height are stored
     * independently, so each keeps whatever its first measurement saw.
     */
    public static int getScreenWidth(Context c) {

        if (screenWidth == 0) {
            screenWidth = Prefs.getInstance().getInt("prefs_screen_width", -1);

            if (screenWidth == -1) {
                WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                Prefs.getInstance().putInt("prefs_screen_width", screenWidth);
            }
        }
        return screenWidth;
    }

    public static boolean hasLolliPop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Returns one flag per emitted component, so getChosungOnlyFromString can tell whether a query
     * is made only of initials. After upper-casing, A–Z letters and characters inside the
     * bare-initial range add true. A complete syllable adds true for its initial, false for its
     * medial and, when it has a final, another false. Digits, spaces, bare medials and any other
     * character add nothing, and empty or null input returns an empty list.
     */
    public static ArrayList<Boolean> getChosungCheckFromString(String str) {
        char tempChar;
        ArrayList<Boolean> chosungCheck = new ArrayList<>();

        if (!TextUtils.isEmpty(str)) {
            // Upper-casing first lets lowercase letters pass the A–Z test; it leaves Hangul
            // unchanged.
            str = str.toUpperCase();
            for (int i = 0; i < str.length(); i++) {
                tempChar = str.charAt(i);

                if (tempChar >= 'A' && tempChar <= 'Z') // 영문일때
                    chosungCheck.add(true);
                else if (tempChar >= CHOSUNG_LIST[0] && tempChar <= CHOSUNG_LIST[CHOSUNG_LIST.length - 1]) // 자음만 있을때
                    chosungCheck.add(true);
                else if (tempChar >= 0xAC00 && tempChar <= 0xD79F) { // 한글이 있을때
                    // Splits the syllable offset into initial, medial and final numbers. For
                    // uniVal 600: chosung = (600 − 600 % 588) / 588 = 1. Since 600 % 28 is 12,
                    // jungsung = ((600 − 588) − 12) / 28 = 0, and jongsung = 12 − 0 = 12. Because
                    // 588 is a multiple of 28, uniVal % 28 equals the remainder inside the
                    // initial's block.
                    int uniVal = (tempChar - BASE_CODE);
                    int chosung = (uniVal - (uniVal % CHOSUNG)) / CHOSUNG;
                    int jungsung = ((uniVal - (chosung * CHOSUNG)) - (uniVal % JUNGSUNG)) / JUNGSUNG;
                    int jongsung = ((uniVal - (chosung * CHOSUNG)) - (jungsung * JUNGSUNG));

                    // The range checks always pass for offsets inside the block, so each syllable
                    // adds two flags when it has no final and three when it has one.
                    if (chosung >= 0 && chosung < CHOSUNG_LIST.length)
                        chosungCheck.add(true);

                    if (jungsung >= 0 && jungsung < JUNGSUNG_LIST.length)
                        chosungCheck.add(false);

                    if (jongsung > 0 && jongsung < JONGSUNG_LIST.length)
                        chosungCheck.add(false);
                }
            }
        }
        return chosungCheck;
    }

    /**
     * True only when the flag list is non-empty and every flag is true, that is, when the text
     * reduces to Latin letters and bare initials. "ABC" gives true. A single complete syllable
     * gives [true, false] and so false. An empty string, or one of digits only, gives false
     * because nothing was added.
     */
    public static boolean getChosungOnlyFromString(String str) {
        ArrayList<Boolean> chosungCheck = getChosungCheckFromString(str);
        boolean isChosungOnly = true;
        if (chosungCheck.size() == 0)
            isChosungOnly = false;
        else {
            for (int i = 0; i < chosungCheck.size(); i++) {
                if (!chosungCheck.get(i)) {
                    isChosungOnly = false;
                }
            }
        }
        return isChosungOnly;
    }

    /**
     * Spells text out in components so that partial Hangul input can match names. Latin letters,
     * bare initials and bare medials are copied. Each syllable is replaced by its initial, its
     * medial and, when present, its final, taken from the tables. Any other character, including
     * digits and spaces, becomes a single space, and empty or null input returns an empty string.
     */
    public static String getChosungFromString(String str) {
        String retStr = "";
        char tempChar;

        if (!TextUtils.isEmpty(str)) {
            str = str.toUpperCase();
            for (int i = 0; i < str.length(); i++) {
                tempChar = str.charAt(i);

                if (tempChar >= 'A' && tempChar <= 'Z') // 영문일때
                    retStr += tempChar;
                else if (tempChar >= CHOSUNG_LIST[0] && tempChar <= CHOSUNG_LIST[CHOSUNG_LIST.length - 1]) // 자음만 있을때
                    retStr += tempChar;
                else
                {
                    // A bare medial is copied unchanged; it is the same code point that a
                    // syllable's medial produces below, so the two compare equal.
                    if (tempChar >= JUNGSUNG_LIST[0] && tempChar <= JUNGSUNG_LIST[JUNGSUNG_LIST.length - 1]) // 모음 있을때
                        retStr += tempChar;
                    else if (tempChar >= 0xAC00 && tempChar <= 0xD79F) { // 한글이 있을때
                        // For the offset 600 traced in getChosungCheckFromString, the output gains
                        // CHOSUNG_LIST[1], JUNGSUNG_LIST[0] and JONGSUNG_LIST[12]. An offset that
                        // is a multiple of 28 has jongsung 0 and emits no final.
                        int uniVal = (tempChar - BASE_CODE);
                        int chosung = (uniVal - (uniVal % CHOSUNG)) / CHOSUNG;
                        int jungsung = ((uniVal - (chosung * CHOSUNG)) - (uniVal % JUNGSUNG)) / JUNGSUNG;
                        int jongsung = ((uniVal - (chosung * CHOSUNG)) - (jungsung * JUNGSUNG));

                        if (chosung >= 0 && chosung < CHOSUNG_LIST.length)
                            retStr += (char) CHOSUNG_LIST[chosung];

                        if (jungsung >= 0 && jungsung < JUNGSUNG_LIST.length)
                            retStr += (char) JUNGSUNG_LIST[jungsung];

                        if (jongsung > 0 && jongsung < JONGSUNG_LIST.length)
                            retStr += (char) JONGSUNG_LIST[jongsung];
                    } else
                        retStr += " ";
                }
            }
        }
        return retStr;
    }

    /**
     * Maps a character code to the dial-key digit string that carries it. getDialChosungFromString
     * builds it lazily, and each initDialChosungFromString run replaces it.
     */
    private static SparseArray<String> chosungIndexArray;

    /**
     * Reads three parallel string arrays from resources, where entry i of dial_number is the key
     * carrying every character of entry i in the Hangul and English arrays. dial_number and
     * dial_chosung_english need at least as many entries as dial_chosung_hangul, or the loop
     * throws ArrayIndexOutOfBoundsException. A character listed under two keys ends up mapped to
     * the later one.
     */
    public static SparseArray<String> initDialChosungFromString(Context context) {
        String[] dialNumber = context.getResources().getStringArray(R.array.dial_number);
        String[] dialChosungHangul = context.getResources().getStringArray(R.array.dial_chosung_hangul);
        String[] dialChosungEnglish = context.getResources().getStringArray(R.array.dial_chosung_english);

        chosungIndexArray = new SparseArray<String>();

        for(int i = 0; i < dialChosungHangul.length; i++) {
            String chosungHangul = dialChosungHangul[i];
            for(int j = 0; j < chosungHangul.length(); j++) {
                // For five of the listed characters the switch also registers one fixed extra code
                // under the same digit, so that code resolves too. The listed character itself is
                // added after the switch in every case.
                switch (chosungHangul.charAt(j)) {
                    case 'ㄱ':
                        chosungIndexArray.put(12594, dialNumber[i]);
                        break;
                    case 'ㄷ':
                        chosungIndexArray.put(12600, dialNumber[i]);
                        break;
                    case 'ㅂ':
                        chosungIndexArray.put(12611, dialNumber[i]);
                        break;
                    case 'ㅅ':
                        chosungIndexArray.put(12614, dialNumber[i]);
                        break;
                    case 'ㅈ':
                        chosungIndexArray.put(12617, dialNumber[i]);
                        break;
                }
                chosungIndexArray.put(chosungHangul.charAt(j), dialNumber[i]);
            }

            // English letters are stored exactly as given. getDialChosungFromString upper-cases
            // its input, so these letters must be uppercase in the resource to be found.
            String chosungEnglish = dialChosungEnglish[i];
            for(int j = 0; j < chosungEnglish.length(); j++) {
                chosungIndexArray.put(chosungEnglish.charAt(j), dialNumber[i]);
            }
        }
        return chosungIndexArray;
    }

    /**
     * Turns text into the dial digits that would type it: one lookup per character after
     * upper-casing, with a space for any unmapped character. Complete syllables are looked up as
     * they are, not first split into initials. The map is built on first use from the context
     * given here, and later calls ignore their context.
     */
    public static String getDialChosungFromString(Context context, String str) {
        String retStr = "";

        if (!TextUtils.isEmpty(str)) {
            if(chosungIndexArray == null) {
                chosungIndexArray = initDialChosungFromString(context);
            }
            str = str.toUpperCase();
            for (int i = 0; i < str.length(); i++) {
                // The char key widens to its int code. SparseArray.get returns null for a missing
                // key, and TextUtils.isEmpty turns that into a space.
                String dialNum = chosungIndexArray.get(str.charAt(i));
                retStr += TextUtils.isEmpty(dialNum) ? " " : dialNum;
            }
        }
        return retStr;
    }

    /**
     * Builds an index-header string. Digits, Latin letters and bare initials are kept, and a
     * complete syllable is reduced to its initial alone. Anything else, bare medials included,
     * becomes a space. Unlike getChosungFromString, digits survive and no medial or final is
     * emitted.
     */
    public static String getHeaderChosungFromString(String str) {
        String retStr = "";
        char tempChar;

        if (!TextUtils.isEmpty(str)) {
            str = str.toUpperCase();
            for (int i = 0; i < str.length(); i++) {
                tempChar = str.charAt(i);

                if(tempChar >= '0' && tempChar <= '9') // 0~9 숫자 일때
                    retStr += tempChar;
                else if (tempChar >= 'A' && tempChar <= 'Z') // 영문일때
                    retStr += tempChar;
                else if (tempChar >= CHOSUNG_LIST[0] && tempChar <= CHOSUNG_LIST[CHOSUNG_LIST.length - 1]) // 자음만 있을때
                    retStr += tempChar;
                else if (tempChar >= 0xAC00 && tempChar <= 0xD79F) // 한글이 있을때
                {
                        // Only the initial number is needed, so the medial and final steps are
                        // left out; offset 600 yields CHOSUNG_LIST[1].
                        int uniVal = (tempChar - BASE_CODE);
                        int chosung = (uniVal - (uniVal % CHOSUNG)) / CHOSUNG;
                        if (chosung >= 0 && chosung < CHOSUNG_LIST.length)
                            retStr += (char) CHOSUNG_LIST[chosung];
                } else
                    retStr += " ";

            }
        }
        return retStr;
    }

    /**
     * Shared countdown used by connectWhisperReceiver, keepConnectingWhisperRecevier and
     * disconnectWhisperReceiver; null means no countdown object exists. The connect and disconnect
     * methods create it lazily and restart the same instance, while keepConnectingWhisperRecevier
     * stops it and drops it.
     */
    private static DisconnectReceiverTimer disconnectCountdown;

    /**
     * Requests the keyboard with SHOW_IMPLICIT; a null view is ignored.
     */
    public static void showSoftKeyboard(View view) {
        if(view != null) {
            InputMethodManager imm =
                    (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard for the view's window token, and only when the input method reports
     * itself active. Flags 0 places no condition on how the keyboard was shown.
     */
    public static void hideSoftKeyboard(View view) {
        if(view != null) {
            InputMethodManager imm =
                    (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /******************************************************
     * Language and Country Code
     ********************************************************/
    public static String getCountryCode() {
        // Country of the app's configuration locale, for example "KR" for ko_KR. Returns an empty
        // string when the locale has no country or any exception occurs.
        String code = "";
        try {
            Locale locale = getLocale();
            code = locale != null ? getLocale().getCountry() : "";
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * For Chinese settings the full configuration locale is returned unchanged. Otherwise the
     * configuration language is paired with the SIM country from PhoneNumUtils, so an English
     * setting with a foreign SIM yields that SIM's country. getLocaleLanguage returns forms such
     * as "zh_CN", so the startsWith test covers each Chinese variant.
     */
    public static Locale getSimLocale() {
        return getLocaleLanguage().startsWith("zh") ? getLocale(PrivacyCall.getAppContext()) : new Locale(getLocaleLanguage(), PhoneNumUtils.getSimCountryCode());
    }

    /**
     * Reads the locale of the application context's configuration. A null context or resources
     * throws a NullPointerException, which is caught; in that case, as with a null locale,
     * Locale.getDefault() is used, so the result is not null.
     */
    private static Locale getLocale() {
        Locale locale = null;
        try {
            Configuration configuration = PrivacyCall.getAppContext().getResources()
                    .getConfiguration();
            locale = configuration.locale;
            if (locale != null) {
                return locale;
            }
        } catch (NullPointerException nullPointerException) {
            locale = Locale.getDefault();
        } finally {
            if (locale == null) {
                locale = Locale.getDefault();
            }
        }
        return locale;
    }

    /**
     * Same fallback rules as getLocale(), applied to the given context.
     */
    private static Locale getLocale(Context context) {
        Locale locale = null;
        try {
            Configuration configuration = context.getResources().getConfiguration();
            locale = configuration.locale;
            if (locale != null) {
                return locale;
            }
        } catch (NullPointerException nullPointerException) {
            locale = Locale.getDefault();
        } finally {
            if (locale == null) {
                locale = Locale.getDefault();
            }
        }
        return locale;
    }

    /**
     * Returns the bare language code, except that Chinese carries its region. zh with country TW
     * gives "zh_HK", zh with CN gives "zh_CN", and zh with no country gives "zh_". Other codes,
     * for example "nb", come through unchanged.
     */
    public static String getLocaleLanguage() {
        String result = "";
        Locale locale = getLocale();
        result = locale.getLanguage();

        if (result.equals("zh")) {
            result += "_" + (locale.getCountry().toLowerCase().equals("tw") ? "HK" : locale.getCountry());
        }
        return result;
    }

    /**
     * Same mapping as getLocaleLanguage plus nb → no. The help-page URL builders below use this
     * value as their language path segment.
     */
    public static String getFAQLocaleLanguage() {
        String result = "";
        Locale locale = getLocale();
        result = locale.getLanguage();

        if (result.equals("zh")) {
            result += "_" + (locale.getCountry().toLowerCase().equals("tw") ? "HK" : locale.getCountry());
        }
        if (result.equals("nb")) {
            result = "no";
        }
        return result;
    }

    /******************************************************
     * app version
     ********************************************************/
    public static void refreshVersionName() {
        // Stores the installed versionName in Prefs so getVersionName can answer from the stored
        // value. Nothing is written when the context is missing or the package lookup fails, so
        // the previous value stays.
        String version = "";

        Context context = PrivacyCall.getAppContext();
        if (context == null)
            return;

        try {
            PackageManager packageMngr = context.getPackageManager();
            PackageInfo packageInfo = packageMngr.getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;
            Prefs.getInstance().putString("prefs_version_name",version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Prefers the stored name. When none is stored it asks PackageManager but does not store the
     * answer, so only refreshVersionName updates the cached value. Returns "" when there is no
     * context.
     */
    public static String getVersionName() {

        String version = Prefs.getInstance().getString("prefs_version_name","");

        if(!TextUtils.isEmpty(version))
            return version;

        Context context = PrivacyCall.getAppContext();
        if (context == null)
            return "";

        try {
            PackageManager packageMngr = context.getPackageManager();
            PackageInfo packageInfo = packageMngr.getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * A stored code wins. Once a non-zero code is in Prefs, it is returned on every later call,
     * even after an app update, because nothing here overwrites it. With no context, the stored
     * value, possibly 0, is returned.
     */
    public static int getVersionCode() {

        int versionCode = Prefs.getInstance().getInt("prefs_version_code",0);

        Context context = PrivacyCall.getAppContext();
        if (context == null)
            return versionCode;

        if(versionCode == 0) {
            try {
                PackageManager packageMngr = context.getPackageManager();
                PackageInfo packageInfo = packageMngr.getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                Prefs.getInstance().putInt("prefs_version_code", versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }


    // 버전비교 1.1.1 , 1.2.0
    public static int compareVersionName(String before, String after) {
        // Compares dotted three-part versions: returns 2 when after is newer, 1 when before is
        // newer and 0 when they are equal. Tracing "1.1.1" against "1.2.0": the first parts tie,
        // then 1 < 2 returns 2. Returns -1 when neither string has exactly three parts or a part
        // is not an integer. Returns 0 when either string is empty or only one of them has three
        // parts.
        if (TextUtils.isEmpty(before) || TextUtils.isEmpty(after))
            return 0;

        String[] beforeParts = before.split("\\.");
        String[] afterParts = after.split("\\.");
        int afterNumber, beforeNumber;
        try {
            if (beforeParts.length == 3 || afterParts.length == 3) {
                if (beforeParts.length == 3 && afterParts.length == 3) {
                    for (int i = 0; i < 3; i++) {

                        beforeNumber = Integer.parseInt(beforeParts[i]);
                        afterNumber = Integer.parseInt(afterParts[i]);

                        if (beforeNumber < afterNumber)
                            return 2;
                        else if (beforeNumber > afterNumber)
                            return 1;
                    }
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;

        }
        return 0;
    }

/******************************************************
 * Network
 ********************************************************/
public static boolean isAirplaneModeOn() {
    // The airplane-mode key moved from Settings.System to Settings.Global in API 17, so the key is
    // read from the table that matches the running SDK. A missing setting counts as off.
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) ? (Settings.System.getInt(PrivacyCall.getAppContext().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0) : (Settings.Global.getInt(PrivacyCall.getAppContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
}

    /**
     * True only when the active network reports CONNECTED and airplane mode is off; airplane mode
     * wins even when a network reports connected. Any exception, such as a missing connectivity
     * service, yields false.
     */
    public static boolean isNetworkConnected() {
        boolean connected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) PrivacyCall.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            connected = (ni != null) && (ni.getState() == NetworkInfo.State.CONNECTED);
            if (isAirplaneModeOn()) {
                return false;
            }
        } catch (Exception e) {
            connected = false;
        }
        return connected;
    }


    /**
     * Same rules as isNetworkConnected, but a network that is still connecting also counts.
     */
    public static boolean isNetworkConnectedOrConnecting() {
        boolean connected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) PrivacyCall.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            connected = (ni != null) && (ni.isConnectedOrConnecting());
            if (isAirplaneModeOn()) {
                return false;
            }
        } catch (Exception e) {
            connected = false;
        }
        return connected;
    }

    /**
     * Parses date with the given pattern as UTC, because the second setTimeZone call replaces the
     * first, and returns epoch milliseconds. A parse failure or a null date leaves the Date(0)
     * default, so 0 is returned, and callers cannot tell that apart from a real epoch value.
     */
    public static long convertDateStringToSystemTime(String date, String dateFormat) {
        long dayTime = 0;
        SimpleDateFormat originalFormat = new SimpleDateFormat(dateFormat);
        originalFormat.setTimeZone(TimeZone.getDefault());
        originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date formatTime = new Date(0);

        try {
            formatTime = originalFormat.parse(date);
        } catch (ParseException e) {
        } catch (NullPointerException e) {
        }
        dayTime = formatTime.getTime();
        return dayTime;
    }

    /**
     * Formats epoch milliseconds in the default locale and time zone. An invalid pattern makes the
     * constructor throw IllegalArgumentException, which is caught and gives an empty string.
     */
    public static String convertSystemTimeToDateString(long time, String dateFormat) {
        String formatTime = "";
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
            Date d = new Date(time);
            formatTime = originalFormat.format(d);

        } catch (IllegalArgumentException e) {
            formatTime = "";
        }
        return formatTime;
    }


    /**
     * Returns the country's display name in Korean for an ISO code; a code not found in
     * Locale.getISOCountries() is returned unchanged. The comparison is case-sensitive: Locale
     * normalises "us" to "US", so "us" is returned as is.
     */
    public static String getDisplayContryCode(String countryCode) {
        Locale coutryNameLcale;
        String countryName = countryCode;

        coutryNameLcale = Locale.KOREAN;
        String[] locales = Locale.getISOCountries();

        for (String country : locales) {
            Locale obj = new Locale("", country);
            if (countryCode.equals(obj.getCountry())){
                countryName = obj.getDisplayCountry(coutryNameLcale);
                break;
            }
        }
        return countryName;
    }

    /**
     * Upper-cased ISO country of the registered network. On any telephony error, or when the value
     * is empty, it falls back to the default locale's country.
     */
    public static String getNetworkCountryCode() {
        String code = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) PrivacyCall.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            code = telephonyManager.getNetworkCountryIso().toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }

        return code;
    }

    /**
     * Describes the connection. On an active mobile network it returns the subtype name the system
     * reports. Otherwise it probes Wi-Fi, mobile and WiMAX in that order and keeps the last one
     * that is both available and connected, labelled "WIFI", "3G" or "LTE". The probes run only
     * when there is an active network, and "UNKNOWN" is returned when nothing matches.
     */
    public static String getNetworkType(Context context) {
        String networkType = "";
        ConnectivityManager cm = null;
        NetworkInfo ni = null;

        if (context != null) {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (cm != null) {
            try {
                ni = cm.getActiveNetworkInfo();
                // A null active network throws here and is caught. ni then stays null, so the
                // probing block below is skipped.
                if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkType = ni.getSubtypeName();
                }
            } catch (NullPointerException ex) {
            }
        }

        if (TextUtils.isEmpty(networkType)) {
            if (ni != null && cm != null) {
                try {
                    ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // The non-short-circuit & evaluates both calls. A null NetworkInfo for a type
                    // the device lacks throws and is swallowed, and the previous label stays.
                    if (ni.isAvailable() & ni.isConnected()) {
                        networkType = "WIFI";
                    }
                } catch (NullPointerException ex) {
                }
                try {
                    ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (ni.isAvailable() & ni.isConnected()) {
                        networkType = "3G";
                    }
                } catch (NullPointerException ex) {
                }

                try {
                    ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
                    if (ni.isAvailable() & ni.isConnected()) {
                        networkType = "LTE";
                    }
                } catch (NullPointerException ex) {
                }
            }
        }

        if (TextUtils.isEmpty(networkType)) {
            networkType = "UNKNOWN";
        }
        return networkType;
    }

    /**
     * Returns a non-loopback IPv4 address in dotted form while isNetworkConnected() is true, else
     * an empty string. A SocketException while listing interfaces also gives an empty string.
     */
    public static String getNetworkIPAddress(Context context) {

        String ipAddress = "";

        if (isNetworkConnected()) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            ipAddress = inetAddress.getHostAddress().toString();
                            break;
                        }
                    }
                }
            } catch (SocketException ex) {
            }
        }
        return ipAddress;
    }


    /******************************************************
     * Apk
     ********************************************************/
    public static boolean isInstallApks(Context context, Set<String> packNames) {
        // True as soon as any installed package name is in packNames. An empty set returns false
        // after the whole list is scanned.
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        //get a list of installed apps.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            if (packNames.contains(packageInfo.packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the first installed package that appears in packNames, logging it. Returns "" when
     * nothing matches or an argument is null. Order follows PackageManager's list, so with several
     * matches the result does not follow packNames' order.
     */
    public static String getInstallApkName(Context context, Set<String> packNames) {
        if(context == null || packNames == null)
            return "";

        List<ApplicationInfo> packages;
        PackageManager pm = context.getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packNames.contains(packageInfo.packageName)) {
                LogUtils.w(TAG, "getInstallApkName: " + packageInfo.packageName);
                return packageInfo.packageName;
            }
        }
        return "";
    }


    /**
     * Joins the labels from getInstalledSpamApplication with commas, for example "AppA,AppB".
     * Empty when none is installed.
     */
    public static String getInstallSpamAppStr(){
        StringBuffer lanBuffer = new StringBuffer();

        ArrayList<String> app_info = Utils.getInstalledSpamApplication();
        for(String app_name : app_info) {
            if(lanBuffer.length() > 0) {
                lanBuffer.append(",");
            }
            lanBuffer.append(app_name);
        }
        return lanBuffer.toString();
    }

    /**
     * Lists other packages that have a receiver for the phone-state broadcast, as
     * "package,receiverClass" pairs joined by semicolons, for example
     * "p.one,p.one.R;p.two,p.two.S". The app's own package and entries with an empty name are
     * skipped. Any failure returns what was built so far.
     */
    public static String getInstallPhoneCallHookingAppStr(){
        List<ResolveInfo> resolveInfoList = null;
        StringBuffer lanBuffer = new StringBuffer();
        try{
            Intent i = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            resolveInfoList = PrivacyCall.getAppContext().getPackageManager().queryBroadcastReceivers(i, PackageManager.GET_RESOLVED_FILTER);
            if(resolveInfoList != null) {
                for (ResolveInfo r : resolveInfoList) {
                    if(!TextUtils.isEmpty(r.activityInfo.name) && !TextUtils.isEmpty(r.activityInfo.packageName)) {
                        if(!r.activityInfo.packageName.equals(PrivacyCall.getAppContext().getPackageName())) { //자신을 제외하고 List에 add
                            if(lanBuffer.length() > 0) {
                                lanBuffer.append(";");
                            }
                            lanBuffer.append(r.activityInfo.packageName).append(",").append(r.activityInfo.name);
                        }
                    }
                }
            }
        }
        catch (Exception e) {}

        return lanBuffer.toString();
    }

    /**
     * Matches installed package names against the keys of SpamDbHelper's map and returns the
     * display labels of the matches. Exceptions and Errors thrown during the scan are both
     * swallowed, so whatever was collected so far is returned.
     */
    public static ArrayList<String> getInstalledSpamApplication() {

        ArrayList<String> ret = new ArrayList<>();
        HashMap<String, String> spamHashMap = SpamDbHelper.getInstance().getSpamHashMap();

        try {
            List<ApplicationInfo> packages;
            PackageManager pm = PrivacyCall.getAppContext().getPackageManager();
            packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                if (spamHashMap.containsKey(packageInfo.packageName)) {
                    String appName = packageInfo.loadLabel(pm).toString();
                    if(!TextUtils.isEmpty(appName))
                        ret.add(packageInfo.loadLabel(pm).toString());
                }
            }

        }
        catch (Exception e) {}  catch (Throwable tthr) {}


        return ret;
    }


    /**
     * Returns the installed package names that appear in
     * Constants.HELP_TASKKILLER_APP_PACKAGE_NAME, in installed-list order; the list may be empty.
     */
    public static ArrayList<String> getIsInstalledTaskKillerApp(Context context) {

        ArrayList<String> ret = new ArrayList<>();
        Set<String> packNames = new HashSet<>(Arrays.asList(Constants.HELP_TASKKILLER_APP_PACKAGE_NAME));
        List<ApplicationInfo> packages;
        PackageManager pm = context.getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packNames.contains(packageInfo.packageName)) {
                ret.add(packageInfo.packageName);
            }
        }
        return ret;
    }

    /**
     * Position of packName in Constants.HELP_TASKKILLER_APP_PACKAGE_NAME, or -1;
     * searchTaskKillerApplication passes this index to Global. A null packName throws.
     */
    public static int getCleanerApplicationIndex(String packName) {
        for (int i = 0; i < Constants.HELP_TASKKILLER_APP_PACKAGE_NAME.length; i++) {
            if (packName.equals(Constants.HELP_TASKKILLER_APP_PACKAGE_NAME[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Package names checked by isInstalledSpamApplication. They are separate from the database map
     * used by getInstalledSpamApplication, so the two checks can give different answers.
     */
    public static final String[] SPAM_APPLICATION_NAMES = {
            "gogolook.callgogolook2",  //whoscall (1)
            "com.andr.evine.who",    //보안 전화부 (2)
            "com.jungsup.thecall",    //hiyo (3)
            "com.ktcs.whowho",    //후 후 (4)
            "kr.co.thecheat.cleancall",  //콜클린 (5)
            "com.truecaller",    //truecaller (6)
            "caller.id.global",    //whoscall (7)
            "com.webascender.callerid",    //truename (8)
            "com.callapp.contacts",  //callapp (9)
            "me.truecontact.free" //truecontact (10)
    };

    /**
     * Built once from SPAM_APPLICATION_NAMES on first use, then reused.
     */
    private static Set<String> setSpamApplicationNames = null;

    /**
     * True when any package in SPAM_APPLICATION_NAMES is installed.
     */
    public static boolean isInstalledSpamApplication(Context context) {
        if (setSpamApplicationNames == null) {
            setSpamApplicationNames = new HashSet<String>(Arrays.asList(SPAM_APPLICATION_NAMES));
        }
        return isInstallApks(context, setSpamApplicationNames);
    }

    /**
     * Writes the system brightness mode. Writing system settings needs the WRITE_SETTINGS grant,
     * and a refusal or any other failure is silently ignored.
     */
    public static void setSettingSystemBrightnessMode(Context context, int mode) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
        }

    }

    /**
     * Returns the current ringer mode as an AudioManager constant, whatever that mode is.
     */
    public static int getRingerModeVibrate(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }

    /**
     * The ringer mode in use is kept so that restoreRingerMode can put it back.
     */
    public static void setRingerModeVibrate(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The current mode is saved before switching, so calling this twice saves vibrate itself,
        // and restoreRingerMode would then restore vibrate.
        Prefs.getInstance().putInt("pref_theater_mode_ringer_mode", audioManager.getRingerMode());
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /**
     * Restores the mode saved by setRingerModeVibrate; -1 means nothing was saved. Removing the
     * key makes a second call a no-op, so a saved mode is applied at most once.
     */
    public static void restoreRingerMode(Context context) {
        int ringerMode = Prefs.getInstance().getInt("pref_theater_mode_ringer_mode", -1);
        if (ringerMode >= 0) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
            Prefs.getInstance().remove("pref_theater_mode_ringer_mode");
        }
    }

    /**
     * Returns PowerManager.isScreenOn(), true while the screen is on.
     */
    public static boolean isScreenOnOff(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    /******************************************************
     * View
     ********************************************************/
    public static void setVisibleOrGone(View v, boolean isVisible) {

        // Null-safe. GONE also removes the view from layout, unlike INVISIBLE.
        if (v != null) {
            if (isVisible) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /******************************************************
     * AppUtils
     ********************************************************/
    public static String getPackageName() {

        // The app's own package name, or "" when the application context is not available yet.
        String packageName = "";

        Context context = PrivacyCall.getAppContext();
        if (context != null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }



    /**
     * Activities registered with putActivityStack. The list holds strong references until
     * finishActivityStack or initActivityStack clears it. ClosedApp works through ActivityStack
     * and does not touch this list.
     */
    private static ArrayList<Activity> runActivity = new ArrayList<Activity>();

    /**
     * Builds the HTTP User-Agent. It starts with a fixed product token and the version, then in
     * parentheses: model with whitespace removed, SDK level, package, an empty field, screen size
     * from Global, MCC/MNC, local IPv4, then language and network country, ending with a space.
     * Shape: token/1.2.3 (Model/28/pkg//w:1080,h:1920/mccmnc/ip/lc:en,cc:US) . Each call re-reads
     * network interfaces and telephony.
     */
    public static String getUserAgent(){
        StringBuilder builder = new StringBuilder("sampleco");
        builder.append("/").append(getVersionName())
                .append(" (").append(Build.MODEL.replaceAll("\\s", ""))
                .append("/").append(Build.VERSION.SDK_INT)
                .append("/").append(getPackageName())
                .append("/").append("")
                .append("/").append("w:").append(Global.getScreenWidth()).append(",").append("h:").append(Global.getScreenHeight())
                .append("/").append(getMobileNetworkCode())
                .append("/").append(getNetworkIPAddress(PrivacyCall.getAppContext()))
                .append("/").append("lc:").append(getLocaleLanguage()).append(",").append("cc:").append(Utils.getNetworkCountryCode())
                .append(") ");

        return builder.toString();
    }

    /**
     * Removes one image from Fresco's memory cache and from both disk caches. The disk entries are
     * found by rebuilding the cache key with DefaultCacheKeyFactory from an ImageRequest for the
     * same URI, so the image is fetched again the next time it is shown.
     */
    public static void clearFresscoCacheData(Uri uri) {
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        Fresco.getImagePipeline().evictFromMemoryCache(uri);
        Fresco.getImagePipelineFactory().getMainFileCache().remove(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest,PrivacyCall.getAppContext()));
        Fresco.getImagePipelineFactory().getSmallImageFileCache().remove(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest,PrivacyCall.getAppContext()));
    }

    /**
     * Opens the dialer with the number filled in; no permission is needed. The number is trimmed
     * and URI-encoded so characters such as '#' stay part of the tel: number.
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, and a null number
     * throws.
     */
    public static void runActionDial(Context context, String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + Uri.encode(number.trim())));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }

    /**
     * Places the call directly with ACTION_CALL, which needs the CALL_PHONE permission. Without
     * it, startActivity throws a SecurityException, which is not caught here.
     */
    public static void runActionCall(Context context, String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + Uri.encode(number.trim())));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }

    /**
     * Opens the SMS composer with number in the "address" extra. If no activity handles the
     * intent, nothing happens.
     */
    public static void runActionSMS(Context context, String number) {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //Data uri 를 sms uri 로 설정
            intent.setData(Uri.parse("sms:"));
            //새로운 액티비티 생성
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //type 설정
            intent.setType("vnd.android-dir/mms-sms");
            // address. 명시적으로 보낼 사람의 번호를 넣어 줄수 있다.
            intent.putExtra("address", number);
            //종료 보냄표시. 보냈을때 화면을 끝낼것인가?
            intent.putExtra("exit_on_sent", true);
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){}
    }

    public static String appendUrlParameter(String orgUrl, String appendPath, String key, String value) {
        if(!TextUtils.isEmpty(orgUrl)) {
            Uri uri = Uri.parse(orgUrl);
            String q = uri.getEncodedQuery() != null ? uri.getEncodedQuery() : "";

            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme());
            builder.encodedAuthority(uri.getEncodedAuthority());
            builder.encodedPath(uri.getEncodedPath());
            builder.encodedQuery(q);

            if (!TextUtils.isEmpty(appendPath)) {
                builder.appendPath(appendPath);
            }

            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(key, value);
            }
            orgUrl = builder.build().toString();
        }
        return orgUrl;
    }

    /**
     * The message ID is the user's phone number followed directly by the time, with no separator:
     * number "123" and time 42 give "12342". Two IDs made in the same millisecond are equal.
     */
    public static String getCurrentMessageID(long time) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Global.getUserPhoneNumber()).append(time);
        return buffer.toString();
    }

    /**
     * Uses the device clock, not getCurrentTime().
     */
    public static String getCurrentMessageID() {
        long time = System.currentTimeMillis();
        return getCurrentMessageID(time);
    }

    /**
     * Returns TrueTime's corrected date once TrueTimeRx has synced, else the device clock. Unlike
     * getCurrentTime, it has no NTP fallback.
     */
    public static Date getDate() {
        Date getDate;

        if (TrueTimeRx.isInitialized()) {
            getDate =  TrueTime.now();
        }
        else {
            getDate = new Date();
        }
        return getDate;
    }

    /**
     * Tries time sources in order: TrueTime when initialised; else the NTP server time stored in
     * Global plus the time elapsed since it was recorded; else System.currentTimeMillis(). A
     * stored server time of 0 or less means there is no NTP sample.
     */
    public static long getCurrentTime() {
        long currentTime;

        if ( TrueTimeRx.isInitialized() ) {
            Date trueTime = TrueTime.now();
            currentTime = trueTime.getTime();
        }
        else {
            long serverTime = Global.getNTPServerTime();
            currentTime = System.currentTimeMillis();
            if(serverTime > 0) {
                currentTime =  serverTime + getNTPTimeInterval();
            }
        }
        return currentTime;
    }

    /**
     * Milliseconds since the NTP sample, measured with the monotonic nanoTime so that wall-clock
     * changes do not affect it. A sample recorded at 5,000,000,000 ns read at 8,000,000,000 ns
     * gives 3000 ms. A recorded value of 0 means no sample and yields 0.
     */
    private static long getNTPTimeInterval() {
        long nanoTime = Global.getNTPNanoTime();
        return (nanoTime ==0) ? 0 : (System.nanoTime() - nanoTime) / (1000000);
    }

    /**
     * Null-safe; an empty string still clears the view.
     */
    public static void setText(TextView tv, String str) {
        if (tv == null || str == null)
            return;
        tv.setText(str);
    }

    public static void setText(TextView tv, int resourceId) {
        if (tv != null) {
            tv.setText(resourceId);
        }
    }

    /******************************************************
     * Mobile Network Code
     ********************************************************/
    public static String getMobileNetworkCode() {

        // Returns the MCC+MNC digits of the registered network, cached in Prefs. An empty answer
        // is written too, but an empty cache counts as missing, so the operator is queried again
        // on the next call.
        String MCC_MNC = Prefs.getInstance().getString("mnc_mcc", "");
        if (!TextUtils.isEmpty(MCC_MNC))
            return MCC_MNC;

        MCC_MNC = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) PrivacyCall.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            MCC_MNC = telephonyManager.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Prefs.getInstance().put("mnc_mcc", MCC_MNC);
        return MCC_MNC;
    }


    /***************************************
     * Get the subscriber ID for a given TelephonyManager
     ***************************************/
    public static String getIMSI(Context context) {
        // Subscriber ID from TelephonyManager, which needs phone-state permission. Any exception
        // gives "", and a null from the platform is passed through.
        String imsi = "";

        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = mTelephonyMgr.getSubscriberId();
        } catch (Exception e) {
        }
        return imsi;
    }


    /******************************************************
     * Network operatore name
     ********************************************************/
    public static String getMobileNetworkCodeName() {
        // Operator name for reporting: "UNKNOWN" when empty, wrapped in double underscores when it
        // has non-ASCII characters (for example "__Name__"), plain otherwise. Returns "" when
        // there is no application context.
        String MCC_MNC_NAME = "", networkOperator = "";

        Context context = PrivacyCall.getAppContext();
        if (context != null) {

            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                networkOperator = telephonyManager.getNetworkOperatorName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean isAscii = StringUtils.isPureAscii(!TextUtils.isEmpty(networkOperator) ? networkOperator : "");

            if (TextUtils.isEmpty(networkOperator)) {
                MCC_MNC_NAME = "UNKNOWN";
            } else if (!isAscii) {
                MCC_MNC_NAME = "__" + networkOperator + "__";
            } else {
                MCC_MNC_NAME = networkOperator;
            }
        }
        return MCC_MNC_NAME;
    }

    /**
     * Width in pixels of text drawn with the view's current paint, taken from the glyph bounds
     * rather than the advance width that measureText returns. A null view gives 0, and a null text
     * throws.
     */
    public static int getTextViewMeasureWidth(TextView textView, String text) {
        if (textView == null)
            return 0;

        TextPaint tp = textView.getPaint();
        Rect mBounds = new Rect();

        tp.getTextBounds(text, 0, text.length(), mBounds);
        return Math.abs(mBounds.right - mBounds.left);
    }


    /******************************************************
     * Storage
     *******************************************************/
    public static boolean isExternalStorageRemovable() {

        // The call only exists from API 9, so older devices are treated as removable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            return Environment.isExternalStorageRemovable();
        else
            return true;
    }


    /**
     * Status bar height from the framework dimen "status_bar_height", stored in Prefs after the
     * first success. -1 means not stored yet. It is also returned when the resource is missing, in
     * which case the lookup runs again next time.
     */
    public static int getStatusBarHeight() {
        int result = Prefs.getInstance().getInt("prefs_status_bar_height", -1);
        if (result == -1) {
            try {
                int resourceId = PrivacyCall.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = PrivacyCall.getAppContext().getResources().getDimensionPixelSize(resourceId);
                    Prefs.getInstance().putInt("prefs_status_bar_height", result);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns the secure type to apply to an incoming call, where 0 means none; with privacy off
     * it is 0. Otherwise a contact marked isPrivacy gets Global.getSecureType(), a regular contact
     * gets 0, and an unknown number also gets the secure type.
     */
    public static int getSecureType(String incomingNumber){

        if (!Global.getPrivacyOnOff()) {
            return 0;
        } else {

            int secureType = Global.getSecureType();
            Phonebook phonebook = null;

            // When Global.mPhoneBook is already set, it is used as is and incomingNumber is not
            // compared with it, so the field must be cleared between calls before a new number is
            // looked up.
            if(Global.mPhoneBook != null){
                phonebook =  Global.mPhoneBook;
            }
            else {
                phonebook = PhonebookDBHelper.getInstance().getIncommingCallPhonebook(incomingNumber);
                Global.mPhoneBook = phonebook;
            }

            if (phonebook != null) {
                //   연락자 시크릿 모드인 경우
                if (phonebook.isPrivacy) {
                    return secureType;
                }
                // 전화번호부에는 있지만 연락처모드인 경우
                else {
                    return 0;
                }
            }
            // 모두 포함되지 않는 경우에는 비연락자 처리
            return secureType;
        }
    }

    /**
     * Reads /proc/meminfo, whose values are in kB, takes the MemTotal line and converts it to
     * bytes: "MemTotal: 2048000 kB" gives 2048000 × 1024 = 2097152000. Returns 0 when the file
     * cannot be read or has no MemTotal line; an OutOfMemoryError also gives 0.
     */
    public static long getTotalMemory() {
        long initial_memory = 0;
        try {
            String memInfo = "/proc/meminfo";
            String regex = "([a-zA-Z]+):\\s*(\\d+)";
            Pattern pattern = Pattern.compile(regex);
            BufferedReader reader = null;
            try {
                // The reader is closed in finally even when a read fails.
                reader = new BufferedReader(new FileReader(memInfo), 8192);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    Matcher m = pattern.matcher(line);
                    if (m.find()) {
                        String key = m.group(1);
                        String value = m.group(2);
                        if (key.equalsIgnoreCase("MemTotal")) {
                            initial_memory = Long.parseLong(value);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (OutOfMemoryError o) {
            initial_memory = 0;
            System.gc();
        }
        // kb -> byte
        return initial_memory * 1024;
    }

    /**
     * Height in pixels from the app's DisplayMetrics, stored once in Prefs; -1 when it cannot be
     * read.
     */
    public static int getDisplayHeight() {

        int displayHeight = Prefs.getInstance().getInt("pref_display_height", -1);
        if(displayHeight == -1) {

            try {
                DisplayMetrics metrics = PrivacyCall.getAppContext().getResources().getDisplayMetrics();
                displayHeight = metrics.heightPixels;

                Prefs.getInstance().putInt("pref_display_height", displayHeight);
            } catch (Exception e) {
            }
        }
        return displayHeight;
    }

    /**
     * Treats a device with two or fewer counted CPUs as low-end. getCpuCount gives 1 when counting
     * fails, so that case also counts as low-end.
     */
    public static boolean islowDeviceCPU() {
        return getCpuCount() <= 2;
    }


    /**
     * Counts entries named cpu0 to cpu9 under /sys/devices/system/cpu, so at most 10 are counted,
     * and stores the count in Prefs for reuse. If the directory cannot be listed, listFiles
     * returns null and the length access throws. That exception is caught, and 1 is returned
     * without being stored.
     */
    public static int getCpuCount() {

        int cpuCount = Prefs.getInstance().getInt("pref_target_cpu_count", -1);
        if(cpuCount == -1) {
            cpuCount = 1;
            try {
                File dir = new File("/sys/devices/system/cpu/");
                class CpuFilter implements FileFilter {
                    @Override
                    public boolean accept(File pathname) {
                        // Check if filename is "cpu", followed by a single digit
                        // number
                        if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                            return true;
                        }
                        return false;
                    }
                }
                //Get directory containing CPU info
                File[] files = dir.listFiles(new CpuFilter());
                //Return the number of cores (virtual CPU devices)

                Prefs.getInstance().putInt("pref_target_cpu_count", files.length);
                cpuCount =  files.length;
            } catch (Exception e) {}
        }

        return cpuCount;
    }

    /**
     * Formats a byte count with a binary unit; under 1024 it prints bytes, for example "512 B". z
     * = floor(log2(size)) / 10 picks the power of 1024. For 3 × 2^30 bytes, 63 −
     * numberOfLeadingZeros gives 31, so z = 3 and size_double = 3.0. The output is "3 GB", with no
     * decimals and the unit letter taken from " KMGTPE" at index z.
     */
    public static String getFormatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        final StringBuilder sb = new StringBuilder();

        int z = (63 - Long.numberOfLeadingZeros(size)) / 10;
        double size_double = (double)size / (1L << (z * 10));
        switch (z) {
            case 0:
                return "1 MB";
            case 1:
                if (size_double < 512) return "512 MB";
                return "1 GB";
            default:
                sb.append(String.format(Locale.US, "%.0f %sB", size_double," KMGTPE".charAt(z)));
                return sb.toString();
        }
    }


    /**
     * Maps density in dpi to a bucket name, with upper bounds 120, 160, 240, 320 and 480: 420 dpi
     * gives "XXHDPI" and 640 gives "XXXHDPI". If no metrics could be read, density stays -1 and
     * "LDPI" is returned.
     */
    public static String getTargetsDesity(){

        float density  = -1;
        try {
            if(PrivacyCall.getAppContext() != null) {
                if(PrivacyCall.getAppContext().getResources() != null && PrivacyCall.getAppContext().getResources().getDisplayMetrics() != null) {
                    DisplayMetrics metrics = PrivacyCall.getAppContext().getResources().getDisplayMetrics();
                    density = metrics.densityDpi;
                }
                else if(PrivacyCall.getAppContext().getSystemService(Context.WINDOW_SERVICE) != null && ((WindowManager)PrivacyCall.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay() != null){
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((WindowManager)PrivacyCall.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                    if(metrics != null)
                        density = metrics.densityDpi;
                }
            }
        }catch (Exception e){
        }

        String strDensity;
        if(density <= 120)
            strDensity = "LDPI";
        else if(density <= 160)
            strDensity = "MDPI";
        else if(density <= 240)
            strDensity = "HDPI";
        else if(density <= 320)
            strDensity = "XHDPI";
        else if(density <= 480)
            strDensity = "XXHDPI";
        else
            strDensity = "XXXHDPI";
        return strDensity;
    }

    /**
     * Screen size as "widthXheight", for example "1080X1920", from the cached getters.
     */
    public static String getResolution(){
        return Utils.getScreenWidth(PrivacyCall.getAppContext()) + "X" + Utils.getScreenHeight(PrivacyCall.getAppContext());
    }

    /**
     * Adds three leading spaces and puts a vertically centred image span over the first, leaving
     * two spaces between icon and text. Setting the drawable's bounds to its intrinsic size is
     * needed, because a span draws the drawable within its bounds.
     */
    public static SpannableString makeSpannableDrawableStringCenterVertical(CharSequence text, Drawable image) {
        //이미지 1 + space cnt = 4
        SpannableString sb = new SpannableString("   " + text);

        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        CenteredImageSpan imageSpan = new CenteredImageSpan(image);
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Colours the text from start (inclusive) to end (exclusive). Indices outside the text make
     * setSpan throw IndexOutOfBoundsException.
     */
    public static SpannableString makeSpannableColorString(CharSequence text, int start, int end, int color) {
        SpannableString sb = new SpannableString(text);
        sb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Same range rules, plus a background colour span over the same characters.
     */
    public static SpannableString makeSpannableColorString(CharSequence text, int start, int end, int color, int colorBG) {
        SpannableString sb = new SpannableString(text);
        sb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new BackgroundColorSpan(colorBG), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Action bar height from the given context's theme, stored in Prefs after the first call.
     * Later calls return the stored value even for a context with a different theme.
     */
    public static int getActionBarHeight(Context context) {
        int actionBarHeight = Prefs.getInstance().getInt("pref_action_bar_height", -1) ;
        if(actionBarHeight == -1) {
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            Prefs.getInstance().putInt("pref_action_bar_height", actionBarHeight);
        }
        return actionBarHeight;
    }

    /**
     * Builds a URI with scheme "res" and the resource id as its path, the form Fresco uses for
     * drawable resources.
     */
    public static Uri getResourceDrawableUri(int resDrawable) {
        return new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resDrawable))
                .build();
    }


    /**
     *    Play Service Check  **/
    public static boolean checkPlayServices(Activity activity, boolean showDialog) {
        // True when Play services are usable or the result is SERVICE_INVALID. Any other result
        // returns false, after first showing the platform's resolution dialog if the error is
        // user-resolvable and showDialog is set.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS && result != ConnectionResult.SERVICE_INVALID) {
            if (googleAPI.isUserResolvableError(result) && showDialog == true) {
                googleAPI.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * True only for a non-empty string of ASCII digits: "0123" is true, "12a" and "" are false,
     * and signs or decimal points are rejected.
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) ? str.matches("^[0-9]*$") : false;
    }

    /**
     * Packs a dotted version into an int with two decimal digits per part: "12.2.24" goes 12 →
     * 1202 → 120224. Parts must be below 100 to stay distinct, and five or more parts can overflow
     * an int. A non-numeric part throws NumberFormatException.
     */
    public static int versionStringToInterger(String str) {
        // 12.2.24 to 120224
        String[] arr = str.split("\\.");
        int ret = 0;
        for (int i = 0; i < arr.length; i++) {
            ret *= 100;
            int value = Integer.parseInt(arr[i]);
            ret += value;
        }
        return ret;
    }

    public static boolean isCheckMailAddress(String mail) {
        String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$"; //'@' 와 '.'을 필수 포함
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mail);
        return m.matches();
    }

    /**
     * Makes a throwaway address from the current time and the stored UUID, filtered by the two
     * patterns, under a fixed domain. The time prefix makes each call differ even with the same
     * UUID.
     */
    public static String getTemporaryEmail(){
        String emailId = System.currentTimeMillis() + Global.getUUID();

        String match= "[^[a-zA-Z0-9]]"; // 숫자, 영문만 남기기
        emailId = emailId.replaceAll(match, "");
        match= "[\\s]";// 공백제거
        emailId = emailId.replaceAll(match, "");
        emailId += "@sampleco.example";
        return emailId;
    }

    /**
     * Starts SMSReceiveService and, when Global.canStartPubnub() allows, runs
     * PrivacyCall.initPubnubHandler(). An exception from either step is swallowed.
     */
    public static void connectWhisperReceiverImmediate() {
        try {
            PrivacyCall.getAppContext().startService(new Intent(PrivacyCall.getAppContext(), SMSReceiveService.class));

            if (Global.canStartPubnub()) {
                PrivacyCall.initPubnubHandler();
            }
        } catch (Exception e) {}
    }

    /**
     * Connects now, then starts or restarts the shared countdown. Both steps run in a Completable
     * subscribed on the Android main thread, so the timer is created and started there whichever
     * thread calls this.
     */
    public static void connectWhisperReceiver() {
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                Utils.connectWhisperReceiverImmediate();

                if (disconnectCountdown == null) {
                    disconnectCountdown = new DisconnectReceiverTimer();
                }
                disconnectCountdown.startTimer();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Connects immediately and cancels any pending countdown by stopping the timer and dropping
     * the reference; the next connect or disconnect call creates a new one. Unlike the other two
     * methods, it runs on the calling thread.
     */
    public static void keepConnectingWhisperRecevier() {
        if (disconnectCountdown != null) {
            disconnectCountdown.stopTimer();
        }
        disconnectCountdown = null;
        Utils.connectWhisperReceiverImmediate();
    }

    /**
     * Does not disconnect directly. It only starts the shared countdown on the main thread,
     * creating the timer first if there is none.
     */
    public static void disconnectWhisperReceiver() {
        LogUtils.d(TAG, "disconnectWhisperReceiver()");

        Completable.fromAction(new Action0() {
            @Override
            public void call() {

                if (disconnectCountdown == null) {
                    disconnectCountdown = new DisconnectReceiverTimer();
                }
                disconnectCountdown.startTimer();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public static boolean isRTL() {
        return isRTL(Locale.getDefault());
    }

    /**
     * Looks at the first character of the locale's display name, as rendered in the default
     * locale, and reports right-to-left for strong right-to-left or Arabic right-to-left
     * directionality. With Arabic as the default locale, the name starts with an Arabic letter and
     * the result is true. An empty display name would throw.
     */
    public static boolean isRTL(Locale locale) {
        final int directionality = Character.getDirectionality(locale.getDisplayName()
                .charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Exact, case-sensitive membership test against the fixed list of codes below. "zh_cn" in
     * lower case is not accepted here, though the URL builders test those forms before calling
     * this.
     */
    public static boolean isZendeskSupporedLanugage(String lanugage_code) {
        if (lanugage_code.equals("ko") || lanugage_code.equals("el") || lanugage_code.equals("de") || lanugage_code.equals("ru")
                || lanugage_code.equals("ro") || lanugage_code.equals("my") || lanugage_code.equals("vi") || lanugage_code.equals("es")
                || lanugage_code.equals("us") || lanugage_code.equals("it") || lanugage_code.equals("id") || lanugage_code.equals("ja")
                || lanugage_code.equals("cz") || lanugage_code.equals("th") || lanugage_code.equals("tr") || lanugage_code.equals("pt")
                || lanugage_code.equals("pl") || lanugage_code.equals("fr") || lanugage_code.equals("ph") || lanugage_code.equals("hu")
                || lanugage_code.equals("hi") || lanugage_code.equals("nl") || lanugage_code.equals("no") || lanugage_code.equals("nb")
                || lanugage_code.equals("da") || lanugage_code.equals("se") || lanugage_code.equals("sk") || lanugage_code.equals("ar")
                || lanugage_code.equals("uk") || lanugage_code.equals("fi") || lanugage_code.equals("zh_CN") || lanugage_code.equals("zh_TW")
                || lanugage_code.equals("zh_HK")
                || lanugage_code.equals("sv") || lanugage_code.equals("cs")
                ) {

            return true;
        }
        else
            return false;
    }

    /**
     * Picks the FAQ page. "en" and unlisted codes go to the en-us page, and the Simplified and
     * Traditional Chinese codes, in either case, go to fixed pages. Listed codes get a page whose
     * language segment comes from getFAQLocaleLanguage(), that is, from the device locale rather
     * than from language_code. So "nb" passes the check and becomes "no" in the path when the
     * device is set to Norwegian Bokmål.
     */
    public static String getFAQUrl(String language_code) {
        String url;
        LogUtils.v(TAG, "------------lanugage_code:" + language_code);

        if (language_code.equals("en")) {
            url = "https://help.sampleco.example/hc/en-us/categories/202582358-FAQ-Frequently-Asked-Questions-";
        } else if (language_code.equals("zh_CN") || language_code.equals("zh_cn")) {
            url = "https://help.sampleco.example/hc/zh-cn/categories/202582358-FAQ-Frequently-Asked-Questions-";
        } else if (language_code.equals("zh_TW") || language_code.equals("zh_tw") || language_code.equals("zh_HK") || language_code.equals("zh_hk")) {
            url = "https://help.sampleco.example/hc/zh-tw/categories/202582358-FAQ-Frequently-Asked-Questions-";
        } else if (isZendeskSupporedLanugage(language_code)) {
            url = "https://help.sampleco.example/hc/" + getFAQLocaleLanguage() + "/categories/202582358-FAQ-Frequently-Asked-Questions-";
        } else {
            url = "https://help.sampleco.example/hc/en-us/categories/202582358-FAQ-Frequently-Asked-Questions-";
        }
        return url;
    }


    /**
     * Same selection rules as getFAQUrl, for the incoming-call guide article.
     */
    public static String getIncomingCallGuideUrl(String language_code) {
        String url;
        if (language_code.equals("en")) {
            url = "https://help.sampleco.example/hc/en-us/articles/217598507";
        } else if (language_code.equals("zh_CN") || language_code.equals("zh_cn")) {
            url = "https://help.sampleco.example/hc/zh-cn/articles/217598507";
        } else if (language_code.equals("zh_TW") || language_code.equals("zh_tw") || language_code.equals("zh_HK") || language_code.equals("zh_hk")) {
            url = "https://help.sampleco.example/hc/zh-tw/articles/217598507";
        } else if (isZendeskSupporedLanugage(language_code)) {
            url = "https://help.sampleco.example/hc/" + getFAQLocaleLanguage() + "/articles/217598507";
        } else {
            url = "https://help.sampleco.example/hc/en-us/articles/217598507";
        }
        return url;
    }

    /**
     * Same selection rules, appending the page path at index appType of
     * Constants.HELP_TASKKILLER_APP_FAQ_PAGE_URL. An index outside that array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getGuideTaskKillerAppUrl(String language_code, int appType) {
        String url;
        if (language_code.equals("en")) {
            url = "https://help.sampleco.example/hc/en-us" + Constants.HELP_TASKKILLER_APP_FAQ_PAGE_URL[appType];
        } else if (language_code.equals("zh_CN") || language_code.equals("zh_cn")) {
            url = "https://help.sampleco.example/hc/zh-cn" + Constants.HELP_TASKKILLER_APP_FAQ_PAGE_URL[appType];
        } else if (language_code.equals("zh_TW") || language_code.equals("zh_tw") || language_code.equals("zh_HK") || language_code.equals("zh_hk")) {
            url = "https://help.sampleco.example/hc/zh-tw" + Constants.HELP_TASKKILLER_APP_FAQ_PAGE_URL[appType];
        } else if (isZendeskSupporedLanugage(language_code)) {
            url = "https://help.sampleco.example/hc/" + getFAQLocaleLanguage() + Constants.HELP_TASKKILLER_APP_FAQ_PAGE_URL[appType];
        } else {
            url = "https://help.sampleco.example/hc/en-us" + Constants.HELP_TASKKILLER_APP_FAQ_PAGE_URL[appType];
        }
        return url;
    }


    public static String getPermissionGuideUrl(String language_code) {
        String url;
        // The article path depends on a device check in PermissionsUtils; the language prefix then
        // follows the same selection rules as getFAQUrl.
        String detail = PermissionsUtils.isXiaomi() ? "/articles/219902948" : "/articles/220178527";


        if (language_code.equals("en")) {
            url = "https://help.sampleco.example/hc/en-us" + detail;
        } else if (language_code.equals("zh_CN") || language_code.equals("zh_cn")) {
            url = "https://help.sampleco.example/hc/zh-cn" + detail;
        } else if (language_code.equals("zh_TW") || language_code.equals("zh_tw") || language_code.equals("zh_HK") || language_code.equals("zh_hk")) {
            url = "https://help.sampleco.example/hc/zh-tw" + detail;
        } else if (isZendeskSupporedLanugage(language_code)) {
            url = "https://help.sampleco.example/hc/" + getFAQLocaleLanguage() + detail;
        } else {
            url = "https://help.sampleco.example/hc/en-us" + detail;
        }
        return url;
    }

    /**
     * Same selection rules as getFAQUrl, for the notice section.
     */
    public static String getNoticeUrl(String lanugage_code) {
        String url;
        LogUtils.v(TAG, "------------lanugage_code:" + lanugage_code);

        if (lanugage_code.equals("en")) {
            url = "https://help.sampleco.example/hc/en-us/sections/203738017-Notice";
        } else if (lanugage_code.equals("zh_CN") || lanugage_code.equals("zh_cn")) {
            url = "https://help.sampleco.example/hc/zh-cn/sections/203738017-Notice";
        } else if (lanugage_code.equals("zh_TW") || lanugage_code.equals("zh_tw") || lanugage_code.equals("zh_HK") || lanugage_code.equals("zh_hk")) {
            url = "https://help.sampleco.example/hc/zh-tw/sections/203738017-Notice";
        } else if (isZendeskSupporedLanugage(lanugage_code)) {
            url = "https://help.sampleco.example/hc/" + getFAQLocaleLanguage() + "/sections/203738017-Notice";
        } else {
            url = "https://help.sampleco.example/hc/en-us/sections/203738017-Notice";
        }
        return url;
    }

    /**
     * Same selection rules as getFAQUrl, for the battery guide article.
     */
    public static String getXiaomiBatteryGuideUrl(String language_code) {
        String url;
        LogUtils.v(TAG, "------------lanugage_code:" + language_code);

        if (language_code.equals("en")) {
            url = "https://help.sampleco.example/hc/en-us/articles/220740348";
        } else if (language_code.equals("zh_CN") || language_code.equals("zh_cn")) {
            url = "https://help.sampleco.example/hc/zh-cn/articles/220740348";
        } else if (language_code.equals("zh_TW") || language_code.equals("zh_tw") || language_code.equals("zh_HK") || language_code.equals("zh_hk")) {
            url = "https://help.sampleco.example/hc/zh-tw/articles/220740348";
        } else if (isZendeskSupporedLanugage(language_code)) {
            url = "https://help.sampleco.example/hc/" + getFAQLocaleLanguage() + "/articles/220740348";
        } else {
            url = "https://help.sampleco.example/hc/en-us/articles/220740348";
        }
        return url;
    }

    /**
     * Only two languages here: "ko" gets the Korean page and every other code gets the en-us page.
     * The article path switches when PermissionsUtils.hasAlertWindowManager() is true.
     */
    public static String getOppoGuideUrl(String language_code) {
        String url;
        LogUtils.v(TAG, "------------lanugage_code:" + language_code);

        String verUrl = "/articles/222998168";

        if (PermissionsUtils.hasAlertWindowManager()) {
            verUrl = "/articles/222957447";
        }

        if (language_code.equals("ko")) {
            url = "https://help.sampleco.example/hc/ko"+ verUrl;
        }
        else {
            url = "https://help.sampleco.example/hc/en-us" + verUrl;
        }

        return url;
    }

    /**
     * Builds the removal survey link from the language, user ID, status ("delete" or "unregister")
     * and the version with its dots removed, for example "1.2.3" → "123". Values are concatenated
     * without URL encoding, so they must not contain '&' or spaces.
     */
    public static String getRemoveSurveyUrl(boolean isDelete){
        String link;
        String lang = Utils.getLocaleLanguage();
        String statusString;
        if(isDelete){
            statusString = "delete";
        }
        else{
            statusString = "unregister";
        }

        String newVerString = getVersionName().replace(".", "");

        link = "http://api.sampleco.example/api/v1/app/remove?lang="+lang+"&id="+Global.getID()+"&status="+statusString+"&"+"ver="+newVerString;
        LogUtils.v("DEBUG150", "app link :" + link);

        return link;
    }

    /**
     * Inserts a contact in one batch. First comes a raw contact with null account type and name.
     * Then a phone row and a name row follow, each pointing back to it through
     * withValueBackReference on index 0, the raw contact's position in ops. Both name and number
     * must be non-empty. The batch needs contacts write permission, and any failure is logged and
     * returns false.
     */
    public static boolean addContact(final String name, final String number) {

        boolean ret = false;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {

            ArrayList< ContentProviderOperation > ops = new ArrayList<ContentProviderOperation>();


            int rawContactInsertIndex = ops.size();
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
            ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)    //Phone Numeber
                .build());

            ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,name)    //Name
                .build());

            try {
                PrivacyCall.getAppContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                ret = true;
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
        }
        return ret;
    }

    // pref_soft_button_height
    public static boolean isNavigationBarAvailable() {
        // True when a positive navigation-bar height has been measured or stored; see
        // getSoftButtonsBarHeight.
        return (getSoftButtonsBarHeight() > 0);
    }

    @SuppressLint("NewApi")
    private static int getSoftButtonsBarHeight() {

        int softButtonHeight = Prefs.getInstance().getInt("pref_soft_button_height", -1);
        // Measurement runs only when no value is stored, which reads as -1. If nothing positive is
        // measured, -1 is returned and isNavigationBarAvailable reports false. getRealMetrics needs
        // API 17, hence the version check.
        if(softButtonHeight == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // this works only on api 17 +
            WindowManager wm = (WindowManager) PrivacyCall.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            // getRealMetrics refills the same object with the full display size including system
            // bars, so the difference from the usable height is the bar: real 1920 and usable 1794
            // store 126. When the two are equal, nothing is stored and measurement repeats on the
            // next call.
            wm.getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight) {
                softButtonHeight =  realHeight - usableHeight;
                Prefs.getInstance().put("pref_soft_button_height", softButtonHeight);
            }
        }
        return softButtonHeight;
    }

    /**
     * Marks in Global, by index, each installed package from
     * Constants.HELP_TASKKILLER_APP_PACKAGE_NAME, skipping indices already marked. Flags are only
     * ever set here, never cleared.
     */
    public static void searchTaskKillerApplication(){
        ArrayList<String> packName = getIsInstalledTaskKillerApp(PrivacyCall.getAppContext());
        if (packName.size() > 0) {
            for (int i = 0; i < packName.size(); i++) {
                if (!TextUtils.isEmpty(packName.get(i))) {
                    int index = getCleanerApplicationIndex(packName.get(i));
                    if (index > -1 && Global.getInstalledTaskKillerApp(index) == false) {
                        Global.setInstalledTaskKillerApp(index);
                    }
                }
            }
        }
    }

    /**
     * Registered members only: starts NotificationService with the call-button lock title and text
     * and notification type 3.
     */
    public static void setCallButtonLockNotification(Context context) {
        if (Global.getRegistMember()) {
            String comment = context.getResources().getString(R.string.update_message_call_button_lock_noti);
            String title = context.getResources().getString(R.string.important_update_noti);
            Intent intentService = new Intent(context, NotificationService.class);
            intentService.setAction("com.lanvinex.privacycall.notification_on");
            intentService.putExtra("title", title);
            intentService.putExtra("content", comment);
            intentService.putExtra("param_noti_service_type", 3);
            context.startService(intentService);
        }
    }

    // 권한설정 가이드 노티피케이션
    public static void setPermissionGuideNotifincation(Context context) {
        // Posts the permission guide notification through NotificationService with type 1. A
        // failure to start the service is ignored.
        try {
            Intent intentService = new Intent(context, NotificationService.class);
            intentService.setAction("com.lanvinex.privacycall.notification_on");
            intentService.putExtra("title", context.getString(R.string.not_working_lanvinex));
            intentService.putExtra("content", context.getString(R.string.allow_all_authority));
            intentService.putExtra("param_noti_service_type", 1);
            context.startService(intentService);
        } catch (Exception e) {
        }
    }
    // 권한설정 가이드 페이지
    public static void setPermissionGuideActivity(Context context){
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of the task instead of
        // stacking another, and NEW_TASK allows a non-activity context.
        Intent intent = new Intent(context, HelpPermissionGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    // 권한설정 가이드 팝업
    public static void setPermissionGuidePopup(Context context, int authorityType, View.OnClickListener listener) {
        String cancel = context.getResources().getString(R.string.Close);
        // The action label depends on whether PermissionsUtils finds a permission-manager screen
        // to open.
        String doAction = PermissionsUtils.hasIntentPermissionManager(context) ? context.getResources().getString(R.string.setting_now) : context.getResources().getString(R.string.detail_setting);
        CustomGuidePopup popup = new CustomGuidePopup(context, null, cancel, doAction, listener);
        popup.show();
    }
    // 권한설정 가이드
    public static void setPermissionGuideWebView(Context context){
        // Opens the permission guide page for the current locale language in WebViewActivity,
        // under the FAQ title.
        String lang = Utils.getLocaleLanguage();
        String url = Utils.getPermissionGuideUrl(lang);
        WebViewActivity.ShowWebView(context, url, context.getResources().getString(R.string.setting_menu_faq), true, true, true);
    }
    
    
    /**
     * Registered members only. With no activity on ActivityStack it starts SplashActivity,
     * otherwise HelpUpdateCallButtonActivity, launched from the application context, which needs
     * NEW_TASK. NO_ANIMATION and NO_USER_ACTION bring it up without a transition and without a
     * user-leave callback on the current activity.
     */
    public static void setUpdateCallButtonLockPopup(){
        if (Global.getRegistMember()) {
            Activity topActivity = ActivityStack.getInstance().getTopActivityStack();
            Intent i;
            if(topActivity == null){
                i = new Intent(PrivacyCall.getAppContext(), SplashActivity.class);
            }else{
                i = new Intent(PrivacyCall.getAppContext(), HelpUpdateCallButtonActivity.class);
            }
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_FROM_BACKGROUND);
            PrivacyCall.getAppContext().startActivity(i);
        }
    }

    /**
     * Waits two minutes on the computation scheduler. Then, if PermissionsUtils' device check and
     * the read-contacts permission both pass, it calls Global.startSyncPhoneBook() when the local
     * phonebook has no rows and Global.startPhoneBookSync() otherwise. Schedulers.immediate()
     * keeps the work on the timer's thread, and the empty handler drops errors.
     */
    public static void checkReadContactTimer() {
        Observable.timer(2L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.immediate())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if(PermissionsUtils.isXiaomi() && PermissionsUtils.isReadContactAllowed()) {
                            if (PhonebookDBHelper.getInstance().getCountPhonebook() == 0) {
                                Global.startSyncPhoneBook();
                            } else {
                                Global.startPhoneBookSync();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Builds an int from the year, the zero-based month, the day of month and the half-day (0
     * before noon, 1 from noon), with month and day padded to two digits. For example, month index
     * 0, day 5 and 15:00 append "00", "05" and "1" to the year. The result has nine digits, so it
     * fits an int. checkStatSendToday only compares it for equality.
     */
    public static int getCurrentDate() {
        // 12시간 기준으로 통계 전송 최종 저장변수 update
        final Calendar calendar = new GregorianCalendar();
        // Utils.getDate() makes the stamp follow TrueTime when it is available. The calendar uses
        // the default time zone, so half-day boundaries are local.
        calendar.setTime(Utils.getDate());
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);

        LogUtils.v(TAG, "----------mYear:" + mYear + ", mMonth:" + mMonth + ", mDay:" + mDay + ", mHour:" + mHour + ", mMinute:" + mMinute);

        mHour = mHour / 12;
        String current_date_str = String.format(Locale.US, "%d%02d%02d%d", mYear, mMonth, mDay, mHour);
        int current_date = 0;
        try {
            current_date = Integer.parseInt(current_date_str);
        }
        catch (Exception e) { }

        return current_date;
    }


    /**
     * Records the current half-day stamp in Global; checkStatSendToday compares against it.
     */
    public static void updateStatSendToday(){
        final int current_date = getCurrentDate();
        Global.setStatLastSendDate(current_date);
        LogUtils.v(TAG, "+++++++++++++stat send date update: " + current_date);
    }

    /**
     * True when the stored stamp equals the current half-day stamp, meaning statistics were
     * already sent in this half of the day. A new half-day, or a clock moved across one, gives
     * false.
     */
    public static boolean checkStatSendToday(){
        boolean send = false;
        int current_date = getCurrentDate();
        int last_send_date = Global.getStatLastSendDate();

        LogUtils.v(TAG, "++++[checkStatSendToday()++++++current date:" + current_date);
        LogUtils.v(TAG, "------------- current_date:" + current_date + ", -----last_send_date:" + last_send_date);

        if(current_date == last_send_date){
            send = true;
            LogUtils.v(TAG, "------------------오늘 통계는 보냈다 ");
        }
        else{
            send = false;
            LogUtils.v(TAG, "------------------오늘 통계 아직 안보냄");
        }
        return send;
    }

    /**
     * Empties runActivity without finishing anything.
     */
    public static void initActivityStack() {
        runActivity.clear();
    }


    /**
     * Null is ignored. The same activity can be added twice, and it stays referenced until the
     * list is cleared.
     */
    public static void putActivityStack(Activity activity) {
        if (activity != null)
            runActivity.add(activity);
    }

    /**
     * Finishes each listed activity that is not already finishing, then clears the list. finish()
     * does not remove entries during the loop, so the iteration is undisturbed.
     */
    public static void finishActivityStack() {
        for (Activity activity : runActivity) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        runActivity.clear();
    }
    /**
     * Single-recipient wrapper for the list form.
     */
    public static boolean sendSms(Context context, String message, String number) {
        return sendSms(context, message, Collections.singletonList(number));
    }

    /**
     * Opens an SMS composer prefilled with message, with recipients joined by commas. The body
     * goes into both Intent.EXTRA_TEXT and "sms_body", and the recipients into the URI and
     * "address". From KitKat, ACTION_SENDTO is aimed at the default SMS app when one is set;
     * earlier versions use ACTION_VIEW with the MMS/SMS type. Returns false only when no activity
     * can handle the intent.
     */
    private static boolean sendSms(Context context, String message, List<String> numbers) {
        String delim = ",";
        String numbersStr = TextUtils.join(delim, numbers);
        Uri uri = Uri.parse("sms:" + numbersStr);

        Intent intent = new Intent();
        intent.setData(uri);

        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra("sms_body", message);
        intent.putExtra("address", numbersStr);
        // Close sms activity on send
        intent.putExtra("exit_on_sent", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_SENDTO);

            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            if (defaultSmsPackageName != null) {
                intent.setPackage(defaultSmsPackageName);
            }
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns exactly two entries, each -1 when none is found. The first is the
     * Constants.PACKAGE_NAME_APP_LOCK index of the first installed app-lock package, and the
     * second the Constants.PACKAGE_NAME_CLEANER index of the first installed cleaner. The scan
     * stops once both are found, and an error ends it early with what was found so far.
     */
    public static ArrayList<Integer> getInstalledAttentionAppIndexes(Context context) {

        ArrayList<Integer> ret = new ArrayList<>();
        int appLockIndex = -1;
        int cleanerIndex = -1;
        Set<String> appLockPackNames = new HashSet<>(Arrays.asList(Constants.PACKAGE_NAME_APP_LOCK));
        Set<String> cleanerPackNames = new HashSet<>(Arrays.asList(Constants.PACKAGE_NAME_CLEANER));
        List<ApplicationInfo> packages;
        try {
            PackageManager pm = context.getPackageManager();
            packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                LogUtils.e("GET ATTENTION APP", "ALL APP LOCK : " + packageInfo.packageName);
                if(appLockIndex == -1 && appLockPackNames.contains(packageInfo.packageName)){
                    LogUtils.e("GET ATTENTION APP", "APP LOCK : " + packageInfo.packageName);
                    appLockIndex = getInstalledAppLockApplicationIndex(packageInfo.packageName);
                }
                if(cleanerIndex == -1 && cleanerPackNames.contains(packageInfo.packageName)){
                    LogUtils.e("GET ATTENTION APP", "CLEANER LOCK : " + packageInfo.packageName);
                    cleanerIndex = getInstalledCleanerApplicationIndex(packageInfo.packageName);
                }
                if(appLockIndex != -1 && cleanerIndex != -1)
                    break;
            }

        } catch (Exception e) {
        }
        ret.add(appLockIndex);
        ret.add(cleanerIndex);
        return ret;
    }

    /**
     * Position of packName in Constants.PACKAGE_NAME_APP_LOCK, or -1.
     */
    public static int getInstalledAppLockApplicationIndex(String packName) {
        for (int i = 0; i < Constants.PACKAGE_NAME_APP_LOCK.length; i++) {
            if (packName.equals(Constants.PACKAGE_NAME_APP_LOCK[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position of packName in Constants.PACKAGE_NAME_CLEANER, or -1.
     */
    public static int getInstalledCleanerApplicationIndex(String packName) {
        for (int i = 0; i < Constants.PACKAGE_NAME_CLEANER.length; i++) {
            if (packName.equals(Constants.PACKAGE_NAME_CLEANER[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the system-wide configuration locale, separate from this app's resources, through
     * reflection on ActivityManagerNative. getDefault is static, so the receiver passed to invoke
     * is ignored. Returns null when the class or methods are missing or any call fails.
     */
    public static Locale getAndroidSystemLocale(){
        //based on android.app.ActivityManagerNative.getConfiguration()
        Locale locale = null;
        try {
            Class amnClass = Class.forName("android.app.ActivityManagerNative");
            Method method_Default = amnClass.getMethod("getDefault");
            Object o = method_Default.invoke(amnClass);

            Method method_Configuration = amnClass.getMethod("getConfiguration");
            Configuration config = (Configuration) method_Configuration.invoke(o);

            locale = config.locale;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locale;
    }




    /**
     * 设置应用的语言环境
     */
    public static void setApplicationLanguge(Locale locale) {
        // A fresh Configuration carries only the locale. updateConfiguration applies it to the
        // application resources, and Locale.setDefault also changes the JVM-wide default used for
        // formatting. Errors are ignored.
        Configuration config = new Configuration();
        try {
            Locale.setDefault(locale);
            config.locale = locale;
            PrivacyCall.getAppContext().getResources().updateConfiguration(config, PrivacyCall.getAppContext().getResources().getDisplayMetrics());
        }
        catch (Exception e) {}
    }

    /**
     * Applies the language and country saved in Global when a language is stored. Because && binds
     * before ||, the locale is replaced when the saved country differs from the current one, or
     * when the language differs and no country is saved. Saved "en" with no country on a ko_KR
     * device: "" differs from "KR", so en is applied.
     */
    public static void refreshApplicationLanguge(){
        String languge = Global.getLangugeSetLang();
        String country = Global.getLangugeSetCountry();

        if(!TextUtils.isEmpty(languge)) {
            Locale currentLocale = getLocale();
            if(!currentLocale.getLanguage().equals(languge) && TextUtils.isEmpty(country) || !currentLocale.getCountry().equals(country)) {
                setApplicationLanguge(new Locale(languge, country));
            }
        }
    }

    /**
     * Matches two model numbers, after whitespace removal and lower-casing, together with a fixed
     * manufacturer substring; other devices return false.
     */
    public static boolean isCallScreenLiteModeDevice() {
        String model = Build.MODEL.replaceAll("\\s","").toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();


        return !TextUtils.isEmpty(model) && !TextUtils.isEmpty(manufacturer) &&((model.contains("sm-g930") || model.contains("sm-g935")) && manufacturer.contains("samsung"));
    }


    /**
     * Counts lines by repeatedly asking Paint.breakText how many characters fit in measureWidth
     * from the current offset. Lines therefore break where the width runs out, not at word
     * boundaries. With 25 characters and 10 fitting per line, offsets 10, 20 and 25 give 3. A null
     * view or an empty text gives 0.
     */
    public static int getTextViewLineCount(TextView textView, String text, int measureWidth) {
        if (textView == null)
            return 0;

        TextPaint tp = textView.getPaint();
        int lineCount = 0;
        int offset = 0;
        while (offset < text.length()) {
            int next = offset + tp.breakText(text, offset, text.length(), true, measureWidth, null);
            offset = next;
            lineCount++;
        }
        return lineCount;
    }

    /**
     * Unlike getActionBarHeight(Context), this reads the application theme on every call without
     * caching. It returns 0 when the attribute is not defined or anything fails.
     */
    public static int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        try {
            if (PrivacyCall.getAppContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, PrivacyCall.getAppContext().getResources().getDisplayMetrics());
            }
        } catch (Exception e) {}
        return actionBarHeight;
    }

    /**
     * Framework dimen for the navigation bar in pixels, or 0 when the resource is absent. The
     * value comes from resources, so it can be non-zero where no bar is shown;
     * isNavigationBarAvailable measures instead.
     */
    public static int getNavigationBarHeight() {
        Resources resources = PrivacyCall.getAppContext().getResources();
        try {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {}
        return 0;
    }

    /******************************************************
     * Mobile Country Code: the first three digits of the SIM operator, or 0 when there is none.
     ********************************************************/
    public static int getMobileCountryCode() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) PrivacyCall.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator != null && simOperator.length() >= 3) {
                // A non-numeric prefix also ends in 0, through the catch.
                return Integer.parseInt(simOperator.substring(0, 3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The ID the app registers with: kept once made, a random local ID on the first run.
     */
    public static void setAdvertiseID() {
        if (TextUtils.isEmpty(Global.getAdvertiseID())) {
            Global.setAdvertiseID(UUID.randomUUID().toString());
        }
    }

    /**
     * The parameters of the app config request.
     */
    public static Map<String, String> getConfigParam() {
        Map<String, String> params = new HashMap<>();
        params.put("app_ver", getVersionName());
        params.put("lang", getLocaleLanguage());
        // The country comes from the configuration locale, not from the SIM or the network.
        params.put("country", getCountryCode());
        params.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Build.MODEL);
        return params;
    }

    /**
     * Uses US grouping regardless of device locale: 1234567 → "1,234,567".
     */
    public static String getNumberWithCommaToString(long number) {
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    /**
     * Trims the input and parses it as a long. On failure, for example "12a", null or a value too
     * large for a long, the input is returned unchanged.
     */
    public static String getNumberWithCommaToString(String number) {
        try {
            return getNumberWithCommaToString(Long.parseLong(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * An empty string for a valid reward ID (4 to 20 letters or digits), else the message to show.
     */
    public static String getErrMsgValidRewardID(String id) {
        Context context = PrivacyCall.getAppContext();
        // A null id throws. "ab_c" passes the length check but fails the letters-and-digits test.
        if (id.length() < 4 || id.length() > 20) {
            return context.getString(R.string.invalid_length_input_id);
        }
        if (!id.matches("[A-Za-z0-9]+")) {
            return context.getString(R.string.invalid_id);
        }
        return "";
    }

    /**
     * An empty string for a valid reward password (6 to 20 characters), else the message to show.
     */
    public static String getErrMsgValidRewardPassword(String password) {
        // Length is the only rule checked, and a null password throws.
        if (password.length() < 6 || password.length() > 20) {
            return PrivacyCall.getAppContext().getString(R.string.invalid_length_input_pw);
        }
        return "";
    }

    public static String getRewardServerAPIErrorMessage(String code) {
        // Appends the code in parentheses to the generic server error text, for example the text
        // followed by " (500)".
        return PrivacyCall.getAppContext().getString(R.string.popup_lbl_server_connect_error) + " (" + code + ")";
    }

    public static void sendRewardGetBaseData() {
        startRewardRequestService(RewardRequestBackgroundService.REWARD_ACTION_GET_BASE_DATA, 1);
    }

    public static void sendRewardGetCampaign() {
        startRewardRequestService(RewardRequestBackgroundService.REWARD_ACTION_GET_CAMPAIGN, 1);
    }

    public static void sendRewardSavedItem(int saveCashType) {
        startRewardRequestService(RewardRequestBackgroundService.REWARD_ACTION_SAVE_CASH_ITEM, saveCashType);
    }

    /**
     * Starts RewardRequestBackgroundService with the action and the REWARD_SAVE_CASH_TYPE extra.
     * The two fetch helpers above always pass 1, and sendRewardSavedItem passes the caller's type.
     */
    private static void startRewardRequestService(String action, int saveCashType) {
        Context context = PrivacyCall.getAppContext();
        Intent intent = new Intent(context, RewardRequestBackgroundService.class);
        intent.setAction(action);
        intent.putExtra("REWARD_SAVE_CASH_TYPE", saveCashType);
        context.startService(intent);
    }

    /**
     * Reads the secure setting that lists enabled notification listener components and tests
     * whether it contains this package's name as a substring; null means no listener is enabled.
     */
    public static boolean isNotificationListenerSetting() {
        String listeners = Settings.Secure.getString(PrivacyCall.getAppContext().getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(getPackageName());
    }

    public static void requestNotificationListenerPermission(Activity activity) {
        try {
            // Opens the system notification-access screen; a device without that screen is
            // ignored.
            activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Ticks every second until notification listener access is granted, then completes; it gives
     * up after two minutes.
     */
    public static Observable<Long> notificationListenerPermissionChecker() {
        // take(120) caps the ticks, and takeUntil emits the tick on which access is detected, then
        // completes. Observable.interval runs on RxJava's computation scheduler by default, so
        // subscribers must switch threads before touching views.
        return Observable.interval(1, TimeUnit.SECONDS).take(120).takeUntil(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long tick) {
                return isNotificationListenerSetting();
            }
        });
    }

    /**
     * Adds a home-screen shortcut that runs the boost screen.
     */
    public static void createBoostShortcut() {
        Context context = PrivacyCall.getAppContext();
        Intent shortcutIntent = new Intent(context, CleanShortcutActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher));
        // Uses the launcher shortcut broadcast; "duplicate" false asks launchers that honour it
        // not to add a second copy.
        addIntent.putExtra("duplicate", false);
        context.sendBroadcast(addIntent);
    }

    // 작업관리자 가이드 페이지
    public static void setTaskKillerGuideActivity(int appType) {
        Context context = PrivacyCall.getAppContext();
        Intent intent = new Intent(context, HelpTaskKillerActivity.class);
        // appType travels as the guide-type extra, and the flags reuse an existing instance at the
        // top of the task.
        intent.putExtra("lanvinex_work_guide_type", appType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    // 작업관리자 가이드 노티피케이션
    public static void setTaskKillerGuideNotification(Context context) {
        startNotificationService(context, R.string.task_killer_popup_title_general, R.string.not_working_lanvinex);
    }

    // 앱 삭제 잠금 노티피케이션
    public static void setUseAppLockUnintallLockNotification(Context context) {
        startNotificationService(context, R.string.app_lock_uninstall_title, R.string.app_lock_uninstall_desc);
    }

    /**
     * Shared by the task-killer and uninstall-lock notifications; it always sends notification
     * type 0 with the two string resources as title and content.
     */
    private static void startNotificationService(Context context, int titleRes, int contentRes) {
        Intent intentService = new Intent(context, NotificationService.class);
        intentService.setAction("com.lanvinex.privacycall.notification_on");
        intentService.putExtra("title", context.getString(titleRes));
        intentService.putExtra("content", context.getString(contentRes));
        intentService.putExtra("param_noti_service_type", 0);
        context.startService(intentService);
    }

    /**
     * Fills the guide ads of lang from the default list that ships in assets, when the server's
     * list has not arrived yet.
     */
    public static void setDefaultGuideAds(String lang) {
        try {
            // Reads the asset as UTF-8 and maps it with Gson onto UpdateGuideAdsInfoData before
            // inserting it for lang. A missing asset or bad JSON is printed and nothing is
            // inserted.
            InputStreamReader reader = new InputStreamReader(PrivacyCall.getAppContext().getAssets().open("default_guide_ads.json"), "UTF-8");
            UpdateGuideAdsInfoData data = new Gson().fromJson(reader, UpdateGuideAdsInfoData.class);
            reader.close();
            GuideAdsInfoDBHelper.getInstance().insertData(lang, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
