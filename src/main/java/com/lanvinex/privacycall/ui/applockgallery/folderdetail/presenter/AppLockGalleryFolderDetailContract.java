/*
 * Defines how the folder detail screen and its presenter talk: the view shows and hides a loading
 * indicator and redraws, while the presenter loads thumbnails into an adapter model and manages
 * its cache and subscriptions.
 */
package com.lanvinex.privacycall.ui.applockgallery.folderdetail.presenter;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;
import com.lanvinex.privacycall.ui.applockgallery.folderdetail.adapter.AppLockGalleryFolderDetailListAdapterContract;

public interface AppLockGalleryFolderDetailContract {

    interface View extends BaseView<Presenter> {

        void showGalleryLoading();

        void dismissGalleryLoding();

        void refresh();
    }

    interface Presenter extends BasePresenter {

        void clearCache();

        void setAdapterView(AppLockGalleryFolderDetailListAdapterContract.Model adapterModel);

        void getThumNailList();

        void unSubscribe();

        void clearSubscribe();
    }
}
