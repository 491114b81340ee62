/*
 * Singleton facade over AppLockLocalDataSource, which the lazy holder supplies on the first
 * getInstance call. Each method forwards its arguments and result unchanged, with no caching, so
 * every call reaches the database or PackageManager through that source.
 */
package com.lanvinex.privacycall.db.data.source.applock;

import com.lanvinex.privacycall.db.data.ApplicationInfo;

import java.util.List;

import rx.Observable;

public class AppLockRepository implements AppLockDataSource {

    private static class AppLockRepositoryLazy {
        private static final AppLockRepository instance = new AppLockRepository(AppLockLocalDataSource.getInstance());
    }
    public static AppLockRepository getInstance() {
        return AppLockRepositoryLazy.instance;
    }
    /**
     * Set once in the constructor; the only source this repository talks to.
     */
    private AppLockLocalDataSource appLockDataSource;
    private AppLockRepository(AppLockLocalDataSource appLockDataSource){
        this.appLockDataSource = appLockDataSource;
    }

    @Override
    public int getAppLockCount() {
        return appLockDataSource.getAppLockCount();
    }

    @Override
    public Observable<List<ApplicationInfo>> getAppInfoList() {
        return appLockDataSource.getAppInfoList();
    }

    @Override
    public void addAppLockInfo(ApplicationInfo info) {
        appLockDataSource.addAppLockInfo(info);
    }

    @Override
    public void removeAppLockInfo(String packageName) {
        appLockDataSource.removeAppLockInfo(packageName);
    }
}
