/*
 * Keeps the app-lock list in step with installed packages when package broadcasts arrive. The
 * package name is read from the intent's data URI. When another app is removed and really gone,
 * its lock entry is dropped and, if app lock is in use, the lock list is refreshed. When this app
 * itself is added or replaced, the lock list is refreshed and the call-state service is restarted
 * if privacy is on.
 */
package com.lanvinex.privacycall.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.AppLockProviderHelper;

import java.util.List;

public class PackageMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            Uri uri = intent.getData();
            String packageName = uri.toString();
            if (!TextUtils.isEmpty(packageName)) {
                // Strips the URI scheme, so package:com.example.app becomes com.example.app.
                packageName = packageName.replace("package:", "");
            }
            if (!TextUtils.isEmpty(packageName) && !packageName.equals("com.lanvinex.privacycall") && (action.equals(Intent.ACTION_PACKAGE_REMOVED))) {
                // A removal broadcast is also sent during an app update, so the installed list is
                // checked before any lock entry is dropped.
                if (!hasInstalledApp(context, packageName)) {
                    if (AppLockProviderHelper.getInstance().isAppLock(packageName)) {
                        AppLockProviderHelper.getInstance().reomoveAppLock(packageName);
                        // The refresh runs only when the app-lock setting is on, so a removed
                        // entry shows up in the lock list only then.
                        if (Global.isCheckUseAppLock()) {
                            PrivacyCall.refreshAppLockItem();
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(packageName) && !packageName.equals("com.lanvinex.privacycall") && (action.equals(Intent.ACTION_PACKAGE_ADDED))) {
            }

            // Matches this app's own add or replace, such as after an update, and restores its
            // refresh and service state.
            if (!TextUtils.isEmpty(packageName) && packageName.equals("com.lanvinex.privacycall") && (action.equals(Intent.ACTION_PACKAGE_ADDED)
                    || action.equals(Intent.ACTION_PACKAGE_REPLACED))) {

                if (Global.isCheckUseAppLock()) {
                    PrivacyCall.refreshAppLockItem();
                }
                if (Global.getPrivacyOnOff()) {
                    PrivacyCall.startCallStateService();
                }
            }
        }
    }

    /**
     * Scans every installed package for an exact name match. Returns false when the list is null
     * or nothing matches.
     */
    public boolean hasInstalledApp(Context context, String packageName) {
        boolean bHas = false;
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
        if (packageInfoList != null) {
            for (PackageInfo packageInfo : packageInfoList) {
                if (packageInfo.packageName.equals(packageName)) {
                    bHas = true;
                    break;
                }
            }
        }
        return bHas;

    }
}
