/*
 * Singleton that hands both thumbnail queries straight to GalleryDbHelper and returns its
 * Observables unchanged; the folder query passes its id through. The holder class builds the
 * instance on the first getInstance call.
 */
package com.lanvinex.privacycall.db.data.source.gallery;

import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.db.helper.GalleryDbHelper;

import java.util.List;

import rx.Observable;

public class GalleryLocalDataSource implements GalleryDataSource{

    private static class GalleryLocalDataSourceLazy {
        private static final GalleryLocalDataSource instance = new GalleryLocalDataSource();
    }

    public static GalleryLocalDataSource getInstance() {
        return GalleryLocalDataSourceLazy.instance;
    }

    private GalleryLocalDataSource() {}

    @Override
    public Observable<List<ThumbNail>> getThumNailList() {
        return GalleryDbHelper.getInstance().getGalleryList();
    }

    @Override
    public Observable<List<ThumbNail>> getThumNailList(String folerId) {
        return GalleryDbHelper.getInstance().getGalleryList(folerId);
    }
}
