/*
 * Exposes the same operations as the local source and forwards every call unchanged to the
 * AppFinishAdLocalDataSource singleton, so callers depend only on the interface. It is itself a
 * lazily created singleton, and the holder's initialiser fetches the local instance the first time
 * the repository is requested.
 */
package com.lanvinex.privacycall.db.data.source.appfinishad;

import com.lanvinex.privacycall.db.data.AppFinishAdInfo;

import java.util.List;

import rx.Observable;

public class AppFinishAdRepository implements AppFinishAdDataSource{

    /**
     * Public and non-final, so other code can swap the delegate that all four methods forward to.
     */
    public AppFinishAdLocalDataSource appFinishLocalDataSource;


    private AppFinishAdRepository(AppFinishAdLocalDataSource appFinishAdLocalDataSource){
        appFinishLocalDataSource = appFinishAdLocalDataSource;
    }

    public static AppFinishAdRepository getInstance(){
        return AppFinishRepositoryLazy.instance;
    }
    private static class AppFinishRepositoryLazy {
        public static final AppFinishAdRepository instance = new AppFinishAdRepository(AppFinishAdLocalDataSource.getInstance());
    }

    @Override
    public int getAppFinishAdCount() {
        return appFinishLocalDataSource.getAppFinishAdCount();
    }

    @Override
    public Observable<List<AppFinishAdInfo>> getAppFiniInfoList() {
        return appFinishLocalDataSource.getAppFiniInfoList();
    }

    @Override
    public void addAppFinishInfo(AppFinishAdInfo appFinishAdInfo) {
        appFinishLocalDataSource.addAppFinishInfo(appFinishAdInfo);
    }

    @Override
    public void removeAppFinishInfo(String packageName) {
        appFinishLocalDataSource.removeAppFinishInfo(packageName);
    }
}
