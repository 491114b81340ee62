/*
 * Detects one manufacturer's devices, opens its permission and floating-window settings screens,
 * and answers permission checks from flags kept in OppoDbHelper instead of asking the system.
 * toPermissionManager chooses between two security-center packages by whether the floating-window
 * screen resolves, so each call runs a package-manager query. The ROM version, read from a system
 * property through a getprop process, decides whether the floating window counts as allowed.
 * setTrustAllowed and setFloatingWindowAllowed write flags that the matching getters read back.
 */
package com.lanvinex.privacycall.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.helper.OppoDbHelper;
import com.lanvinex.privacycall.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class OppoPermissionUtils {
    private static final String TAG = "OppoPermissionUtils";

    public static boolean isOppo() {
        boolean res = false;
        try {
            res = Build.MANUFACTURER.equalsIgnoreCase("oppo");
        } catch (Exception e) {
        }

        return res;
    }

    public static Intent toPermissionManager() {
        Intent intent = new Intent("com.oppo.safe.permission.PermissionManagerActivity");
        // When the first package's floating-window activity resolves, that package is taken as
        // installed and its permission screen is used; otherwise the second package's screen is
        // targeted without a check.
        if (hasAlertWindowManager()) {
            intent.setClassName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.PermissionManagerActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setClassName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    public static Intent toAlertWindowManager() {
        Intent intent = new Intent("action.coloros.safecenter.FloatWindowListActivity");
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    private static boolean isIntentAvailable(Intent intent) {
        List<ResolveInfo> list = PrivacyCall.getAppContext().getPackageManager()
                .queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;

    }

    public static boolean hasPermissionManager() {
        return isIntentAvailable(toPermissionManager());
    }

    public static boolean hasAlertWindowManager() {
        return isIntentAvailable(toAlertWindowManager());
    }

    public static void goToPermissionManager(Context context) {
        // Starts without checking availability; an intent that doesn't resolve makes startActivity
        // throw ActivityNotFoundException, so callers check hasPermissionManager or
        // hasAlertWindowManager first. The transition override runs only for an Activity.
        context.startActivity(toPermissionManager());
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void goToAlertWindowManager(Context context) {
        context.startActivity(toAlertWindowManager());
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static boolean isFloatingWindowAllowed() {
        // E.g. version 210 with the stored flag false returns true, while version 310 returns the
        // flag as stored; a missing property gives version 0, which is below 300 and so also
        // counts as allowed.
        boolean isAllowedFloatingWindow = OppoDbHelper.getInstance().isAllowedFloatingWindow();

        // Below ROM version 300 the floating window counts as allowed
        return (osVersion() < 300 && !isAllowedFloatingWindow) ? true : OppoDbHelper.getInstance().isAllowedFloatingWindow();
    }

    /**
     * READ_CONTACT_GROUP
     */
    public static boolean isReadContactAllowed() {
        return OppoDbHelper.getInstance().isAllowedReadContacts();
    }

    public static boolean isWriteContactAllowed() {
        return OppoDbHelper.getInstance().isAllowedWriteContacts();
    }

    public static boolean isStorageAllowed() {
        return true;
    }

    /**
     * READ_SMS_GROUP
     */
    public static boolean isReadSmsAllowed() {
        return OppoDbHelper.getInstance().isAllowedReadSms();
    }

    public static boolean isSendSmsAllowed() {
        return OppoDbHelper.getInstance().isAllowedSendSms();
    }

    public static boolean isOutGoingCallAllowed() {
        return true;
    }

    public static boolean isReadCallLogAllowed() {
        return OppoDbHelper.getInstance().isAllowedReadCallLog();
    }

    public static boolean isWriteCallLogAllowed() {
        return OppoDbHelper.getInstance().isAllowedWriteCallLog();
    }


    public static boolean isReadPhonestateAllowed() {
        return true;
    }

    public static boolean isTrustAllowed() {
        return OppoDbHelper.getInstance().isAllowedTrust();
    }

    public static void setTrustAllowed(boolean isAllowed) {
        try {
            // Storage errors are swallowed, so a failed write is not reported to the caller.
            OppoDbHelper.getInstance().setAllowedTrust(isAllowed);
        } catch (Exception e) {

        }
    }

    public static void setFloatingWindowAllowed(boolean isAllowed) {
        try {
            OppoDbHelper.getInstance().setAllowedFloatingWindow(isAllowed);
        } catch (Exception e) {

        }
    }

    public static int osVersion() {
        String osVer = "ro.build.version.opporom";
        String value = getSystemProperty(osVer);
        int version = 0;

        if (!TextUtils.isEmpty(value)) {
            // Keeps only the digits, e.g. "V3.0.0" becomes "300" and parses to 300, while "V2.1"
            // becomes "21"; versions are compared as these joined digits.
            value = value.toLowerCase().replaceAll("[^\\d]", "").replace("\\s", "");
            LogUtils.v("DEBUG400", "value : " + value);
            version = Integer.parseInt(value);
        }


        return version;
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Returns the first line getprop prints, or null when the process can't be started or
            // read.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader
                    (p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LogUtils.e(TAG, "Unable to read sysprop " + ex.getMessage());
            return null;
        } finally {
            if (p != null) {
                // destroy ends the getprop process once its first line is read; the reader is
                // closed again here whatever happened, and a second close of a closed reader has
                // no effect.
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "Exception while closing InputStream " + e.getMessage());
                }
            }
        }

        return line;
    }
}
