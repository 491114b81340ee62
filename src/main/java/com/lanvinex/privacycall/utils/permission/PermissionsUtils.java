/*
 * Reports which runtime and device-managed permissions the app holds, and opens the matching
 * settings screens. A static initializer picks one PermissionsImpl when the class loads, testing
 * the device checks in a fixed order with DefaultPermissionImpl as the fallback, and stores it in
 * IMPL; most public methods forward to that instance. Standard Android checks go through
 * EasyPermissions and Settings.canDrawOverlays instead, and an RxJava interval polls the overlay
 * permission until it is granted. getPermissionArrayList and getPermissionStatus turn the
 * per-permission checks into a fixed eight-slot list of status codes.
 */
package com.lanvinex.privacycall.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.lanvinex.privacycall.app.PrivacyCall;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;
import rx.Observable;
import rx.functions.Func1;

public final class PermissionsUtils {
    /**
     * Set once by the static block below and read by every forwarding method. It is
     * package-private and not final, so code in this package can replace it, and that changes the
     * answer of every method that reads IMPL.
     */
    static PermissionsImpl IMPL;

    static {
        // Order matters: a device that passes more than one check gets the first match, so the
        // isMIUI test takes precedence over the rest. isAsus is not part of this selection, so a
        // device that only passes that test falls through to DefaultPermissionImpl.
        if (XiaomiPermissionsUtils.isMIUI()) {
            IMPL = new XiaomiPermissionImpl();
        } else if(HuaweiPermissionsUtils.isHuawei()){
            IMPL = new HuaweiPermissionImple();
        } else if(OppoPermissionUtils.isOppo()){
            IMPL = new OppoPermissionImpl();
        } else if(VivoPermissionUtils.isVivo()){
            IMPL = new VivoPermissionImpl();
        } else {
            // DefaultPermissionImpl returns false for every permission query, so on an
            // unrecognized device each IMPL-based check reports nothing as allowed.
            IMPL = new DefaultPermissionImpl();
        }
    }

    /*** Permissions ***/

    public static boolean isThirdParty() {
        // True for XiaomiPermissionImpl and VivoPermissionImpl, false for the other
        // implementations.
        return IMPL.isThirdParty();
    }

    public static boolean hasPermissionManager() {
        return IMPL.hasPermissionManager();
    }

    /**
     * Only OppoPermissionImpl can return true here, through its helper; every other implementation
     * returns false.
     */
    public static boolean hasAlertWindowManager() {
        return IMPL.hasAlertWindowManager();
    }

    /**
     * The per-permission checks from here to isReadPhonestateAllowed answer through IMPL, not
     * through the standard runtime check. With DefaultPermissionImpl or HuaweiPermissionImple
     * every one returns false. With OppoPermissionImpl all but the floating-window check return
     * the single isTrustAllowed result.
     */
    public static boolean isFloatingWindowAllowed()  {
        return IMPL.isFloatingWindowAllowed();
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
     * Goes to EasyPermissions directly and ignores IMPL. It returns true only when every listed
     * permission is granted to the given context.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * Goes to EasyPermissions, which shows the rationale when needed and then asks the system for
     * perms. The answer comes back through the activity's permission-result callback under
     * requestCode, so the activity has to pass that callback on to EasyPermissions to act on it.
     */
    public static void reqPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }

    public static boolean hasDrawOverlayPermission() {
        // Below API 23 the overlay permission is granted at install, so the short-circuit returns
        // true without calling Settings.canDrawOverlays, which exists only from API 23. It uses
        // the application context from PrivacyCall, so callers pass no context.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(PrivacyCall.getAppContext());
    }

    /**
     * Ticks every second until the overlay permission is granted, then completes; it gives up
     * after two minutes.
     */
    public static Observable<Long> drawOverlaypermChecker() {
        // take(120) caps the stream at 120 one-second ticks. takeUntil emits the tick on which
        // hasDrawOverlayPermission first returns true and then completes, so on completion a
        // subscriber must re-check the permission to tell a grant from a timeout. Example: if the
        // permission is granted during the fifth second, ticks 0 to 4 are emitted and the stream
        // completes after tick 4. interval ticks on RxJava's computation scheduler by default, so
        // UI work needs observeOn the main thread.
        return Observable.interval(1, TimeUnit.SECONDS).take(120).takeUntil(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long tick) {
                return hasDrawOverlayPermission();
            }
        });
    }

    /**
     * Explains why the overlay permission is needed, and opens its settings page on OK.
     */
    public static void showRationalOverlayDialog(final Activity activity, String message) {
        // The dialog is built on the given activity, so call this on the main thread while that
        // activity is showing. Cancel only dismisses the dialog; OK calls
        // IMPL.goToAlertWindowManager, so what opens depends on the selected implementation.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAlertWindowManager(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /*** Actions ***/

    public static void goToPermissionManager(Context context){
        // The screen opened, if any, depends on the implementation held in IMPL.
        IMPL.goToPermissionManager(context);
    }

    public static void goToAlertWindowManager(Context context){
        IMPL.goToAlertWindowManager(context);
    }

    public static String getRomName() {
        // Every implementation in this class returns Build.MANUFACTURER.
        return IMPL.getRomName();
    }

    /**
     * These device tests call the static helpers directly rather than IMPL, so they describe the
     * device itself. isXiaomi uses the same isMIUI test that the static block checks first.
     */
    public static boolean isXiaomi() {
        return XiaomiPermissionsUtils.isMIUI();
    }

    public static boolean isHuawei() {
        return HuaweiPermissionsUtils.isHuawei();
    }
    public static boolean isOppo() {
        return OppoPermissionUtils.isOppo();
    }
    public static boolean isVivo() {
        return VivoPermissionUtils.isVivo();
    }
    public static boolean isAsus() {
        return AsusPermissionUtils.isAsus();
    }

    /**
     * XiaomiPermissionImpl and MarshmallowPermissionImpl AND the individual checks together.
     * OppoPermissionImpl returns OppoPermissionUtils.isTrustAllowed. The other three
     * implementations return false.
     */
    public static boolean isAllPermissionAllowed() {
        return IMPL.isAllPermissionAllowed();
    }

    /**
     * XiaomiPermissionImpl and HuaweiPermissionImple ask their helpers, and OppoPermissionImpl
     * returns the same helper result as its hasPermissionManager. MarshmallowPermissionImpl checks
     * whether the app-details intent resolves, and the rest return false.
     */
    public static boolean hasIntentPermissionManager(Context context) {
        return IMPL.hasIntentPermissionManager(context);
    }

    /**
     * Builds eight status codes in the slot order of getPermissionStatus. Real statuses are filled
     * in only when IMPL claims a permission manager and the device passes isXiaomi; otherwise
     * every slot is 0 (unchecked). Example: where that test passes and only read-contacts is
     * granted, the list is [2, 1, 2, 2, 2, 2, 2, 2].
     */
    public static ArrayList<Integer> getPermissionArrayList() {
        ArrayList<Integer> ret = new ArrayList<>();

        boolean isHavePermission;

        // Both conditions are needed: hasPermissionManager is also true for HuaweiPermissionImple,
        // and isXiaomi by itself reads the device rather than IMPL.
        if (hasPermissionManager() && isXiaomi()) {
            isHavePermission = true;

        }else{
            isHavePermission = false;
        }


        // The bound 8 must match cases 0 to 7 in getPermissionStatus. A larger bound would add
        // slots that stay 0 from its default.
        for (int i = 0; i < 8; i++) {

            if (!isHavePermission) {

                ret.add(0);

            } else {
                // 기기별, 버전별 권한 설정
                ret.add(getPermissionStatus(i));
            }

        }

        return ret;
    }

    // Status: 0 = unchecked, 1 = allowed, 2 = rejected
    public static int getPermissionStatus(int type) {
        // Starts at 0, so any type outside 0 to 7 returns 0 (unchecked). Each handled type maps
        // its boolean check to 1 or 2, so a known slot never reports 0.
        int ret = 0;

        // Only eight checks have slots: isWriteCallLogAllowed and isReadPhonestateAllowed are not
        // reported through this method.
        switch (type) {

            case 0: // floating window
                ret = isFloatingWindowAllowed() ? 1 : 2;
                break;

            case 1: // read contacts
                ret = isReadContactAllowed() ? 1 : 2;
                break;

            case 2: // write contacts
                ret = isWriteContactAllowed() ? 1 : 2;
                break;

            case 3: // storage
                ret = isStorageAllowed() ? 1 : 2;
                break;

            case 4: // read SMS
                ret = isReadSmsAllowed() ? 1 : 2;
                break;

            case 5: // send SMS
                ret = isSendSmsAllowed() ? 1 : 2;
                break;

            case 6: // outgoing call
                ret = isOutGoingCallAllowed() ? 1 : 2;
                break;

            case 7: // read call log
                ret = isReadCallLogAllowed() ? 1 : 2;
                break;
        }
        return ret;
    }

    /**
     * Contract for one device family: the per-permission queries, the settings-screen launchers,
     * the ROM name and the intent-availability test. The static block installs one instance in
     * IMPL when the class loads.
     */
    static interface PermissionsImpl {

        boolean isThirdParty();

        boolean hasPermissionManager();
        boolean hasAlertWindowManager();
        boolean isFloatingWindowAllowed();
        boolean isReadContactAllowed();
        boolean isWriteContactAllowed();
        boolean isStorageAllowed();
        boolean isReadSmsAllowed();
        boolean isSendSmsAllowed();
        boolean isOutGoingCallAllowed();
        boolean isReadCallLogAllowed();
        boolean isWriteCallLogAllowed();
        boolean isReadPhonestateAllowed();

        boolean isAllPermissionAllowed();

        void goToPermissionManager(Context context);
        void goToAlertWindowManager(Context context);

        String getRomName();

        boolean hasIntentPermissionManager(Context context);

    }

    /**
     * Answers through standard runtime permission checks against the application context from
     * PrivacyCall, and sends the user to the system app-details screen for this package.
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
        public boolean hasAlertWindowManager() {
            return false;
        }

        @Override
        public boolean isFloatingWindowAllowed() {
            // SYSTEM_ALERT_WINDOW is not granted through the runtime prompt, so this result can
            // differ from hasDrawOverlayPermission, which asks Settings.canDrawOverlays instead.
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public boolean isReadContactAllowed() {
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public boolean isWriteContactAllowed() {
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public boolean isStorageAllowed() {
            // Storage counts as allowed only when both write and read external storage are
            // granted; && stops at the first denial.
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public boolean isReadSmsAllowed() {
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public boolean isSendSmsAllowed() {
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public boolean isOutGoingCallAllowed() {
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public boolean isReadCallLogAllowed() {
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public boolean isWriteCallLogAllowed() {
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED);
        }

        @Override
        public boolean isReadPhonestateAllowed() {
            return (ContextCompat.checkSelfPermission(PrivacyCall.getAppContext(),
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        }


        @Override
        public void goToPermissionManager(Context context) {
            // The intent is started without FLAG_ACTIVITY_NEW_TASK and without checking that it
            // resolves, so pass an Activity context. Call hasIntentPermissionManager first to
            // avoid ActivityNotFoundException.
            Intent detailsIntent = toPermissionManager(context);
            context.startActivity(detailsIntent);
        }

        @Override
        public void goToAlertWindowManager(Context context) {

        }

        @Override
        public boolean isAllPermissionAllowed() {
            // Short-circuits at the first denied check, in the same order as the slots of
            // getPermissionStatus.
            return (
                    isFloatingWindowAllowed() &&
                            isReadContactAllowed() &&
                            isWriteContactAllowed() &&
                            isStorageAllowed() &&
                            isReadSmsAllowed() &&
                            isSendSmsAllowed() &&
                            isOutGoingCallAllowed() &&
                            isReadCallLogAllowed() &&
                            isOutGoingCallAllowed()
            );
        }

        @Override
        public String getRomName() {
            return Build.MANUFACTURER;
        }

        @Override
        public boolean hasIntentPermissionManager(Context context) {
            // True when at least one activity resolves the app-details intent, so callers can test
            // before goToPermissionManager starts it.
            return isIntentAvailable(toPermissionManager(context));
        }

        private Intent toPermissionManager(Context context) {
            // The package: URI names this app, so the settings screen opens on this app's own
            // details page.
            final Uri packageUri = Uri.parse("package:" + context.getPackageName());
            Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
            detailsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            return detailsIntent;
        }

        private boolean isIntentAvailable(Intent intent) {
            final PackageManager packageManager = PrivacyCall.getAppContext().getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the set an
            // implicit startActivity can reach. An empty list means that starting the intent would
            // fail.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        }

    }

    /**
     * Fallback for unrecognized devices: it reports every permission as not allowed, claims no
     * permission or alert-window manager, and opens no screens.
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
        public boolean hasAlertWindowManager() {
            return false;
        }

        @Override
        public boolean isFloatingWindowAllowed() {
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
        public void goToAlertWindowManager(Context context) {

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
     * Reads each permission through the app-op checks in VivoPermissionUtils and reports itself as
     * third-party. hasPermissionManager depends on whether toMainActivity resolves, while
     * goToPermissionManager opens the per-app permission screen only when that separate intent
     * resolves.
     */
    static class VivoPermissionImpl implements PermissionsImpl {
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

        @Override
        public boolean isThirdParty() {
            return true;
        }

        @Override
        public boolean hasPermissionManager() {
            return VivoPermissionUtils.hasMainActivity();
        }

        @Override
        public boolean hasAlertWindowManager() {
            return false;
        }

        @Override
        public boolean isFloatingWindowAllowed() {
            return VivoPermissionUtils.isFloatingWindowAllowed();
        }

        @Override
        public boolean isReadContactAllowed() {
            return VivoPermissionUtils.isReadContactAllowed();
        }

        @Override
        public boolean isWriteContactAllowed() {
            return VivoPermissionUtils.isWriteContactAllowed();
        }

        @Override
        public boolean isStorageAllowed() {
            return VivoPermissionUtils.isStorageAllowed();
        }

        @Override
        public boolean isReadSmsAllowed() {
            return VivoPermissionUtils.isReadSmsAllowed();
        }

        @Override
        public boolean isSendSmsAllowed() {
            return VivoPermissionUtils.isSendSmsAllowed();
        }

        @Override
        public boolean isOutGoingCallAllowed() {
            return VivoPermissionUtils.isOutGoingCallAllowed();
        }

        @Override
        public boolean isReadCallLogAllowed() {
            return VivoPermissionUtils.isReadCallLogAllowed();
        }

        @Override
        public boolean isWriteCallLogAllowed() {
            return VivoPermissionUtils.isWriteCallLogAllowed();
        }

        @Override
        public boolean isReadPhonestateAllowed() {
            return VivoPermissionUtils.isReadPhonestateAllowed();
        }

        @Override
        public void goToPermissionManager(Context context) {
            // The guard means startActivity runs only for an intent that resolves, which avoids
            // ActivityNotFoundException. When the guard fails, the call does nothing and reports
            // nothing.
            if(VivoPermissionUtils.hasPermissionManagerActivity()){
                VivoPermissionUtils.gotToPermissionManagerActivity(context);
            }
        }

        @Override
        public void goToAlertWindowManager(Context context) {
        }

    }


    /**
     * Most permission queries share one OppoPermissionUtils.isTrustAllowed result, so they change
     * together. Only the floating-window check, the manager checks and the two navigation calls
     * use their own helpers.
     */
    static class OppoPermissionImpl implements PermissionsImpl {
        @Override
        public boolean isAllPermissionAllowed() {
            // Same value as each trust-based check below, so it does not look at the
            // floating-window result.
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public String getRomName() {
            return Build.MANUFACTURER;
        }

        @Override
        public boolean hasIntentPermissionManager(Context context) {
            // Ignores context and gives the same answer as hasPermissionManager.
            return OppoPermissionUtils.hasPermissionManager();
        }

        @Override
        public boolean isThirdParty() {
            return false;
        }

        @Override
        public boolean hasPermissionManager() {
            return OppoPermissionUtils.hasPermissionManager();
        }

        @Override
        public boolean hasAlertWindowManager() {
            return OppoPermissionUtils.hasAlertWindowManager();
        }

        @Override
        public boolean isFloatingWindowAllowed() {
            return OppoPermissionUtils.isFloatingWindowAllowed();
        }

        @Override
        public boolean isReadContactAllowed() {
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public boolean isWriteContactAllowed() {
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public boolean isStorageAllowed() {
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public boolean isReadSmsAllowed() {
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public boolean isSendSmsAllowed() {
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public boolean isOutGoingCallAllowed() {
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public boolean isReadCallLogAllowed() {
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public boolean isWriteCallLogAllowed() {
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public boolean isReadPhonestateAllowed() {
            return OppoPermissionUtils.isTrustAllowed();
        }

        @Override
        public void goToPermissionManager(Context context) {
            OppoPermissionUtils.goToPermissionManager(context);
        }

        @Override
        public void goToAlertWindowManager(Context context) {
            OppoPermissionUtils.goToAlertWindowManager(context);

        }

    }

    /**
     * Hands each check and the permission-manager navigation to XiaomiPermissionsUtils.
     * hasPermissionManager is fixed at true, which together with isXiaomi lets
     * getPermissionArrayList fill in real statuses.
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
        public boolean hasAlertWindowManager() {
            return false;
        }

        @Override
        public boolean isFloatingWindowAllowed() {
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
        public void goToAlertWindowManager(Context context) {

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
            // Short-circuits at the first check that fails, so later helper calls are skipped.
            return (
                    isFloatingWindowAllowed() &&
                            isReadContactAllowed() &&
                            isWriteContactAllowed() &&
                            isStorageAllowed() &&
                            isReadSmsAllowed() &&
                            isSendSmsAllowed() &&
                            isOutGoingCallAllowed() &&
                            isReadCallLogAllowed() &&
                            isOutGoingCallAllowed()
            );
        }

    }

    /**
     * Reports every permission as not allowed but claims a permission manager, so callers can
     * still send the user to the screen from HuaweiPermissionsUtils. getPermissionArrayList
     * returns all zeros here, because this implementation is chosen only after isMIUI returned
     * false.
     */
    static class HuaweiPermissionImple implements PermissionsImpl{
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
            // Ignores context; the helper decides availability by itself.
            return HuaweiPermissionsUtils.hasIntentPermissionManager();
        }

        @Override
        public boolean isThirdParty() {
            return false;
        }

        @Override
        public boolean hasPermissionManager() {
            return true;
        }

        @Override
        public boolean hasAlertWindowManager() {
            return false;
        }

        @Override
        public boolean isFloatingWindowAllowed() {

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
            HuaweiPermissionsUtils.goToPermissionManager(context);
        }

        @Override
        public void goToAlertWindowManager(Context context) {

        }

    }


}
