/*
 * Defines the two sides of the intruder photo list screen. The view shows loading, delete mode and
 * select-all state. The presenter loads the files, tracks which ones are selected and deletes
 * them.
 */
package com.lanvinex.privacycall.ui.intrudergallery.list.presenter;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;
import com.lanvinex.privacycall.ui.intrudergallery.list.adapter.IntruderGalleryListAdapterContract;

public interface IntruderGalleryListContract {

    interface View extends BaseView<Presenter> {
        void showIntruderListLoading();
        void hideIntruderListLoading();
        void changeDelMode(boolean deleteMode);
        void isAllCheckChange(boolean isAllCheck);
        void refresh();
    }


    interface Presenter extends BasePresenter {
        void getIntruderList();
        void setAdapterView(IntruderGalleryListAdapterContract.Model adapterModel);
        void clear();
        void changeDelMode();
        /**
         * The position indexes the adapter model's items and picks the item whose selection is
         * toggled.
         */
        void onCheckChange(android.view.View view, int position);
        void onAllCheckChange();
        int intruderCount();
        boolean isDelMode();
        boolean isAllCheck();
        void removeIntruders();
    }
}
