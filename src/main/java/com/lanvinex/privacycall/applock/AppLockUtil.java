/*
 * Gathers the static helpers the app lock relies on: checks for usage-access and overlay
 * permission, device and manufacturer tests, recognition of system screens such as the package
 * installer and recents, routing to the lock screen activities, loading a background image into a
 * Fresco view, and intents for system settings screens. Most checks read state through the
 * application context from PrivacyCall, so that context must exist before these helpers run.
 * permissionChecker polls hasPermission on an RxJava interval until access is granted or a time
 * limit passes. startFingerPrintSettingActivity picks among the settings intents, asking
 * isIntentAvailable before most starts. diffRecentTaskModel stores its answer in Prefs so its
 * model test runs only once per install.
 */
package com.lanvinex.privacycall.applock;

import java.io.File;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.applock.screen.AppLockEmptyActivity;
import com.lanvinex.privacycall.ui.applock.screen.CouchLockScreenActivity;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.ajalt.reprint.core.Reprint;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * AppLock Util Collection
 *
 */
public class AppLockUtil {

    /**
     * Request code passed along with the usage-access settings screen, so the calling Activity's
     * onActivityResult can tell the return from that screen apart from other results.
     */
    public static final int PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS = 100;

    /**
     * 사용 기록 접근 권한을 체크한다.
     *
     * @return 권한 설정 O / 권한 설정 X
     */
    @TargetApi(21)
    public static boolean hasPermission() {
        // Returns true only for MODE_ALLOWED. MODE_DEFAULT, MODE_IGNORED and any exception thrown
        // while asking all give false.
        try {
            AppOpsManager appOps = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), PrivacyCall.getAppContext().getPackageName());
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 사용 기록 접근 권한이 없을 경우 권한 요청하기
     */
    @TargetApi(21)
    public static void requestUsagePermission(Activity activity) {
        // The result delivered for this request carries no grant flag set by this code, so the new
        // state has to be read again through hasPermission, as permissionChecker does.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        activity.startActivityForResult(intent, PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS);
    }

    /**
     * Exact match on the two installer package names; equals is called on packageName, so a null
     * argument throws NullPointerException.
     */
    public static boolean isPackageInstaller(final String packageName) {
        return (packageName.equals("com.android.packageinstaller")
                || packageName.equals("com.google.android.packageinstaller"));
    }

    /**
     * Takes a class name, not a package name, and compares it against the uninstall activity of
     * both installer packages.
     */
    public static boolean isPackageUnInstaller(final String className) {
        return (className.equals("com.android.packageinstaller.UninstallerActivity")
                || className.equals("com.google.android.packageinstaller.UninstallerActivity"));
    }

    public static boolean isRecentsActivity(final ComponentName componentName) {
        final String className = componentName.getClassName();
        final String packageName = componentName.getPackageName();

        // Any component in the system UI package counts, whatever its class. The contains test
        // also matches every class whose name includes the recent prefix, so
        // "com.android.systemui.recents.RecentsActivity" passes on its first two tests.
        return (className.equals("com.android.systemui.recents.RecentsActivity")
                || className.contains("com.android.systemui.recent")
                || className.equals("com.android.systemui.recent.cardholder.CardHolderRecentsActivity")
                || className.equals("com.android.systemui.recents.SeparatedRecentsActivity")
                || packageName.equals("com.android.systemui")
                || packageName.equals("com.coloros.recents")
                || packageName.equals("com.android.systemui.multiwindow.RecentsMultiWindowActivity")
                || packageName.equals("com.android.systemui.recent.leui.LeuiRecentActivity"));
    }

    public static boolean isWhiteList(final ComponentName componentName) {
        // Components of this app itself, and one listed third-party activity class, are treated as
        // never needing a lock.
        return (Utils.getPackageName().equals(componentName.getPackageName())
                || "com.mobvista.msdk.shell.MVActivity".equals(componentName.getClassName()));
    }

    /**
     * The hidden folder that holds the intruder photos, made when missing.
     */
    public static File getIntruderPhotoDir() {
        // The folder sits under the app-specific external files directory, which the platform
        // removes along with the app.
        File dir = new File(PrivacyCall.getAppContext().getExternalFilesDir(null), Constants.HIDE_DIRECTORY + "intruder");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Intruder photos need a front camera.
     */
    public static boolean unUseIntruderModeDevice() {
        // Returns true when the device reports no front camera, meaning intruder capture cannot be
        // used on it.
        return !PrivacyCall.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static boolean hasFigerPrint() {
        // True only when a fingerprint sensor exists and at least one finger is enrolled;
        // hasFingerPrintNotRegistered is the case with a sensor but no enrolled finger.
        return (Reprint.isHardwarePresent() && Reprint.hasFingerprintRegistered());
    }

    public static void goToAppLockEmptyFinishActivity() {
        // A start from the application context requires FLAG_ACTIVITY_NEW_TASK. Paired with
        // CLEAR_TASK, it clears the task that will hold AppLockEmptyActivity before the new
        // instance starts. The extra set to true is the only difference from
        // goToAppLockEmptyActivity.
        Intent LockIntent = new Intent(PrivacyCall.getAppContext(), AppLockEmptyActivity.class);
        LockIntent.putExtra("app_lock_empty_finish", true);
        LockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        PrivacyCall.getAppContext().startActivity(LockIntent);
    }

    public static void goToAppLockEmptyActivity() {
        // Same launch and flags as goToAppLockEmptyFinishActivity, but without the finish extra.
        Intent LockIntent = new Intent(PrivacyCall.getAppContext(), AppLockEmptyActivity.class);
        LockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        PrivacyCall.getAppContext().startActivity(LockIntent);
    }

    public static void goToCouchLockActivity(final Context context, boolean notifi_click) {

        // Precondition: context must be an Activity, or this cast throws ClassCastException. The
        // lock screen opens only when a secure code is set and the couch lock option is on.
        // notifi_click is forwarded as an intent extra.
        final Activity activity = (Activity) context;

        if (activity instanceof MainActivity && !Global.isCouchAppLock()) {
            return;
        }

        if (!Global.isSecureCode()) {
            return;
        }

        if (!Global.isCouchAppLock()) {
            return;
        }

        // Returning while either lock activity is still alive in ActivityStack stops a second lock
        // screen from being stacked over the first one.
        if (ActivityStack.getInstance().isAliveActivity(CouchLockScreenActivity.class)) {
            return;
        }
        if (ActivityStack.getInstance().isAliveActivity(AppLockEmptyActivity.class)) {
            return;
        }
        AppLockUtil.startCouchLockActivity(context, notifi_click);
    }

    public static void startCouchLockActivity(final Context context) {

        Intent LockIntent = new Intent(context, CouchLockScreenActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a CouchLockScreenActivity already in the task. It
        // finishes any activities above it and hands the intent to onNewIntent instead of creating
        // a second instance.
        LockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(LockIntent);
    }

    private static void startCouchLockActivity(final Context context, boolean notofi_click) {

        Intent LockIntent = new Intent(context, CouchLockScreenActivity.class);
        // Records whether this launch came from a notification click. Otherwise it is the same
        // launch as the public overload.
        LockIntent.putExtra("com.lanvinex.privacycall.notification_click", notofi_click);
        LockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(LockIntent);
    }

    private static Uri getBackgroundThemeUri(final String item_id) {
        // Maps a theme id to an image URI by its form. Any string containing "http" is parsed as a
        // URL, and a non-numeric string becomes a file path URI. A numeric string becomes a res
        // URI only when it is listed in Global.couchAppLockBg. A null or empty id, or a number not
        // in that list such as "42", yields null.
        Uri bgUri = null;

        if (!TextUtils.isEmpty(item_id)) {
            if (item_id.contains("http")) {
                bgUri = Uri.parse(item_id);

            } else if (!Utils.isNumber(item_id)) {
                bgUri = new Uri.Builder()
                        .scheme("file")
                        .path(item_id).build();

            } else if (Utils.isNumber(item_id) && isDefaultAppLockBg(item_id)) {
                bgUri = new Uri.Builder()
                        .scheme("res")
                        .path(item_id).build();
            }
        }

        return bgUri;
    }

    public static boolean isDefaultAppLockBg() {
        // The current theme id comes from Global. The isNumber test guards the parse in the
        // private overload, so a non-numeric id returns false instead of throwing.
        String item_id = Global.getCurAppLockResThemeID();

        if (Utils.isNumber(item_id) && isDefaultAppLockBg(item_id)) {
            return true;
        }

        return false;
    }

    private static boolean isDefaultAppLockBg(final String item_id) {
        // Precondition: item_id must parse as an int, or parseInt throws NumberFormatException;
        // both callers check Utils.isNumber first. The loop scans Global.couchAppLockBg and stops
        // at the first equal entry.
        boolean result = false;
        int id = Integer.parseInt(item_id);

        for (int bg_defs : Global.couchAppLockBg) {
            if (bg_defs == id) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static void setCallSreenBg(final SimpleDraweeView screenBg, final String item_id) {

        // When no URI can be built, the view keeps its current image. Otherwise the image is
        // decoded at no more than screen size and honours EXIF rotation. The old controller is
        // handed to the builder so Fresco can reuse it.
        Uri bgUri = getBackgroundThemeUri(item_id);

        if (bgUri != null) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(bgUri)
                    .setRequestPriority(Priority.HIGH)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(false)
                    .setOldController(screenBg.getController())
                    .setImageRequest(imageRequest)
                    .build();
            screenBg.setController(controller);
        }
    }

    /**
     * Poll period, in milliseconds despite the name.
     */
    private final static long rateSec = 500;
    /**
     * Give-up limit, in milliseconds: 5000 * 60 = 300000, which is five minutes.
     */
    private final static long timeOutSec = 5000 * 60;

    public static Observable<Long> permissionChecker() {

        // Emits a tick every 500 ms on RxJava's default computation scheduler, so hasPermission
        // runs off the main thread. The stream completes after the first tick on which access is
        // granted or the limit is met, and that tick is still emitted. Tick n arrives about (n +
        // 1) * 500 ms in, so aLong * 500 >= 300000 first holds at n = 600, about 300.5 s. The
        // stream does not say which condition ended it, so a subscriber asks hasPermission again.
        return Observable.interval(rateSec, TimeUnit.MILLISECONDS).takeUntil(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long aLong) {
                return (hasPermission() || aLong * rateSec >= timeOutSec);
            }
        });
    }

    @TargetApi(21)
    public static boolean isUsageAccessSetting() {

        boolean isUsageAccessSetting = false;

        PackageManager packageManager = PrivacyCall.getAppContext().getPackageManager();
        // Only the first resolved activity is inspected. The method returns true when that
        // activity is exported, since an unexported one cannot be started from this app; no match
        // gives false.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
                new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                PackageManager.MATCH_DEFAULT_ONLY);

        if (!resolveInfos.isEmpty()) {
            isUsageAccessSetting = resolveInfos.get(0)
                    .activityInfo.exported;
        }

        return isUsageAccessSetting;
    }

    public static boolean canDrawOverlays() {

        // Before API 23, overlay permission is granted at install time, so the method returns true
        // without asking.
        boolean isDrawOverlays = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isDrawOverlays = Settings.canDrawOverlays(PrivacyCall.getAppContext());
        }

        return isDrawOverlays;
    }

    public static boolean isImmediateLockMode() {
        // Any mode other than 1 counts as immediate, including unset or unknown values.
        return Global.getAppLockMode() != 1;
    }

    public static boolean diffRecentTaskModel() {

        boolean result = false;
        int value = -1;
        // Prefs key "diff_recent_task_model" caches the answer: -1 (absent) means not yet
        // computed, 1 means true and 0 means false.
        value = Prefs.getInstance().getInt("diff_recent_task_model", -1);

        if (value == -1) {
            // Whitespace is stripped and both strings are lowercased, so a model written with
            // spaces or capitals still matches. The result is stored, and later calls read only
            // the stored value.
            String model = Build.MODEL.replaceAll("\\s", "");
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(manufacturer)) {
                model = model.toLowerCase();
                manufacturer = manufacturer.toLowerCase();
                if (model.contains("oppor7s") && manufacturer.equals("oppo")) {
                    result = true;
                }
            }
            value = result ? 1 : 0;
            Prefs.getInstance().putInt("diff_recent_task_model", value);

        } else if (value == 1) {
            result = true;
        }

        return result;
    }

    public static boolean unUseSytemAppLock() {
        boolean result = false;
        // Uses the same matching as diffRecentTaskModel but has no cache, so it recomputes on
        // every call. It is true only for one model and manufacturer pair.
        String model = Build.MODEL.replaceAll("\\s", "");
        String manufacturer = Build.MANUFACTURER;

        if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(manufacturer)) {
            model = model.toLowerCase();
            manufacturer = manufacturer.toLowerCase();
            if (model.contains("redminote2") && manufacturer.equals("xiaomi")) {
                result = true;
            }
        }
        return result;
    }

    public static Intent getHomeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the home screen be launched from a Service or from the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static String getDefaultHomeLauncher() {
        final Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        // When several launchers exist and none is set as default, the resolved activity can be
        // the system chooser, so the returned package is not always a launcher.
        ResolveInfo resolveInfo = PrivacyCall.getAppContext().getPackageManager().resolveActivity(mHomeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.activityInfo.packageName;
    }

    public static Intent fingerPrintSettingIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Explicit component inside the settings package. Such a screen exists only on some
        // builds, so startFingerPrintSettingActivity checks hasFingerPrintSetting before starting
        // it.
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.fingerprint.FingerPrintSettingsUseFingerprint"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent fingerPrintActivitySettingIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.fingerprint.FingerprintMainSettingsActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent securitySettingIntent() {
        // Uses a public settings action instead of an explicit class name.
        Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent lockScreenMenuSettingIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.LockscreenMenuSettings"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent settingIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent samsungFingerPrintIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Generic sub-settings host. It is started with no extra selecting a page, so the page it
        // shows is left to the settings app.
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.SubSettings"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the system screen for registering a fingerprint, as the protect list does: Huawei's
     * fingerprint screen, Samsung's (else general settings), otherwise the fingerprint screen,
     * then security, then general settings. A screen that fails to start falls back to general
     * settings.
     */
    public static void startFingerPrintSettingActivity() {
        final Context context = PrivacyCall.getAppContext();
        try {
            // The first manufacturer branch opens nothing when its fingerprint screen is absent.
            // The final else starts settingIntent without checking that it resolves.
            if (isHuawei()) {
                if (hasFingerPrintActivitySetting()) {
                    context.startActivity(fingerPrintActivitySettingIntent());
                }
            } else if (isSamsung()) {
                if (hasSamsungFingerPrintSetting()) {
                    context.startActivity(samsungFingerPrintIntent());
                } else if (hasSetting()) {
                    context.startActivity(settingIntent());
                }
            } else if (hasFingerPrintSetting()) {
                context.startActivity(fingerPrintSettingIntent());
            } else if (hasSecuritySetting()) {
                context.startActivity(securitySettingIntent());
            } else {
                context.startActivity(settingIntent());
            }
        } catch (Exception e) {
            // A component can resolve yet still fail to start, for example with a
            // SecurityException from an unexported activity. General settings is then tried once,
            // and an exception from that start is not caught here.
            if (hasSetting()) {
                context.startActivity(settingIntent());
            }
        }
    }

    private static boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = PrivacyCall.getAppContext().getPackageManager();
        // MATCH_DEFAULT_ONLY limits the result to activities that accept CATEGORY_DEFAULT, which
        // is what startActivity needs for an implicit intent. For an explicit component, the check
        // reports whether that class is present.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static boolean hasFingerPrintSetting() {
        return isIntentAvailable(fingerPrintSettingIntent());
    }

    public static boolean hasSecuritySetting() {
        return isIntentAvailable(securitySettingIntent());
    }

    public static boolean hasFingerPrintNotRegistered() {
        return (Reprint.isHardwarePresent() && !Reprint.hasFingerprintRegistered());
    }

    public static boolean hasFingerPrintActivitySetting() {
        return isIntentAvailable(fingerPrintActivitySettingIntent());
    }

    public static boolean hasSamsungFingerPrintSetting() {
        return isIntentAvailable(samsungFingerPrintIntent());
    }

    public static boolean hasSetting() {
        return isIntentAvailable(settingIntent());
    }

    public static boolean isHuawei() {
        // Case-insensitive exact match on Build.MANUFACTURER; an empty value gives false.
        final String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer.toLowerCase().equals("huawei");
        }
        return false;
    }

    public static boolean isSamsung() {
        final String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer.toLowerCase().equals("samsung");
        }
        return false;
    }

    public static boolean isNexus5x() {
        boolean result = false;
        // The model must equal the string exactly once spaces are removed, unlike the contains
        // test in the other model checks, so a model name with a suffix does not match.
        String model = Build.MODEL.replaceAll("\\s", "").toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(manufacturer)) {
            model = model.toLowerCase();
            manufacturer = manufacturer.toLowerCase();
            if (model.equals("nexus5x") && manufacturer.equals("lge")) {
                result = true;
            }
        }
        return result;
    }
}
