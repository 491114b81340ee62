/*
 * Device-specific helpers used by VivoPermissionImpl: a manufacturer test, explicit intents for
 * two screens of another package, checks that those intents resolve, and per-permission checks.
 * Each permission check passes an app-op name from the string constants to the inherited checkOp
 * and compares the result with getModeAllowed(). Storage and phone state are reported as allowed
 * without any check. The launch methods start their intent and, when the context is an Activity,
 * suppress the transition animation.
 */
package com.lanvinex.privacycall.utils.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;

import java.util.List;

public class VivoPermissionUtils extends BasePermissionUtils {

    /**
     * Operation names passed as strings to the inherited checkOp. They are public and not final,
     * so reassigning one changes every check that reads it.
     */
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


    public static boolean isVivo() {
        boolean ret = false;
        try {
            // Compares Build.MANUFACTURER without regard to case. If the read throws, ret stays
            // false.
            if (Build.MANUFACTURER.equalsIgnoreCase("VIVO") ||
                    Build.MANUFACTURER.equalsIgnoreCase("Vivo") ||
                    Build.MANUFACTURER.equalsIgnoreCase("vivo")
                    ) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
        }

        return ret;
    }


    public static Intent toMainActivity() {
        Intent intent = new Intent("com.iqoo.secure.MainGuideActivity");
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
        // FLAG_ACTIVITY_NEW_TASK lets this intent start from a non-Activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    public static Intent toPermissionManager() {
        ComponentName cn = new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
        Intent intent = new Intent("");
        // The extras pass this app's package name and display title to the target screen.
        intent.putExtra("packagename", PrivacyCall.getAppContext().getPackageName());
        intent.putExtra("title", PrivacyCall.getAppContext().getString(R.string.app_name));
        intent.putExtra("accredit", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setComponent makes the intent explicit, so resolution targets that one component and the
        // empty action plays no part in choosing it.
        intent.setComponent(cn);
        return intent;
    }

    public static Intent toAlertWindowManager() {
        return null;
    }


    /**
     * True when at least one activity resolves the intent, so callers can skip startActivity and
     * avoid ActivityNotFoundException.
     */
    private static boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = PrivacyCall.getAppContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static boolean hasPermissionManagerActivity() {
        return isIntentAvailable(toPermissionManager());
    }

    public static void goToMainActivity(Context context) {
        context.startActivity(toMainActivity());
        // overridePendingTransition exists only on Activity, so other contexts start the screen
        // with the default animation.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.overridePendingTransition(0, 0);
        }
    }

    public static void gotToPermissionManagerActivity(Context context) {
        context.startActivity(toPermissionManager());
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Opens the main screen from toMainActivity, not the per-app permission screen that
     * gotToPermissionManagerActivity opens.
     */
    public static void goToPermissionManager(Context context) {
        goToMainActivity(context);
    }

    public static boolean hasMainActivity() {
        return isIntentAvailable(toMainActivity());
    }

    public static boolean isFloatingWindowAllowed() {
        // Allowed only when checkOp returns exactly the getModeAllowed() value for this op name;
        // any other mode counts as not allowed.
        return (checkOp(PrivacyCall.getAppContext(), OP_SYSTEM_ALERT_WINDOW) == getModeAllowed());
    }

    public static boolean isReadContactAllowed() {
        return (checkOp(PrivacyCall.getAppContext(), READ_CONTACTS) == getModeAllowed());
    }

    public static boolean isWriteContactAllowed() {
        return (checkOp(PrivacyCall.getAppContext(), WRITE_CONTACTS) == getModeAllowed());
    }

    public static boolean isStorageAllowed() {
        // No check is made, so the storage slot in getPermissionStatus reports 1 whenever
        // VivoPermissionImpl is in use and real statuses are filled in.
        return true;
    }

    public static boolean isReadSmsAllowed() {
        return (checkOp(PrivacyCall.getAppContext(), READ_SMS) == getModeAllowed());
    }

    public static boolean isSendSmsAllowed() {
        return (checkOp(PrivacyCall.getAppContext(), SEND_SMS) == getModeAllowed());
    }

    public static boolean isOutGoingCallAllowed() {
        return (checkOp(PrivacyCall.getAppContext(), CALL_PHONE) == getModeAllowed());
    }

    public static boolean isReadCallLogAllowed() {
        return (checkOp(PrivacyCall.getAppContext(), READ_CALL_LOG) == getModeAllowed());
    }

    public static boolean isWriteCallLogAllowed() {
        return (checkOp(PrivacyCall.getAppContext(), WRITE_CALL_LOG) == getModeAllowed());
    }

    public static boolean isReadPhonestateAllowed() {
        return true;
    }


}
