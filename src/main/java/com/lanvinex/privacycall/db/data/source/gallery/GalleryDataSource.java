/*
 * Declares thumbnail queries as Observables: one over all entries and one limited to a folder id.
 */
package com.lanvinex.privacycall.db.data.source.gallery;

import com.lanvinex.privacycall.db.data.ThumbNail;

import java.util.List;

import rx.Observable;

public interface GalleryDataSource {
    Observable<List<ThumbNail>> getThumNailList();
    Observable<List<ThumbNail>> getThumNailList(String folerId);
}
