/*
 * Wraps CallLogDelListLocalDataSource with an in-memory cache of the unfiltered member list, keyed
 * by member id in load order. An empty search is served from the cache when it exists and is not
 * dirty. Otherwise the local source is queried, and for an empty search the cache is cleared,
 * refilled as items pass and marked clean when the list completes. Non-empty searches always go to
 * the local source and never touch the cache. refreshMembers marks the cache dirty so the next
 * empty search reloads. Deletions are forwarded without updating the cache, so it keeps deleted
 * members until it is refreshed.
 */
package com.lanvinex.privacycall.db.data.source.calllogdel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvinex.privacycall.db.data.CallLogDeleteMemberData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class CallLogDelListRepository implements CallLogDelListDataSource {

    private static class CallLogDelListRepositoryLazy {
        private static final CallLogDelListRepository instance = new CallLogDelListRepository(CallLogDelListLocalDataSource.getInstance());
    }
    public static CallLogDelListRepository getInstance() {
        return CallLogDelListRepositoryLazy.instance;
    }

    private CallLogDelListLocalDataSource callLogDelListLocalDataSource;
    private CallLogDelListRepository(@NonNull CallLogDelListLocalDataSource callLogDelListLocalDataSource){
        this.callLogDelListLocalDataSource = callLogDelListLocalDataSource;
    }

    // cached data
    private Map<Integer, CallLogDeleteMemberData> mCachedMembers;
    /**
     * Package-private and starts false; the first load still happens because the cache is null
     * then.
     */
    boolean mCacheIsDirty = false;

    @Override
    public Observable<List<CallLogDeleteMemberData>> getCallDelMembers(final String searchMember) {
        Observable<List<CallLogDeleteMemberData>> deleteMemberList;
        // Example: a first call with an empty search finds the map null, creates it, marks it
        // dirty and loads; once that list completes, a second empty search emits the cached values
        // without querying.
        if(mCachedMembers != null && !mCacheIsDirty && TextUtils.isEmpty(searchMember)){
            // The values are copied into a new list so the emission is a snapshot of the map.
            deleteMemberList = Observable.from(new ArrayList<>(
                    mCachedMembers.values())).toList();
        } else {
            if(mCachedMembers == null){
                mCachedMembers = new LinkedHashMap<>();
                // Marking dirty here means another empty search arriving before this load
                // completes queries again instead of serving a half-filled map.
                mCacheIsDirty = true;
            }
            deleteMemberList = callLogDelListLocalDataSource.getCallDelMembers(searchMember)
                    .flatMap(new Func1<List<CallLogDeleteMemberData>, Observable<List<CallLogDeleteMemberData>>>() {
                        @Override
                        public Observable<List<CallLogDeleteMemberData>> call(List<CallLogDeleteMemberData> callLogDeleteMemberDataList) {
                            Observable<List<CallLogDeleteMemberData>> callDelMembers;
                            if (TextUtils.isEmpty(searchMember)){
                                // Clearing before refilling drops members that are missing from
                                // this result.
                                clearCache();
                                callDelMembers = Observable.from(callLogDeleteMemberDataList)
                                        .onBackpressureBuffer()
                                        .doOnNext(new Action1<CallLogDeleteMemberData>() {
                                            @Override
                                            public void call(CallLogDeleteMemberData callLogDeleteMemberData) {
                                                // Keyed by id, so two members with the same id leave
                                                // only the later one in the cache.
                                                mCachedMembers.put(callLogDeleteMemberData.id, callLogDeleteMemberData);
                                        }
                                        })
                                        .toList()
                                        .doOnCompleted(new Action0() {
                                            @Override
                                            public void call() {
                                                mCacheIsDirty = false;
                                            }
                                        });
                            } else {
                                // Filtered results bypass the cache, so a search never overwrites
                                // the unfiltered list.
                                callDelMembers = Observable.from(callLogDeleteMemberDataList).toList();
                            }
                            return callDelMembers;
                        }
                    });
        }
        return deleteMemberList;
    }

    public void clearCache(){
        if(mCachedMembers != null){
            mCachedMembers.clear();
        }
    }

    /**
     * Only sets the flag; the cached members stay in the map until the next empty search clears
     * and reloads them.
     */
    public void refreshMembers(){
        mCacheIsDirty = true;
    }

    @Override
    public void deleteMember(String phoneNumber) {
        callLogDelListLocalDataSource.deleteMember(phoneNumber);
    }

    @Override
    public void deleteMembers(String ids) {
        callLogDelListLocalDataSource.deleteMembers(ids);
    }
}
