/*
 * Loads the thumbnails of one gallery folder off the main thread and pushes them into the adapter
 * model, the shared global thumbnail list and the view. The constructor clears the repository's
 * cache before any load. setAdapterView must be called before results arrive, and start() triggers
 * the load. Every load is held in one CompositeSubscription, which unSubscribe or clearSubscribe
 * ends.
 */
package com.lanvinex.privacycall.ui.applockgallery.folderdetail.presenter;

import com.lanvinex.privacycall.base.presenter.AbstractPresenter;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.db.data.source.gallery.GalleryRepository;
import com.lanvinex.privacycall.ui.applockgallery.folderdetail.adapter.AppLockGalleryFolderDetailListAdapterContract;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppLockGalleryFolderDetailPresenter extends AbstractPresenter<AppLockGalleryFolderDetailContract.View> implements AppLockGalleryFolderDetailContract.Presenter {

    private String folderId;
    private GalleryRepository galleryRepository;
    private CompositeSubscription subscription;
    private AppLockGalleryFolderDetailListAdapterContract.Model adapterModel;

    public AppLockGalleryFolderDetailPresenter(AppLockGalleryFolderDetailContract.View view, String strId) {
        super(view);
        folderId = strId;
        galleryRepository = GalleryRepository.getInstance();
        // Holds every load started by getThumNailList, so one call can cancel them all.
        subscription = new CompositeSubscription();
        galleryRepository.clearCache();
    }

    @Override
    public void clearCache() {
        galleryRepository.clearCache();
    }

    @Override
    public void setAdapterView(AppLockGalleryFolderDetailListAdapterContract.Model adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void getThumNailList() {
        // Fetches on the io scheduler and delivers on the main thread. The loading indicator is
        // shown when the subscription starts and dismissed when it ends, whether by completion or
        // by unSubscribe/clearSubscribe.
        subscription.add(galleryRepository.getThumNailList(folderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showGalleryLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().dismissGalleryLoding();
                    }
                })
                .subscribe(new Action1<List<ThumbNail>>() {
                    @Override
                    public void call(List<ThumbNail> thumbNails) {
                        // Replaces rather than appends: the adapter and the global list are
                        // emptied before the new items go in, so repeated loads do not duplicate
                        // entries.
                        adapterModel.clearItem();
                        adapterModel.addItem(thumbNails);
                        Global.getThumNailList().clear();
                        Global.setThumNailList(thumbNails);
                        getView().refresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        // Unsubscribes for good: a later getThumNailList is cancelled as soon as it is added, so
        // use clearSubscribe when the presenter will load again.
        subscription.unsubscribe();
    }

    @Override
    public void clearSubscribe() {
        // Cancels the current loads but keeps the composite usable for later calls.
        subscription.clear();
    }

    @Override
    public void start() {
        getThumNailList();
    }
}
