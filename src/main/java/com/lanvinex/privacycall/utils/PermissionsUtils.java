/*
 * Exposes device permission queries and a jump to a permission settings screen as static calls
 * that forward to one PermissionsImpl chosen when the class loads. The static initializer tests
 * for MIUI first and Huawei second, falling back to DefaultPermissionImpl, so a device matching
 * both checks gets the Xiaomi behaviour. Xiaomi checks go to XiaomiPermissionsUtils, Huawei
 * navigation goes to HuaweiPermissionsUtils, and MarshmallowPermissionImpl queries runtime
 * permissions through ContextCompat. getPermissionArrayList and getPermissionStatus turn eight of
 * the checks into a fixed-length list of status codes.
 */
package com.lanvinex.privacycall.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.lanvinex.privacycall.app.PrivacyCall;

import java.util.ArrayList;
import java.util.List;

public final class PermissionsUtils {
    /**
     * Assigned by the static block at the end of the class, which runs during class initialization
     * before any static method here executes; the field is neither private nor final, so code in
     * the same package can replace the implementation.
     */
    static PermissionsImpl IMPL;

    /**
     * True only for the Xiaomi implementation; the other three return false.
     */
    public static boolean isThirdParty() {
        return IMPL.isThirdParty();
    }

    /**
     * False only for DefaultPermissionImpl; the Huawei, Xiaomi and Marshmallow implementations
     * return true, and getPermissionArrayList uses it as its first gate.
     */
    public static boolean hasPermissionManager() {
        return IMPL.hasPermissionManager();
    }

    public static boolean isAlertWindowAllowed() {
        return IMPL.isAlertWindowAllowed();
    }

    public static boolean isReadContactAllowed() {
        return IMPL.isReadContactAllowed();
    }

    public static boolean isWriteContactAllowed() {
        return IMPL.isWriteContactAllowed();
    }

    public static boolean isStorageAllowed() {
        return IMPL.isStorageAllowed();
    }

    public static boolean isReadSmsAllowed() {
        return IMPL.isReadSmsAllowed();
    }

    public static boolean isSendSmsAllowed() {
        return IMPL.isSendSmsAllowed();
    }

    public static boolean isOutGoingCallAllowed() {
        return IMPL.isOutGoingCallAllowed();
    }

    public static boolean isReadCallLogAllowed() {
        return IMPL.isReadCallLogAllowed();
    }

    public static boolean isWriteCallLogAllowed() {
        return IMPL.isWriteCallLogAllowed();
    }

    public static boolean isReadPhonestateAllowed() {
        return IMPL.isReadPhonestateAllowed();
    }

    /**
     * What happens depends on IMPL: nothing for the default implementation, the shell-launched
     * protected-apps screen on Huawei, and the Xiaomi helper on MIUI.
     */
    public static void goToPermissionManager(Context context) {
        IMPL.goToPermissionManager(context);
    }

    /**
     * Every implementation returns Build.MANUFACTURER, so the result does not depend on which IMPL
     * was chosen.
     */
    public static String getRomName() {
        return IMPL.getRomName();
    }

    /**
     * Calls the detection helper directly rather than IMPL, so this reports the device even if
     * IMPL has been replaced.
     */
    public static boolean isXiaomi() {
        return XiaomiPermissionsUtils.isMIUI();
    }

    public static boolean isHuawei() {
        return HuaweiPermissionsUtils.isHuawei();
    }

    /**
     * Always false for the default and Huawei implementations; the Xiaomi and Marshmallow versions
     * AND the individual checks together and stop at the first denial.
     */
    public static boolean isAllPermissionAllowed() {
        return IMPL.isAllPermissionAllowed();
    }

    public static boolean hasIntentPermissionManager(Context context) {
        return IMPL.hasIntentPermissionManager(context);
    }

    public static ArrayList<Integer> getPermissionArrayList() {
        ArrayList<Integer> ret = new ArrayList<>();

        // Status codes are filled in only when a permission manager exists and the device is MIUI;
        // on Huawei, hasPermissionManager is true but isXiaomi is false, so the list is all zeros.
        boolean isHavePermission = PermissionsUtils.hasPermissionManager() && PermissionsUtils.isXiaomi();
        // Always yields exactly eight entries, one per index handled by getPermissionStatus, so
        // callers can address them by position; for example, a MIUI device allowing only contact
        // reading gives [2, 1, 2, 2, 2, 2, 2, 2].
        for (int i = 0; i < 8; i++) {
            if (isHavePermission == false) {
                ret.add(0);
                continue;
            }

            ret.add(getPermissionStatus(i));
        }
        return ret;
    }

    // Returns 1 if the permission at idx is allowed, 2 if not, 0 for an unknown idx
    public static int getPermissionStatus(int idx) {
        int ret = 0;

        // Index order is 0 overlay window, 1 read contacts, 2 write contacts, 3 storage, 4 read
        // SMS, 5 send SMS, 6 outgoing call, 7 read call log; write call log and phone state have
        // no index here.
        switch (idx) {
            case 0:
                if (PermissionsUtils.isAlertWindowAllowed()) {
                    ret = 1;
                } else {
                    ret = 2;
                }
                break;
            case 1:
                if (PermissionsUtils.isReadContactAllowed()) {
                    ret = 1;
                } else {
                    ret = 2;
                }
                break;
            case 2:
                if (PermissionsUtils.isWriteContactAllowed()) {
                    ret = 1;
                } else {
                    ret = 2;
                }
                break;
            case 3:
                if (PermissionsUtils.isStorageAllowed()) {
                    ret = 1;
                } else {
                    ret = 2;
                }
                break;
            case 4:
                if (PermissionsUtils.isReadSmsAllowed()) {
                    ret = 1;
                } else {
                    ret = 2;
                }
                break;
            case 5:
                if (PermissionsUtils.isSendSmsAllowed()) {
                    ret = 1;
                } else {
                    ret = 2;
                }
                break;
            case 6:
                if (PermissionsUtils.isOutGoingCallAllowed()) {
                    ret = 1;
                } else {
                    ret = 2;
                }
                break;
            case 7:
                if (PermissionsUtils.isReadCallLogAllowed()) {
                    ret = 1;
                } else {
                    ret = 2;
                }
                break;
        }

        return ret;
    }

    /**
     * Each implementation serves one device family; each method answers a single permission
     * question for this app or performs navigation, while getRomName and isThirdParty describe the
     * device.
     */
    interface PermissionsImpl {
        boolean isThirdParty();

        boolean hasPermissionManager();

        boolean isAlertWindowAllowed();

        boolean isReadContactAllowed();

        boolean isWriteContactAllowed();

        boolean isStorageAllowed();

        boolean isReadSmsAllowed();

        boolean isSendSmsAllowed();

        boolean isOutGoingCallAllowed();

        boolean isReadCallLogAllowed();

        boolean isWriteCallLogAllowed();

        boolean isReadPhonestateAllowed();

        void goToPermissionManager(Context context);

        boolean isAllPermissionAllowed();

        String getRomName();

        boolean hasIntentPermissionManager(Context context);
    }

    /**
     * Fallback for devices that are neither MIUI nor Huawei: every check reports false, navigation
     * does nothing, and only getRomName returns real data.
     */
    static class DefaultPermissionImpl implements PermissionsImpl {

        @Override
        public boolean isThirdParty() {
            return false;
        }

        @Override
        public boolean hasPermissionManager() {
            return false;
        }

        @Override
        public boolean isAlertWindowAllowed() {
            return false;
        }

        @Override
        public boolean isReadContactAllowed() {
            return false;
        }

        @Override
        public boolean isWriteContactAllowed() {
            return false;
        }

        @Override
        public boolean isStorageAllowed() {
            return false;
        }

        @Override
        public boolean isReadSmsAllowed() {
            return false;
        }

        @Override
        public boolean isSendSmsAllowed() {
            return false;
        }

        @Override
        public boolean isOutGoingCallAllowed() {
            return false;
        }

        @Override
        public boolean isReadCallLogAllowed() {
            return false;
        }

        @Override
        public boolean isWriteCallLogAllowed() {
            return false;
        }

        @Override
        public boolean isReadPhonestateAllowed() {
            return false;
        }

        @Override
        public void goToPermissionManager(Context context) {
        }

        @Override
        public boolean isAllPermissionAllowed() {
            return false;
        }

        @Override
        public String getRomName() {
            return Build.MANUFACTURER;
        }

        @Override
        public boolean hasIntentPermissionManager(Context context) {
            return false;
        }
    }

    /**
     * Reports that a permission manager exists but answers false to every individual permission
     * check; only navigation and the intent check reach HuaweiPermissionsUtils.
     */
    static class HuaweiPermissionImple implements PermissionsImpl {

        @Override
        public boolean isThirdParty() {
            return false;
        }

        @Override
        public boolean hasPermissionManager() {
            return true;
        }

        @Override
        public boolean isAlertWindowAllowed() {
            return false;
        }

        @Override
        public boolean isReadContactAllowed() {
            return false;
        }

        @Override
        public boolean isWriteContactAllowed() {
            return false;
        }

        @Override
        public boolean isStorageAllowed() {
            return false;
        }

        @Override
        public boolean isReadSmsAllowed() {
            return false;
        }

        @Override
        public boolean isSendSmsAllowed() {
            return false;
        }

        @Override
        public boolean isOutGoingCallAllowed() {
            return false;
        }

        @Override
        public boolean isReadCallLogAllowed() {
            return false;
        }

        @Override
        public boolean isWriteCallLogAllowed() {
            return false;
        }

        @Override
        public boolean isReadPhonestateAllowed() {
            return false;
        }

        @Override
        public void goToPermissionManager(Context context) {
            // The context is ignored; the Huawei helper launches the screen through a shell
            // command only if the activity resolves.
            HuaweiPermissionsUtils.goToPermissionManager();
        }

        @Override
        public boolean isAllPermissionAllowed() {
            return false;
        }

        @Override
        public String getRomName() {
            return Build.MANUFACTURER;
        }

        @Override
        public boolean hasIntentPermissionManager(Context context) {
            // The context argument is ignored because HuaweiPermissionsUtils resolves the intent
            // with the application context.
            return HuaweiPermissionsUtils.hasIntentPermissionManager();
        }
    }


    /**
     * Forwards every permission query and the navigation to XiaomiPermissionsUtils, whose results
     * decide the 1 or 2 codes in getPermissionStatus on MIUI devices.
     */
    static class XiaomiPermissionImpl implements PermissionsImpl {

        @Override
        public boolean isThirdParty() {
            return true;
        }

        @Override
        public boolean hasPermissionManager() {
            return true;
        }

        @Override
        public boolean isAlertWindowAllowed() {
            return XiaomiPermissionsUtils.isAlertWindowAllowed();
        }

        @Override
        public boolean isReadContactAllowed() {
            return XiaomiPermissionsUtils.isReadContactAllowed();
        }

        @Override
        public boolean isWriteContactAllowed() {
            return XiaomiPermissionsUtils.isWriteContactAllowed();
        }

        @Override
        public boolean isStorageAllowed() {
            return XiaomiPermissionsUtils.isStorageAllowed();
        }

        @Override
        public boolean isReadSmsAllowed() {
            return XiaomiPermissionsUtils.isReadSmsAllowed();
        }

        @Override
        public boolean isSendSmsAllowed() {
            return XiaomiPermissionsUtils.isSendSmsAllowed();
        }

        @Override
        public boolean isOutGoingCallAllowed() {
            return XiaomiPermissionsUtils.isOutGoingCallAllowed();
        }

        @Override
        public boolean isReadCallLogAllowed() {
            return XiaomiPermissionsUtils.isReadCallLogAllowed();
        }

        @Override
        public boolean isWriteCallLogAllowed() {
            return XiaomiPermissionsUtils.isWriteCallLogAllowed();
        }

        @Override
        public boolean isReadPhonestateAllowed() {
            return XiaomiPermissionsUtils.isReadPhonestateAllowed();
        }

        @Override
        public void goToPermissionManager(Context context) {
            XiaomiPermissionsUtils.goToPermissionManager(context);
        }

        @Override
        public String getRomName() {
            return Build.MANUFACTURER;
        }

        @Override
        public boolean hasIntentPermissionManager(Context context) {
            return XiaomiPermissionsUtils.hasIntentPermissionManager(context);
        }

        @Override
        public boolean isAllPermissionAllowed() {
            // Short-circuits on the first false check, so later XiaomiPermissionsUtils calls are
            // skipped once any permission is denied; write call log and phone state are not part
            // of the conjunction.
            return (isAlertWindowAllowed()
                    && isReadContactAllowed()
                    && isWriteContactAllowed()
                    && isStorageAllowed()
                    && isReadSmsAllowed()
                    && isSendSmsAllowed()
                    && isOutGoingCallAllowed()
                    && isReadCallLogAllowed()
                    && isOutGoingCallAllowed());
        }
    }


    /**
     * Reads the platform runtime grant state through ContextCompat.checkSelfPermission against the
     * application context, and for navigation opens this app's details page in system Settings.
     */
    static class MarshmallowPermissionImpl implements PermissionsImpl {

        @Override
        public boolean isThirdParty() {
            return false;
        }

        @Override
        public boolean hasPermissionManager() {
            return true;
        }

        @Override
        public boolean isAlertWindowAllowed() {
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.SYSTEM_ALERT_WINDOW)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isReadContactAllowed() {
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isWriteContactAllowed() {
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.WRITE_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isStorageAllowed() {
            // Storage counts as allowed only when both the write and the read external-storage
            // permissions are granted.
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isReadSmsAllowed() {
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.READ_SMS)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isSendSmsAllowed() {
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.SEND_SMS)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isOutGoingCallAllowed() {
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isReadCallLogAllowed() {
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.READ_CALL_LOG)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isWriteCallLogAllowed() {
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.WRITE_CALL_LOG)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isReadPhonestateAllowed() {
            return ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void goToPermissionManager(Context context) {
            // startActivity is called without resolving the intent first;
            // hasIntentPermissionManager performs that check on the same intent.
            Intent detailsIntent = toPermissionManager(context);
            context.startActivity(detailsIntent);
        }

        @Override
        public boolean isAllPermissionAllowed() {
            return (isAlertWindowAllowed()
                    && isReadContactAllowed()
                    && isWriteContactAllowed()
                    && isStorageAllowed()
                    && isReadSmsAllowed()
                    && isSendSmsAllowed()
                    && isOutGoingCallAllowed()
                    && isReadCallLogAllowed()
                    && isOutGoingCallAllowed());
        }

        @Override
        public String getRomName() {
            return Build.MANUFACTURER;
        }

        @Override
        public boolean hasIntentPermissionManager(Context context) {
            final Intent intent = toPermissionManager(context);
            return isIntentAvailable(intent);
        }

        private Intent toPermissionManager(Context context) {
            // The "package:" URI with this app's package name points the details screen at this
            // app's own entry.
            Uri packageUri = Uri.parse("package:" + context.getPackageName());
            Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
            detailsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            return detailsIntent;
        }

        private boolean isIntentAvailable(Intent intent) {
            PackageManager packageManager = PrivacyCall.getAppContext().getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // Uses the same resolution test as HuaweiPermissionsUtils, applied here to the
            // settings details intent.
            return list.size() > 0;
        }
    }

    static {
        // Xiaomi is tested before Huawei, so MIUI detection wins; any other device gets the
        // all-false default.
        if (isXiaomi()) {
            IMPL = new XiaomiPermissionImpl();
        } else if(isHuawei()){
            IMPL = new HuaweiPermissionImple();
        } else {
            IMPL = new DefaultPermissionImpl();
        }
    }
}
