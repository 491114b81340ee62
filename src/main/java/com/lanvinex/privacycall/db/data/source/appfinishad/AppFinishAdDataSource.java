/*
 * Contract for counting, listing, adding and removing per-package app entries, with the full list
 * delivered as an RxJava Observable.
 */
package com.lanvinex.privacycall.db.data.source.appfinishad;

import com.lanvinex.privacycall.db.data.AppFinishAdInfo;

import java.util.List;

import rx.Observable;

public interface AppFinishAdDataSource {
    int getAppFinishAdCount();

    Observable<List<AppFinishAdInfo>> getAppFiniInfoList();

    void addAppFinishInfo(AppFinishAdInfo appFinishAdInfo);

    void removeAppFinishInfo(String packageName);
}
