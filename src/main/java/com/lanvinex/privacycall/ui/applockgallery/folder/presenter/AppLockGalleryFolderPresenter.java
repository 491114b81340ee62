/*
 * Loads the gallery folder thumbnails from the shared GalleryRepository on an IO thread and
 * delivers them on the main thread, where they replace the adapter model's contents and the view
 * is asked to refresh. setAdapterView must be called before a load delivers or an item is clicked,
 * because both use adapterModel directly. Every load subscription goes into one
 * CompositeSubscription. clearSubscribe cancels pending loads and leaves it usable, while
 * unSubscribe cancels them and makes any later load be cancelled as soon as it is added.
 */
package com.lanvinex.privacycall.ui.applockgallery.folder.presenter;

import com.lanvinex.privacycall.base.presenter.AbstractPresenter;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.db.data.source.gallery.GalleryRepository;
import com.lanvinex.privacycall.ui.applockgallery.folder.adapter.AppLockGalleryFolderListAdapterContract;

import android.util.Log;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppLockGalleryFolderPresenter extends AbstractPresenter<AppLockGalleryFolderContract.View> implements AppLockGalleryFolderContract.Presenter {
    private AppLockGalleryFolderListAdapterContract.Model adapterModel;

    /**
     * Owns every load subscription. clear() empties it for reuse, while unsubscribe() also cancels
     * anything added afterwards at the moment it is added.
     */
    private CompositeSubscription subscription;

    private GalleryRepository galleryRepository;
    public AppLockGalleryFolderPresenter(AppLockGalleryFolderContract.View view) {
        super(view);
        galleryRepository = GalleryRepository.getInstance();
        subscription = new CompositeSubscription();
    }

    @Override
    public void clearCache() {
        galleryRepository.clearCache();
    }

    @Override
    public void onItemClick(int position) {
        // A null item is ignored rather than passed on for navigation.
        ThumbNail item = adapterModel.getItem(position);

        if (item != null) {
            getView().goToGalleryList(item);
        }
    }

    @Override
    public void setAdapterView(AppLockGalleryFolderListAdapterContract.Model adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void getThumNailList() {
        // The spinner is shown when the chain starts and hidden when the subscription ends,
        // whether by completion, error or cancellation through clearSubscribe or unSubscribe.
        subscription.add(galleryRepository.getThumNailList()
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
                        // Clearing first makes each load replace the earlier rows instead of
                        // appending to them, so repeated start() calls do not duplicate folders.
                        adapterModel.clearItem();
                        adapterModel.addItem(thumbNails);
                        getView().refresh();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, so the list keeps whatever it showed before,
                        // and the spinner is still hidden by doOnUnsubscribe.
                        Log.e("AppLockGalleryFolder", "Failed to load thumbnail list", throwable);
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        subscription.unsubscribe();
    }

    @Override
    public void clearSubscribe() {
        subscription.clear();
    }

    @Override
    public void start() {
        getThumNailList();
    }
}
