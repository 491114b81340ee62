/*
 * Static helpers for one device maker: detect the manufacturer, open its auto-start settings
 * screen, and report per-operation permission state. Each permission check passes an AppOpsManager
 * field name from the string constants to the inherited checkOp, which resolves that name by
 * reflection and returns a mode that is compared with AppOpsManager.MODE_ALLOWED or MODE_ERRORED.
 * The settings intent is resolved against the package manager before it is started, so nothing
 * opens on a device without that activity. The storage and phone-state checks return true without
 * querying anything.
 */
package com.lanvinex.privacycall.utils.permission;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.lanvinex.privacycall.app.PrivacyCall;

import java.util.List;

public class AsusPermissionUtils extends BasePermissionUtils {
    /**
     * Each constant holds the name of a static AppOpsManager field, not an op code; checkOp reads
     * that field's int by reflection, so a name the running platform lacks makes checkOp return
     * MODE_ERRORED.
     */
    public static String OP_AUTO_RUN = "OP_AUTO_RUN";
    public static String OP_SYSTEM_ALERT_WINDOW = "OP_SYSTEM_ALERT_WINDOW";
    public static String CALL_PHONE = "OP_CALL_PHONE";
    public static String READ_CALL_LOG = "OP_READ_CALL_LOG";
    public static String READ_CONTACTS = "OP_READ_CONTACTS";
    public static String READ_SMS = "OP_READ_SMS";
    public static String SEND_SMS = "OP_SEND_SMS";
    public static String WRITE_CALL_LOG = "OP_WRITE_CALL_LOG";
    public static String WRITE_CONTACTS = "OP_WRITE_CONTACTS";
    public static String WRITE_SMS = "OP_WRITE_SMS";
    public static String READ_MMS = "OP_READ_SMS";
    public static String MODE_ALLOWED = "MODE_ALLOWED";


    public static boolean isAsus() {
        boolean res = false;
        try {
            // A null MANUFACTURER would throw here, and the catch leaves the answer false; the
            // match ignores case.
            res = Build.MANUFACTURER.equalsIgnoreCase("asus");
        } catch (Exception e) {
        }

        return res;
    }

    public static Intent toPermissionManager() {
        ComponentName comp = new ComponentName("com.asus.mobilemanager",
                "com.asus.mobilemanager.autostart.AutoStartActivity");
        // The explicit component set below selects the target activity; FLAG_ACTIVITY_NEW_TASK
        // lets the intent start from a non-Activity context such as the application context.
        Intent intent = new Intent("");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(comp);
        return intent;
    }

    /**
     * Resolves through the application context's package manager, not the caller's; true only when
     * at least one activity matches under MATCH_DEFAULT_ONLY, and false for a null intent.
     */
    private static boolean isIntentAvailable(Intent intent) {
        if (intent != null) {
            List<ResolveInfo> list = PrivacyCall.getAppContext().getPackageManager()
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void goToAutoStartManager(Context context) {
        // Checking availability first avoids starting an intent that doesn't resolve; any other
        // start failure is swallowed, so the caller gets no signal either way.
        try {
            if (hasIntentAutoStartManager()) {
                context.startActivity(toPermissionManager());
            }
        } catch (Exception e) {

        }
    }

    public static boolean hasIntentAutoStartManager() {
        return isIntentAvailable(toPermissionManager());
    }

    public static boolean isAutoRunAllowed() {
        // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_DEFAULT and checkOp's MODE_ERRORED fallback
        // all read as not allowed.
        return checkOp(PrivacyCall.getAppContext(), OP_AUTO_RUN) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isErrorAutoRunAllowed() {
        // True both when the system reports MODE_ERRORED and when checkOp's reflection failed,
        // since that is its fallback value; the two cases can't be told apart here.
        return checkOp(PrivacyCall.getAppContext(), OP_AUTO_RUN) == AppOpsManager.MODE_ERRORED;
    }

    public static boolean isFloatingWindowAllowed() {
        return checkOp(PrivacyCall.getAppContext(), OP_SYSTEM_ALERT_WINDOW) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * READ_CONTACT_GROUP
     */
    public static boolean isReadContactAllowed() {
        return checkOp(PrivacyCall.getAppContext(), READ_CONTACTS) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isWriteContactAllowed() {
        return checkOp(PrivacyCall.getAppContext(), WRITE_CONTACTS) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isStorageAllowed() {
        return true;
    }

    /**
     * READ_SMS_GROUP
     */
    public static boolean isReadSmsAllowed() {
        return checkOp(PrivacyCall.getAppContext(), READ_SMS) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isSendSmsAllowed() {
        return checkOp(PrivacyCall.getAppContext(), SEND_SMS) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isOutGoingCallAllowed() {
        return checkOp(PrivacyCall.getAppContext(), CALL_PHONE) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isReadCallLogAllowed() {
        return checkOp(PrivacyCall.getAppContext(), READ_CALL_LOG) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isWriteCallLogAllowed() {
        return checkOp(PrivacyCall.getAppContext(), WRITE_CALL_LOG) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isReadPhonestateAllowed() {
        return true;
    }


}
