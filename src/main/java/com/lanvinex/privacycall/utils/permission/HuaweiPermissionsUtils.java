/*
 * Detects one manufacturer's devices and opens its system-manager screens: the permission manager,
 * a floating-view monitor screen and a protected-apps list. Each intent is resolved against the
 * application's package manager before use, and goToSettingManager picks a screen from the leading
 * number of the system manager app's version name, falling back to the protected-apps list. That
 * list is launched by running an am start shell command, with the user serial added on API 17 and
 * later, rather than through startActivity.
 */
package com.lanvinex.privacycall.utils.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class HuaweiPermissionsUtils {

    public static boolean isHuawei() {
        boolean res = false;
        try {
            // The model match is tested first and forces false whatever the manufacturer; the
            // manufacturer test accepts exactly three spellings.
            if (Build.MODEL.equals("Nexus 6P")) {
                res = false;
            } else if (Build.MANUFACTURER.equals("Huawei") || Build.MANUFACTURER.equals("HUAWEI") || Build.MANUFACTURER.equals("huawei")) {
                res = true;
            }
        } catch (Exception e) {
        }

        return res;
    }

    public static void goToPermissionManager(Context context) {
        // The context must be an Activity: the cast below throws ClassCastException otherwise,
        // after the activity has already started; overridePendingTransition(0, 0) removes the
        // transition animation.
        if (hasIntentPermissionManager()) {
            context.startActivity(toPermissionManager());
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void goToDropZoneManager(Context context) {
        if (hasIntentDropZonePermissionManager()) {
            context.startActivity(toDropZoneManager());
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Takes no Context because the launch goes through a shell command, not startActivity.
     */
    public static void gotToProtectManager() {
        if (hasIntentProtectPermissionManager()) {
            startHuaweiProtectedApps();
        }
    }

    /**
     * Returns the number before the first dot of the app's versionName, e.g. "4.0.2" gives 4; a
     * missing package, a null or empty name, or a non-numeric prefix gives 0.
     */
    public static int getSystemManagerFirstVersion(Context context) {
        String version = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.huawei.systemmanager", 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        int versionInt = 0;
        if (!TextUtils.isEmpty(version)) {
            try {
                versionInt = Integer.parseInt(version.split("\\.")[0]);

            } catch (Exception e) {
            }
        }

        return versionInt;
    }


    public static boolean goToSettingManager(Context context) {
        // The permission manager is used only when the major version exceeds 3 and its screen
        // resolves; "3.1" gives 3, and an unknown version gives 0, so both fall to the
        // protected-apps screen. Returns false only when neither screen resolves.
        if (getSystemManagerFirstVersion(context) > 3 && hasIntentPermissionManager()) {
            goToPermissionManager(context);
        } else if (hasIntentProtectPermissionManager()) {
            gotToProtectManager();
        } else {
            return false;
        }

        return true;
    }


    public static Intent toPermissionManager() {
        // With the class set explicitly, resolution goes by component, so the action does not
        // narrow the match.
        Intent intent = new Intent("huawei.intent.action.HSM_PERMISSION_MANAGER");
        ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        intent.setClassName(comp.getPackageName(), comp.getClassName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Intent for Huawei's protected apps screen
     *
     * @return Intent
     */

    public static Intent toProtectAppManager() {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        intent.setComponent(comp);

        // addFlags keeps existing flags where setFlags replaces them; on this fresh intent both
        // give the same result.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent toDropZoneManager() {
        Intent intent = new Intent();

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
        return intent;
    }


    public static boolean hasIntentProtectPermissionManager() {
        return isIntentAvailable(toProtectAppManager());
    }

    public static boolean hasIntentDropZonePermissionManager() {
        return isIntentAvailable(toDropZoneManager());
    }

    public static boolean hasIntentPermissionManager() {
        return isIntentAvailable(toPermissionManager());
    }

    /**
     * Unlike the other manufacturers' versions this one has no null check; every caller passes a
     * freshly built intent.
     */
    private static boolean isIntentAvailable(Intent intent) {
        List<ResolveInfo> list = PrivacyCall.getAppContext().getPackageManager()
                .queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;

    }

    private static void startHuaweiProtectedApps() {
        try {
            // Started with "am start" instead of startActivity. The process is waited on and its
            // streams are closed; its output and exit code are ignored.
            String cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            // The --user option is added only from API 17, where user serial numbers can be read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cmd += " --user " + getUserSerial(PrivacyCall.getAppContext());
            }
            Process process = Runtime.getRuntime().exec(cmd);
            try {
                // Blocks the calling thread until am exits; the finally closes all three streams
                // even if the wait is interrupted.
                process.waitFor();
            } finally {
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
            }
        } catch (IOException ignored) {
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static String getUserSerial(Context context) {
        //noinspection ResourceType
        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) return "";

        try {
            // Process.myUserHandle and UserManager.getSerialNumberForUser are reached by
            // reflection; any failure there returns an empty string.
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            } else {
                return "";
            }
        } catch (Exception e) {
        }
        return "";
    }
}
