package com.lanvinex.privacycall.db;

/**
 * One stored app-finish choice: the app's package name, its name and whether the app-finish ad
 * is on for it.
 */
public class AppFinishAdData {
    private String packageName;
    private String appName;
    private boolean isAppFinish;

    public AppFinishAdData(String pkgName, String name, boolean isAppFinishApp){
        packageName = pkgName;
        appName = name;
        isAppFinish = isAppFinishApp;
    }
}
