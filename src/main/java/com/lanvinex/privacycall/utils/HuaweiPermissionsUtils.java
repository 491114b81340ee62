/*
 * Detects a Huawei device from Build.MANUFACTURER and opens the Huawei system manager's
 * protected-apps screen. goToPermissionManager first resolves the explicit intent built by
 * toPermissionManager against the package manager. Only when an activity matches does it launch
 * the screen through an "am start" shell command, adding the current user's serial number on
 * Android 4.2 and later. All lookups use the application context from PrivacyCall, so none of
 * these methods take a Context.
 */
package com.lanvinex.privacycall.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.lanvinex.privacycall.app.PrivacyCall;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class HuaweiPermissionsUtils {

    /**
     * Matches only the three spellings listed, so a mixed-case value such as "HuaWei" returns
     * false; a null manufacturer throws inside the try and also yields false.
     */
    public static boolean isHuawei() {
        boolean isHuawei = false;
        try {
            if (Build.MANUFACTURER.equals("Huawei")
                    || Build.MANUFACTURER.equals("HUAWEI")
                    || Build.MANUFACTURER.equals("huawei")) {
                isHuawei = true;
            }
        } catch (Exception e) {
        }
        return isHuawei;
    }

    public static void goToPermissionManager() {
        // The launch is skipped when the protected-apps activity does not resolve, so on other
        // devices the call does nothing.
        if (hasIntentPermissionManager()) {
            startHuaweiProtectedApps();
        }
    }

    /**
     * Builds an explicit component intent, so resolution succeeds only if that exact activity
     * exists; FLAG_ACTIVITY_NEW_TASK lets it be started outside an activity's task.
     */
    public static Intent toPermissionManager() {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 권한 관리 화면 Intent가 존재하는지 확인한다.
     *
     * @return 권한 관리 화면 Intent가 존재하면, true를 반환하고 그렇지 않으면 false를 반환한다.
     */
    public static boolean hasIntentPermissionManager() {
        final Intent intent = toPermissionManager();
        return isIntentAvailable(intent);
    }

    private static boolean isIntentAvailable(Intent intent) {
        PackageManager packageManager = PrivacyCall.getAppContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity resolves under MATCH_DEFAULT_ONLY.
        return list.size() > 0;
    }

    private static void startHuaweiProtectedApps() {
        try {
            String cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cmd += " --user " + getUserSerial(PrivacyCall.getAppContext());
            }
            // waitFor blocks the calling thread until the shell command exits, and the finally
            // closes all three process streams even if the wait is interrupted.
            Process process = Runtime.getRuntime().exec(cmd);
            try {
                process.waitFor();
            } finally {
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
            }
        } catch (IOException ignored) {
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the interrupted waitFor so callers further up
            // can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private static String getUserSerial(Context context) {
        //noinspection ResourceType
        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) return "";

        // Looked up by reflection: the serial number of the current user, or "" if unavailable
        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle");
            // myUserHandle is static, so the receiver passed to invoke is ignored; the class of
            // the returned handle is then used as the parameter type to find
            // getSerialNumberForUser.
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class);

            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            } else {
                return "";
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
