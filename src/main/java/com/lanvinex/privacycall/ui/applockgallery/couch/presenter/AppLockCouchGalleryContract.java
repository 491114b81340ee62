/*
 * Declares the paired view and presenter interfaces for a gallery list screen. The presenter loads
 * the list into an adapter and handles item clicks, and the view shows loading, refreshes and
 * opens a preview.
 */
package com.lanvinex.privacycall.ui.applockgallery.couch.presenter;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;
import com.lanvinex.privacycall.ui.applockgallery.couch.adapter.AppLockCouchGalleryListAdapter;

public interface AppLockCouchGalleryContract {
    interface View extends BaseView<Presenter> {
        
        void showAppLockBgLoading();

        void hideAppLockBgLoading();
        
        void refresh();
        
        void goToPreviewActivity(int position);
    }
    
    interface Presenter extends BasePresenter {
        
        void clear();

        /**
         * Must be called before getAppLockBgList or onItemClick, because the presenter uses the
         * adapter in both without a null check.
         */
        void setAdapterView(AppLockCouchGalleryListAdapter adapter);

        void getAppLockBgList();
        
        void onItemClick(int position);
    }
}
