/*
 * Reacts to package broadcasts for this app and for other apps, taking the package name from the
 * intent's data URI. A replace of this app's own package runs upgrade steps in order: restarting
 * boost monitoring, refreshing the app-lock list, adding a missing phonebook column, stopping
 * schedule monitors, re-registering the member, remapping the stored task-killer choice and
 * resetting settings saved by older versions. An added package refreshes the version name or
 * records a matching task-killer or spam app, and a removed package loses its app-lock entry.
 */
package com.lanvinex.privacycall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.service.BackgroundService;
import com.lanvinex.privacycall.service.VersionInfoService;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.monitor.AnalyticsTimeScheduleMonitor;
import com.lanvinex.privacycall.utils.monitor.BoostMonitor;
import com.lanvinex.privacycall.utils.monitor.VersionInfoMonitor;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.Arrays;
import java.util.HashSet;

public class PackageReceiver extends BroadcastReceiver {
    public static final String TAG = PackageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {	
        String action = intent.getAction();

        if (!TextUtils.isEmpty(action)) {
            // Example: data package:com.example.app leaves package_name as com.example.app once
            // the prefix is stripped.
            String package_name = intent.getData().toString();

            if (!TextUtils.isEmpty(package_name)){
                package_name = package_name.replace("package:", "");
            }
            
            LogUtils.v(TAG, "PackageReceiver Action : " + action + " / " + package_name + " , Global.isCheckUseAppLock():" + Global.isCheckUseAppLock());
            if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                // Only a replace of this app's own package runs the upgrade block; replaces of
                // other packages are only logged.
                if (!TextUtils.isEmpty(package_name) && package_name.equals("com.lanvinex.privacycall")) {
                    // 앱 업데이트 할때 실행되어야할 로직들
                    if (Global.isUseBoostMode() && !BoostMonitor.getInstance().isCall(context)) {
                        BoostMonitor.getInstance().startMonitoring();
                    }
                    
                    if(Global.isCheckUseAppLock()) {
                    	PrivacyCall.refreshAppLockItem();
                    }
                    
                    if(Global.getRegistMember()) {
                        Prefs.getInstance().putBoolean("pref_first_insert", false);
                    }

                    // Minmatch Update
                    if (!PhonebookDBHelper.getInstance().hasMinMathColumn()) {
                        PhonebookDBHelper.getInstance().onUpdradeMinmatch();
                    }

                    // Read before Utils.refreshVersionName so that both version comparisons below
                    // use the name stored before that call.
                    String beforeVersion = Prefs.getInstance().getString("prefs_version_name", "");                    
                    Utils.refreshVersionName();

                    // An exception while stopping these monitors is swallowed, so the upgrade
                    // steps after it still run.
                    try {
		                if (AnalyticsTimeScheduleMonitor.getInstance().isCall(PrivacyCall.getAppContext())) {
		                	AnalyticsTimeScheduleMonitor.getInstance().stopMonitoring();
		                }

		                if (VersionInfoMonitor.getInstance().isCall(PrivacyCall.getAppContext())) {
		                	VersionInfoMonitor.getInstance().stopMonitoring();
		                    context.stopService(new Intent(context, VersionInfoService.class));
		                }
		            } catch (Exception e) {}

                    if (Global.getUpdateVersion2User(context)) {
                        userRegistMember(context);
                    }
                    
                    Utils.searchTaskKillerApplication();
                    // Runs only when pref_help_taskkiller_app is stored as false; a missing key
                    // reads as true and skips the remap.
                    boolean isNotShowed = Prefs.getInstance().getBoolean("pref_help_taskkiller_app", true);
                    if (!isNotShowed) {
	                    int appIndex = Prefs.getInstance().getInt("pref_help_taskkiller_app_name", 0);
	                    if(appIndex > 0) {
		                     int newIndex = appIndex;
		                     // Remaps the stored index before passing it on: 1 becomes 2, 2
		                     // becomes 3, 3 becomes 0 and 4 becomes 1; a larger index passes
		                     // unchanged, and 0 or less is never passed.
		                     switch(appIndex) {
		                         case 1:
		                             newIndex = 2;
		                             break;
		                         case 2:
		                             newIndex = 3;
		                             break;
		                         case 3:
		                             newIndex = 0;
		                             break;
		                         case 4:
		                             newIndex = 1;
		                             break;
		                         default:
		                             break;
		                     }
		                     Global.setIsShowTaskKillerHelpOption(newIndex);
	                    }
	                    Prefs.getInstance().put("pref_help_taskkiller_app", false);
                    }
                    
                    //버전에 따라 버튼락과 블랙리스트 pref값을 업데이트
                    if (Global.getSecureType() == Constants.SECURE_TYPE_CALL_BUTTON) {
                    	// When comparing the pre-update version with 3.3.5 returns 2 or -1,
                    	// call-button security is set to SECURE_TYPE_NONE; if privacy was on, it
                    	// is also switched off, the popup flag is cleared and the call-button lock
                    	// notification is set up.
                    	int result = Utils.compareVersionName(beforeVersion, "3.3.5");
                    	if ((result == 2) || (result == -1) ) {
                    		if (Global.getPrivacyOnOff()) {
                    			Global.setPrivacyOnOff(false);
                    			Global.setSecureType(Constants.SECURE_TYPE_NONE);
                    			Global.setUpdateCallButtonLockPopup(false);
                    			Utils.setCallButtonLockNotification(context);
                    		} else {
                    			Global.setSecureType(Constants.SECURE_TYPE_NONE);
                    		}
                    	}
                    }
                    
                    // The same version test, applied only when the blacklist has members, clears
                    // the blacklist menu notice flag.
                    if (BlackListDbHelper.getInstance().getBlackListMemberCount() > 0) {
                    	int result = Utils.compareVersionName(beforeVersion, "3.3.5");
                       	if ((result == 2) || (result == -1) ) {
                    		Global.setUpdateBlackListMenuNoti(false);
                       	}
                    }
                    
                    if (Global.getUnknownCallerSpamAppGuideCount() > 0) {
                    	Global.setUnknownNumberLockGuide(false);
                    }
                    // Recomputed on every self-update from the installed packages whose names
                    // appear in SPAM_APPLICATION_NAMES.
                    Global.setUnknownCallerSpamAppName(Utils.getInstallApkName(context, new HashSet<String>(Arrays.asList(Utils.SPAM_APPLICATION_NAMES))));
                }

            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            	if(!TextUtils.isEmpty(package_name)) {
	                if(package_name.equals("com.lanvinex.privacycall")) {
	                    // App 설치 할때 실행되어야할 로직들
	                     Utils.refreshVersionName();
	                }
	
	                // Help Taskkiller Application install
	                // search packagename
	                for(int i = 0 ; i < Constants.HELP_TASKKILLER_APP_PACKAGE_NAME.length; ++i) {
	                    if(package_name.equals(Constants.HELP_TASKKILLER_APP_PACKAGE_NAME[i])) {
	                    	Global.setInstalledTaskKillerApp(i);
	                        break;
	                    }
	                }
	                // There is no break here, so the name is set once for each matching entry.
	                for (int i = 0 ; i < Utils.SPAM_APPLICATION_NAMES.length ; ++i) {
	                    if (package_name.equals(Utils.SPAM_APPLICATION_NAMES[i])) {
	                    	Global.setUnknownCallerSpamAppName(package_name);
	                    }
	                }
            	}
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                 //App지웠을때
                if(!TextUtils.isEmpty(package_name)) {
		             // Drops the lock entry for an uninstalled package. The lock list is refreshed
		             // only when app lock is in use. An update also sends this action, with
		             // EXTRA_REPLACING, and keeps the entry.
		             if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && AppLockDBHelper.getInstance().isAppLock(package_name)) {
		             	AppLockDBHelper.getInstance().reomoveAppLock(package_name); 
		             	
		             	if(Global.isCheckUseAppLock()) {
	                    	PrivacyCall.refreshAppLockItem();
	                    }
		             }
                }
            }
        }
    }
    
    /**
     * Sends the update statistic, sets the update popup, agreement and app guide flags, then
     * starts BackgroundService with the USER_REGIST_MEMBER action.
     */
    private void userRegistMember(Context context) {    	
        StatisticsUtils.sendStatUpdate();
        Global.setIsShowAppUpdatePopup(true);
        Prefs.getInstance().putBoolean("pref_agree", true);
        Prefs.getInstance().putBoolean("pref_is_show_app_guide", true);
        
        Intent intentRgistMember = new Intent(context, BackgroundService.class);
        intentRgistMember.setAction("com.lanvinex.privacycall.USER_REGIST_MEMBER");
        context.startService(intentRgistMember);
    }
}
