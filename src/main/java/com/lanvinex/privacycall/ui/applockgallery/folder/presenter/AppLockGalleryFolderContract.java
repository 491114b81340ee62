/*
 * Declares the two roles of the gallery folder screen. The presenter loads folder thumbnails into
 * an adapter model. Through the view, it shows or hides loading, refreshes the list and opens a
 * folder's gallery when an item is clicked.
 */
package com.lanvinex.privacycall.ui.applockgallery.folder.presenter;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.ui.applockgallery.folder.adapter.AppLockGalleryFolderListAdapterContract;

public interface AppLockGalleryFolderContract {
    interface View extends BaseView<Presenter> {

        void goToGalleryList(ThumbNail item);

        void refresh();

        void showGalleryLoading();

        void dismissGalleryLoding();

    }

    interface Presenter extends BasePresenter {

        void clearCache();

        void onItemClick(int position);

        void setAdapterView(AppLockGalleryFolderListAdapterContract.Model adapterModel);

        void getThumNailList();

        void unSubscribe();

        void clearSubscribe();
    }
}
