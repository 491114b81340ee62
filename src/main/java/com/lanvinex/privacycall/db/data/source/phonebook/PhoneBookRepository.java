/*
 * Singleton repository that wraps the local phonebook source and keeps one in-memory cache of the
 * most recent unfiltered list. Each list method replays that cache only when the cache is clean,
 * the search text is empty, and the cache was filled by the same method and status. Otherwise it
 * queries the local source, and for unfiltered loads it rebuilds the cache as the results stream
 * through. Filtered searches pass straight through and leave the cache untouched.
 * refreshSearchMembers forces the next call to reload, and updateSearchCache patches entries that
 * are already cached.
 */
package com.lanvinex.privacycall.db.data.source.phonebook;

import android.text.TextUtils;

import com.lanvinex.privacycall.db.data.Phonebook;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * phoneBook local source repository class
 */
public class PhoneBookRepository implements PhoneBookDataSource {

    // Prevent direct instantiation.
    private PhoneBookRepository(PhoneBookLocalDataSource phoneBookLocalDataSource) {
        this.phoneBookLocalDataSource = phoneBookLocalDataSource;
    }

    // Singleton instance.
    public static PhoneBookRepository getInstance() {
        return PhoneBookRepositoryLazy.instance;
    }

    // Variables to cache data.
    private Map<Long, Phonebook> searchMemberCache;
    /**
     * Set by refreshSearchMembers and cleared only when an unfiltered load completes; while it is
     * true, every list call goes to the local source.
     */
    private boolean searchCacheIsDirty = false;
    /** Which method (and status) filled searchMemberCache; null until an unfiltered load finishes. */
    private String searchCacheSource;

    private Map<Long, Phonebook> phoneNumbersCache;
    private boolean phoneNumberCacheIsDirty = false;

    private PhoneBookLocalDataSource phoneBookLocalDataSource;


    /**
     * searchMemberCache is shared by all three list methods, so a cache hit is only taken when
     * the last finished unfiltered load came from the same method and status.
     */
    @Override
    public rx.Observable<List<Phonebook>> getCallLogDelPhoneBookList(final String searchMember) {
        rx.Observable<List<Phonebook>> observable;
        // Example: once an unfiltered call completes, the tag is "callLogDel". A later call with
        // "" or null lands here and gets the cached rows in their load order. A call with "abc"
        // skips the cache.
        if (searchMemberCache != null && !searchCacheIsDirty && TextUtils.isEmpty(searchMember)
                && "callLogDel".equals(searchCacheSource)) {
            // The values are copied into a new ArrayList before emitting, so the emitted list
            // stays separate from the map if the map is later cleared or patched.
            observable = rx.Observable.from(new ArrayList<>(searchMemberCache.values()))
                    .toList();
        } else {
            if (searchMemberCache == null) {
                // Created at call time so that the doOnNext below always has a map to put into; a
                // LinkedHashMap keeps rows in the order the source emitted them.
                searchMemberCache = new LinkedHashMap<>();
            }
            // The flatMap body runs only after the returned Observable is subscribed, once for
            // each list the local source emits.
            observable = phoneBookLocalDataSource.getCallLogDelPhoneBookList(searchMember).flatMap(new Func1<List<Phonebook>, rx.Observable<List<Phonebook>>>() {
                @Override
                public rx.Observable<List<Phonebook>> call(List<Phonebook> phonebooks) {
                    rx.Observable<List<Phonebook>> searchObservable;
                    if (TextUtils.isEmpty(searchMember)) {
                        // The map is emptied and the tag reset before refilling, so until the fill
                        // completes the tag matches no method and no call takes the cache path.
                        clearSearchCache();
                        searchCacheSource = null;
                        searchObservable = Observable.from(phonebooks)
                                .doOnNext(new Action1<Phonebook>() {
                                    @Override
                                    public void call(Phonebook phonebook) {
                                        // Keyed by rowId: if two rows share a rowId, the later one
                                        // replaces the earlier value but keeps the earlier
                                        // position in the map.
                                        searchMemberCache.put(phonebook.rowId, phonebook);
                                    }
                                }).toList()
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        // Chained after toList, so the cache is marked clean and
                                        // tagged only after every row has been put and the full
                                        // list has been emitted.
                                        searchCacheIsDirty = false;
                                        searchCacheSource = "callLogDel";
                                    }
                                });
                    } else {
                        // Filtered results are re-wrapped as a new list and never touch the cache,
                        // its dirty flag or its tag.
                        searchObservable = rx.Observable.from(phonebooks)
                                .toList();
                    }
                    return searchObservable;
                }
            });
        }
        return observable;
    }

    @Override
    public rx.Observable<List<Phonebook>> getBlackListPhonebookList(final int status, final String searchMember) {

        rx.Observable<List<Phonebook>> observable;
        // status is part of this check, so a hit only returns a list loaded for the same status.
        if (searchMemberCache != null && !searchCacheIsDirty && TextUtils.isEmpty(searchMember)
                && ("blackList:" + status).equals(searchCacheSource)) {
            observable = rx.Observable.from(new ArrayList<>(searchMemberCache.values()))
                    .toList();
        } else {
            if (searchMemberCache == null) {
                searchMemberCache = new LinkedHashMap<>();
            }
            // Same flow as getCallLogDelPhoneBookList, except the tag records the status; for
            // example, status 2 tags the cache "blackList:2", so a later call with status 3
            // reloads.
            observable = phoneBookLocalDataSource.getBlackListPhonebookList(status, searchMember).flatMap(new Func1<List<Phonebook>, rx.Observable<List<Phonebook>>>() {
                @Override
                public rx.Observable<List<Phonebook>> call(List<Phonebook> phonebooks) {
                    rx.Observable<List<Phonebook>> searchObservable;
                    if (TextUtils.isEmpty(searchMember)) {
                        clearSearchCache();
                        searchCacheSource = null;
                        searchObservable = Observable.from(phonebooks)
                                .doOnNext(new Action1<Phonebook>() {
                                    @Override
                                    public void call(Phonebook phonebook) {
                                        searchMemberCache.put(phonebook.rowId, phonebook);
                                    }
                                }).toList()
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        searchCacheIsDirty = false;
                                        searchCacheSource = "blackList:" + status;
                                    }
                                });
                    } else {
                        searchObservable = rx.Observable.from(phonebooks)
                                .toList();
                    }
                    return searchObservable;
                }
            });
        }
        return observable;
    }

    @Override
    public rx.Observable<List<Phonebook>> getPhoneBookList(final int status, final String searchMember) {
        rx.Observable<List<Phonebook>> observable;
        // Only status 0 with an empty search can hit the cache; a call with status 1, for example,
        // always goes to the local source.
        if (searchMemberCache != null && !searchCacheIsDirty && TextUtils.isEmpty(searchMember) && status == 0
                && "phoneBook".equals(searchCacheSource)) {
            observable = rx.Observable.from(new ArrayList<>(searchMemberCache.values()))
                    .toList();
        } else {
            if (searchMemberCache == null) {
                searchMemberCache = new LinkedHashMap<>();
            }
            observable = phoneBookLocalDataSource.getPhoneBookList(status, searchMember).flatMap(new Func1<List<Phonebook>, rx.Observable<List<Phonebook>>>() {
                @Override
                public rx.Observable<List<Phonebook>> call(List<Phonebook> phonebooks) {
                    rx.Observable<List<Phonebook>> searchObservable;
                    // The refill condition mirrors the hit condition, so only unfiltered status 0
                    // loads replace the cached list and set the "phoneBook" tag.
                    if (TextUtils.isEmpty(searchMember) && status == 0) {
                        clearSearchCache();
                        searchCacheSource = null;
                        searchObservable = Observable.from(phonebooks)
                                .onBackpressureBuffer()
                                .doOnNext(new Action1<Phonebook>() {
                                    @Override
                                    public void call(Phonebook phonebook) {
                                        searchMemberCache.put(phonebook.rowId, phonebook);
                                    }
                                }).toList()
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        searchCacheIsDirty = false;
                                        searchCacheSource = "phoneBook";
                                    }
                                });
                    } else {
                        searchObservable = rx.Observable.from(phonebooks)
                                .toList();
                    }
                    return searchObservable;
                }
            });
        }
        return observable;
    }



    /**
     * Empties the map without touching the dirty flag or the source tag; the list methods call it
     * right before refilling.
     */
    public void clearSearchCache() {
        if (searchMemberCache != null) {
            searchMemberCache.clear();
        }
    }

    public void refreshSearchMembers() {
        // Only flags the cache: the data stays until the next unfiltered load clears and refills
        // it, and that load resets the flag when it completes.
        searchCacheIsDirty = true;
    }

    public void updateSearchCache(Long phoneBookRowId, Phonebook phonebook) {
        // Replaces only rows that are already cached; a rowId missing from the map, or a cache
        // that was never created, is ignored rather than added.
        if (searchMemberCache != null && searchMemberCache.get(phoneBookRowId) != null) {
            searchMemberCache.put(phoneBookRowId, phonebook);
        }
    }


    private static class PhoneBookRepositoryLazy {
        /**
         * Builds the repository on the first getInstance call and wires it to the local data
         * source singleton.
         */
        private static final PhoneBookRepository instance = new PhoneBookRepository(
                PhoneBookLocalDataSource.getInstance());
    }

}
