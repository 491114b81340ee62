/*
 * Detects MIUI by reading system build properties, reports whether the app holds individual
 * runtime permissions, and builds or launches intents for the MIUI permission editor, auto-start
 * and root managers, with the stock app-details screen as the fallback. Version detection flows
 * from getVersionName through getMiuiVersion into goToPermissionManager and
 * hasIntentPermissionManager. Those two pick a version-specific intent builder and check it with
 * isIntentAvailable before it is started. The permission checks share one pattern: AppOpsManager
 * on KitKat and later, an application-info flag bit before that, and true when anything throws.
 * setStatusBar reaches MIUI window flags by reflection and does nothing when they are absent. All
 * members are static and keep no state between calls.
 */
package com.lanvinex.privacycall.utils.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.BuildProperties;
import com.lanvinex.privacycall.utils.LogUtils;

import ezy.assist.compat.SettingsCompat;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class XiaomiPermissionsUtils {

    /**
     * Status bar looks applied by setStatusBar; each maps to a different pair of arguments for the
     * window's extra-flags method.
     */
    public enum StatusBarMode {
        TRANSPARENT,
        TRANSPARENT_DARK_TEXT,
        DARK_TEXT_CLEAN,
    }

    public static final String TAG = "XiaomiPermissionsUtils";

    /**
     * System property keys; isMIUI treats the device as MIUI when any one of these three is set.
     */
    public static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    /**
     * Version names compared as exact strings against getVersionName; getMiuiVersion instead
     * strips the leading letter, so "V6" becomes 6.
     */
    public static final String MIUI_V5 = "V5";
    public static final String MIUI_V6 = "V6";
    public static final String MIUI_V7 = "V7";


    /**
     * 判断是否为 MIUI 系统
     */
    public static boolean isMIUI() {
        // Starts false, so an IOException while reading the properties reports a non-MIUI device.
        boolean result = false;
        try {
            BuildProperties prop = BuildProperties.newInstance();
            // Passing null as the default lets a missing key read as null; a single present key is
            // enough for a true result.
            result = prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException ignored) {
        }
        return result;
    }

    /**
     * 判断是否为miuiV5系统
     */
    public static boolean isMIUIV5() {
        // equals on the constant side, so a null or empty version name yields false rather than
        // throwing.
        return MIUI_V5.equals(XiaomiPermissionsUtils.getVersionName());
    }

    /**
     * 判断是否为miui v6系统
     */
    public static boolean isMIUIV6() {
        return MIUI_V6.equals(XiaomiPermissionsUtils.getVersionName());
    }

    /**
     * 获取 MIUI 版本号名.
     */
    public static String getVersionName() {
        try {
            final BuildProperties prop = BuildProperties.newInstance();
            // No default is passed here, so a missing key yields whatever the one-argument lookup
            // returns; getMiuiVersion guards against a null result.
            return prop.getProperty(KEY_MIUI_VERSION_NAME);
        } catch (final IOException e) {
            // An unreadable property file gives the empty string, which the isMIUIV checks treat
            // as no match and getMiuiVersion turns into -1 because substring(1) on it throws.
            return "";
        }
    }

    /**
     * 获取 MIUI 版本号
     *
     * @return 版本号, 无法解析时返回 -1
     */
    public static int getMiuiVersion() {
        final String version = XiaomiPermissionsUtils.getVersionName();
        try {
            if (version != null) {
                // Drops the first character and parses the rest: "V7" gives 7, while a name such
                // as "V7.5" or one with a non-numeric suffix throws and falls through to -1.
                return Integer.parseInt(version.substring(1));
            }
        } catch (final Exception e) {
            LogUtils.e(TAG, "get miui version code error, version : " + version);
        }
        // Reached for a null name or any parse failure.
        return -1;
    }


    /***************
     * 判断权限
     ******************/

    public static boolean isAlertWindowAllowed() {
        // Delegates to the SettingsCompat overlay check, always using the application context
        // rather than a caller's context.
        return SettingsCompat.canDrawOverlays(PrivacyCall.getAppContext());
    }

    public static boolean isReadContactAllowed() {
        // Default true: it stands when the pre-KitKat flag bit is set or when any step throws.
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                // Asks AppOps about the op for the current Binder calling uid and this app's
                // package; only MODE_ALLOWED counts, so ignored, errored or default modes all give
                // false.
                int state = appOpsMgr.checkOp(AppOpsManager.OPSTR_READ_CONTACTS, Binder.getCallingUid(),
                        PrivacyCall.getAppContext().getPackageName());
                return state == AppOpsManager.MODE_ALLOWED;
            }
            // Before KitKat the answer comes from bit 0x8000000 of the application's flags: a
            // clear bit means denied, a set bit leaves the default true.
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Same AppOps-then-flag pattern as isReadContactAllowed, for the write-contacts op.
     */
    public static boolean isWriteContactAllowed() {
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                int state = appOpsMgr.checkOp(AppOpsManager.OPSTR_WRITE_CONTACTS, Binder.getCallingUid(),
                        PrivacyCall.getAppContext().getPackageName());
                return state == AppOpsManager.MODE_ALLOWED;
            }
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Same pattern, but two ops are checked at once.
     */
    public static boolean isStorageAllowed() {
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                int state = appOpsMgr.checkOp(AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE,
                        Binder.getCallingUid(), PrivacyCall.getAppContext().getPackageName());
                int stateTwo = appOpsMgr.checkOp(AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE,
                        Binder.getCallingUid(), PrivacyCall.getAppContext().getPackageName());
                // Storage counts as allowed only when both the read and the write op are
                // MODE_ALLOWED; either one alone gives false.
                return state == AppOpsManager.MODE_ALLOWED && stateTwo == AppOpsManager.MODE_ALLOWED;
            }
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Same AppOps-then-flag pattern, for reading SMS.
     */
    public static boolean isReadSmsAllowed() {
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                int state = appOpsMgr.checkOp(AppOpsManager.OPSTR_READ_SMS, Binder.getCallingUid(),
                        PrivacyCall.getAppContext().getPackageName());
                return state == AppOpsManager.MODE_ALLOWED;
            }
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Same pattern, for sending SMS.
     */
    public static boolean isSendSmsAllowed() {
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                int state = appOpsMgr.checkOp(AppOpsManager.OPSTR_SEND_SMS, Binder.getCallingUid(),
                        PrivacyCall.getAppContext().getPackageName());
                return state == AppOpsManager.MODE_ALLOWED;
            }
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Same pattern, for receiving SMS.
     */
    public static boolean isReceiveSMSAllowed() {
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                int state = appOpsMgr.checkOp(AppOpsManager.OPSTR_RECEIVE_SMS, Binder.getCallingUid(),
                        PrivacyCall.getAppContext().getPackageName());
                return state == AppOpsManager.MODE_ALLOWED;
            }
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Same pattern, using the call-phone op.
     */
    public static boolean isOutGoingCallAllowed() {
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                int state = appOpsMgr.checkOp(AppOpsManager.OPSTR_CALL_PHONE, Binder.getCallingUid(),
                        PrivacyCall.getAppContext().getPackageName());
                return state == AppOpsManager.MODE_ALLOWED;
            }
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Same pattern, for reading the call log.
     */
    public static boolean isReadCallLogAllowed() {
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                int state = appOpsMgr.checkOp(AppOpsManager.OPSTR_READ_CALL_LOG, Binder.getCallingUid(),
                        PrivacyCall.getAppContext().getPackageName());
                return state == AppOpsManager.MODE_ALLOWED;
            }
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    public static boolean isWriteCallLogAllowed() {
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and later this returns true without consulting AppOps; only older
                // releases reach the flag test.
                return true;
            }
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Same AppOps-then-flag pattern, for reading phone state.
     */
    public static boolean isReadPhonestateAllowed() {
        boolean allowed = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsMgr = (AppOpsManager) PrivacyCall.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
                int state = appOpsMgr.checkOp(AppOpsManager.OPSTR_READ_PHONE_STATE, Binder.getCallingUid(),
                        PrivacyCall.getAppContext().getPackageName());
                return state == AppOpsManager.MODE_ALLOWED;
            }
            if ((PrivacyCall.getAppContext().getApplicationInfo().flags & 0x8000000) != 0x8000000) {
                allowed = false;
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }


    /**
     * 到miui的权限管理页面
     */
    public static void goToPermissionManager(Context context) {
        try {
            // A -1 from a missing or unparsable name falls to the last branch, so unknown versions
            // and versions above 7 all use the V7 screen.
            final int version = XiaomiPermissionsUtils.getMiuiVersion();
            if (version == 5) {
                XiaomiPermissionsUtils.goToMiuiPermissionActivity_V5(context);
            } else if (version == 6) {
                XiaomiPermissionsUtils.goToMiuiPermissionActivity_V6(context);
            } else if (version == 7) {
                XiaomiPermissionsUtils.goToMiuiPermissionActivity_V7(context);
            } else {
                XiaomiPermissionsUtils.goToMiuiPermissionActivity_V7(context);
            }
        } catch (Exception e) {
            // Any exception from a launcher, such as startActivity failing, lands on the stock
            // app-details screen.
            XiaomiPermissionsUtils.gotToDefaultSettingActivity(context);
        }
    }

    /**
     * Reports whether the screen goToPermissionManager would choose resolves to an activity, using
     * the same version dispatch and returning false on any exception.
     */
    public static boolean hasIntentPermissionManager(Context context) {
        try {
            final int version = XiaomiPermissionsUtils.getMiuiVersion();
            if (version == 5) {
                return isIntentAvailable(toPermissionManager_v5(context), context);
            } else if (version == 6) {
                return isIntentAvailable(toPermissionManager_v6(context), context);
            } else if (version == 7) {
                return isIntentAvailable(toPermissionManager_v7(context), context);
            } else {
                return isIntentAvailable(toPermissionManager_v7(context), context);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the system app-details page for this package through a package: URI; NEW_TASK lets it
     * start from a non-Activity context.
     */
    public static Intent toPermissionManager_v5(Context context) {
        final String packageName = context.getPackageName();
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Targets the security center's permission editor explicitly and names this app in the
     * extra_pkgname extra.
     */
    public static Intent toPermissionManager_v6(Context context) {
        final Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Builds the same intent as toPermissionManager_v6.
     */
    public static Intent toPermissionManager_v7(Context context) {
        final Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * App-details intent without NEW_TASK; gotToDefaultSettingActivity adds that flag before
     * starting it.
     */
    public static Intent toPermissionManager(Context context) {
        final Uri packageURI = Uri.parse("package:" + context.getPackageName());
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    public static void goToMiuiPermissionActivity_V5(Context context) {
        Intent intent = XiaomiPermissionsUtils.toPermissionManager_v5(context);
        // Checking resolution first means a missing activity is logged and redirected instead of
        // making startActivity throw.
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent);
        } else {
            LogUtils.e(TAG, "intent is not available!");
            gotToDefaultSettingActivity(context);
        }
        // Only the V5 launcher turns off the transition animation, and it does so even after
        // falling back to the default screen.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void goToMiuiPermissionActivity_V6(Context context) {
        Intent intent = XiaomiPermissionsUtils.toPermissionManager_v6(context);
        // Same resolve-then-start-or-fall-back flow as the V5 launcher, without the animation
        // override.
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent);
        } else {
            LogUtils.e(TAG, "Intent is not available!");
            gotToDefaultSettingActivity(context);
        }
    }

    public static void goToMiuiPermissionActivity_V7(Context context) {
        Intent intent = XiaomiPermissionsUtils.toPermissionManager_v7(context);
        // Same flow as the V6 launcher, using the V7 intent.
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent);
        } else {
            LogUtils.e(TAG, "Intent is not available!");
            gotToDefaultSettingActivity(context);
        }
    }

    /**
     * Returns null when a required package lookup fails, which lets toFloatWindowPermission fall
     * back to the app-details intent.
     */
    public static Intent toPermissionManager(Context context, String packageName) {
        Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
        PackageInfo info;

        // The V5 editor lives in the settings package and takes the target's uid, so the target
        // package must be installed to read that uid.
        if ("V5".equals(getVersionName())) {
            try {
                info = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            i.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
            i.putExtra("extra_package_uid", info.applicationInfo.uid);
        } else {
            // Later versions only need the security center package to be present; if it is absent,
            // the method returns null.
            try {
                context.getPackageManager().getPackageInfo("com.miui.securitycenter",
                        PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            i.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            i.putExtra("extra_pkgname", packageName);
        }
        return i;
    }

    /**
     * Action-only intent with no component or package set, so any activity that answers the action
     * resolves it.
     */
    public static Intent toAutoStartPermission() {
        Intent i = new Intent();
        i.setAction("miui.intent.action.OP_AUTO_START");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        return i;
    }

    /**
     * 跳转到miui的悬浮窗权限管理列表页面
     */
    public static Intent toFloatWindowPermission(Context context, String pkgName) {
        // Built first as the fallback for V5 and for a null result from toPermissionManager.
        final Uri packageURI = Uri.parse("package:" + pkgName);
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // miui v5 直接使用应用详情页
        if (isMIUIV5()) {
            return intent;
        }

        Intent mintent = toPermissionManager(context, pkgName);
        if (mintent != null) {
            return mintent;
        } else {
            return intent;
        }
    }

    /**
     * Action-only intent, like toAutoStartPermission, resolved by whatever answers the
     * root-manager action.
     */
    public static Intent toRootPermission() {
        Intent i = new Intent();
        i.setAction("miui.intent.action.ROOT_MANAGER");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        return i;
    }


    public static void setStatusBar(Window window, StatusBarMode mode) {
        try {
            // The MIUI flag constants are looked up by reflection; where that class is missing,
            // Class.forName throws and the catch turns the call into a no-op.
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field transparentFlagField = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            int transparent = transparentFlagField.getInt(null);
            Field darkModeFlagField = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkMode = darkModeFlagField.getInt(null);

            // setExtraFlags is not part of the public Window API, so it is also found by
            // reflection.
            Method setExtraFlags = Window.class.getMethod("setExtraFlags", int.class, int.class);
            // TRANSPARENT passes the transparent flag in both arguments, TRANSPARENT_DARK_TEXT
            // passes the OR of both flags in both, and DARK_TEXT_CLEAN passes 0 with the dark-mode
            // flag as the second argument.
            switch (mode) {
                case TRANSPARENT:
                    setExtraFlags.invoke(window, transparent, transparent);
                    break;
                case TRANSPARENT_DARK_TEXT:
                    setExtraFlags.invoke(window, transparent | darkMode, transparent | darkMode);
                    break;
                case DARK_TEXT_CLEAN:
                    setExtraFlags.invoke(window, 0, darkMode);
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**********************util**********************/

    /**
     * 判断intent是否可用
     */
    public static boolean isIntentAvailable(Intent intent, Context context) {
        // A null intent, which toPermissionManager(Context, String) can return, reports
        // unavailable instead of throwing.
        if (intent == null)
            return false;
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones
        // startActivity can reach implicitly.
        return context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static void gotToDefaultSettingActivity(Context context) {
        try {
            // Last-resort fallback: it starts app details only when that resolves and swallows any
            // Exception, so callers never get one from here.
            Intent intent = toPermissionManager(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentAvailable(intent, context)) {
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }
}
