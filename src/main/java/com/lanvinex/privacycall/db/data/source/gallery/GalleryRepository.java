/*
 * Caches the thumbnails from GalleryLocalDataSource in one map shared by the unfiltered and
 * per-folder queries, with cachedFolderId recording which query filled it. Each query serves a
 * snapshot of the map when it is not dirty and was filled by that same query. Otherwise the query
 * clears the map, marks it dirty and returns an Observable that refills the map item by item. On
 * completion that Observable marks the map clean and records the folder. clearCache can also be
 * called from outside to make the next call of either query reload.
 */
package com.lanvinex.privacycall.db.data.source.gallery;

import com.lanvinex.privacycall.db.data.ThumbNail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Repository that caches thumbnails in memory, keyed by path.
 */
public class GalleryRepository implements GalleryDataSource {

    /**
     * Starts false, but nothing is served before the map exists, so the first call still loads.
     */
    private boolean cacheIsDirty = false;
    /**
     * Created on the first load and reused afterwards; LinkedHashMap keeps insertion order, so a
     * served snapshot lists thumbnails in the order they were last emitted.
     */
    private Map<String, ThumbNail> thumNailCache;
    /**
     * Folder whose thumbnails the cache holds; null when it holds the folder list.
     */
    private String cachedFolderId;
    private GalleryLocalDataSource galleryLocalDataSource;

    private static class GalleryRepositoryLazy {
        private static final GalleryRepository instance = new GalleryRepository(GalleryLocalDataSource.getInstance());
    }
    public static GalleryRepository getInstance() {return GalleryRepositoryLazy.instance;}

    private GalleryRepository(GalleryLocalDataSource galleryLocalDataSource){
        this.galleryLocalDataSource = galleryLocalDataSource;
    }

    @Override
    public Observable<List<ThumbNail>> getThumNailList() {
        Observable<List<ThumbNail>> thumNailList;
        // The cache is served once it exists, is not dirty and holds the folder list; the values
        // are copied so the emitted list is a snapshot.
        if(thumNailCache != null && !cacheIsDirty && cachedFolderId == null) {
            thumNailList = Observable.from(new ArrayList<>(
                    thumNailCache.values())).toList();
        } else {
            if(thumNailCache == null){
                thumNailCache = new LinkedHashMap<>();
            }
            // Dirty until the load completes, and emptied of another query's thumbnails.
            clearCache();
            // clearCache above runs as soon as this method is called, but the map is refilled only
            // as the returned Observable emits; until it completes, the map stays dirty and is not
            // served.
            thumNailList = galleryLocalDataSource.getThumNailList()
                .flatMap(new Func1<List<ThumbNail>, Observable<List<ThumbNail>>>() {
                    @Override
                    public Observable<List<ThumbNail>> call(List<ThumbNail> thumbNails) {
                        return Observable.from(thumbNails).doOnNext(new Action1<ThumbNail>() {
                                                                        @Override
                                                                        public void call(ThumbNail thumbNail) {
                                                                            // Keyed by path, so images whose names differ only
                                                                            // in case or extension each keep their entry.
                                                                            thumNailCache.put(thumbNail.path, thumbNail);
                                                                        }
                                                                    }
                        ).toList().doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                // Runs only after toList has collected every thumbnail, so a
                                // failed load leaves the cache dirty; a null cachedFolderId marks
                                // the map as holding the unfiltered list.
                                cacheIsDirty = false;
                                cachedFolderId = null;
                            }
                        });
                    }
                });
        }
        return thumNailList;
    }

    @Override
    public Observable<List<ThumbNail>> getThumNailList(String folerId) {
        Observable<List<ThumbNail>> thumNailList;
        // Shares the cache and dirty flag with the unfiltered query, so it is served only when it
        // holds this folder's thumbnails.
        if(thumNailCache != null && !cacheIsDirty && cachedFolderId != null && cachedFolderId.equals(folerId)) {
            // Example: after a load of folder "A" completes, a second call for "A" emits this
            // snapshot, while a call for "B" or the unfiltered query clears the map and reloads.
            thumNailList = Observable.from(new ArrayList<>(
                    thumNailCache.values())).toList();
        } else {
            if(thumNailCache == null){
                thumNailCache = new LinkedHashMap<>();
            }
            // Also marks the map dirty, so neither query serves it while this folder's thumbnails
            // are still being refilled.
            clearCache();
            thumNailList = galleryLocalDataSource.getThumNailList(folerId)
                    .flatMap(new Func1<List<ThumbNail>, Observable<List<ThumbNail>>>() {
                        @Override
                        public Observable<List<ThumbNail>> call(List<ThumbNail> thumbNails) {
                            return Observable.from(thumbNails).doOnNext(new Action1<ThumbNail>() {
                                                                            @Override
                                                                            public void call(ThumbNail thumbNail) {
                                                                                // Keyed by path, so a repeated path replaces the
                                                                                // earlier entry instead of adding a second one.
                                                                                thumNailCache.put(thumbNail.path, thumbNail);
                                                                            }
                                                                        }
                            ).toList().doOnCompleted(new Action0() {
                                @Override
                                public void call() {
                                    cacheIsDirty = false;
                                    // The folder is recorded only on completion, so after a failed
                                    // load neither query serves the map until a later load
                                    // succeeds.
                                    cachedFolderId = folerId;
                                }
                            });
                        }
                    });
        }
        return thumNailList;
    }

    /**
     * Empties the map if it exists and always sets the dirty flag, so the next call of either
     * query reloads from GalleryLocalDataSource.
     */
    public void clearCache(){
        if(thumNailCache != null){
            thumNailCache.clear();
        }
        cacheIsDirty = true;
    }
}
