/*
 * Declares the app-lock operations: counting locks, emitting a list of ApplicationInfo, and adding
 * a lock or removing one by package name.
 */
package com.lanvinex.privacycall.db.data.source.applock;

import com.lanvinex.privacycall.db.data.ApplicationInfo;

import java.util.List;

import rx.Observable;

public interface AppLockDataSource {
    int getAppLockCount();
    Observable<List<ApplicationInfo>> getAppInfoList();
    void addAppLockInfo(ApplicationInfo info);
    void removeAppLockInfo(String packageName);
}
