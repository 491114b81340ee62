/*
 * Pairs a search screen View with its Presenter. The presenter receives search text, row clicks,
 * single switch changes and the check-all toggle. It drives the view through progress, guide and
 * empty-list display, the confirm button, the title count and navigation calls.
 */
package com.lanvinex.privacycall.ui.calllogdel.add.presenter;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;
import com.lanvinex.privacycall.ui.calllogdel.add.adapter.AddCallLogDelMemAdapterContract;

public interface ViewAddCallLogDelMemSearchContract {

    interface View extends BaseView<Presenter> {
        void refresh();
        void setIsAllCheckClick(boolean isAllCheckClick);

        void showProgressWheel();
        void hideProgressWheel();

        void showGuideAdsListView();
        void hideGuideAdsListView(boolean isAds);
        void hideEmptyList();

        void enableConfirmButton(boolean enable);
        void updateTitle(int count);

        void goToCallLogDelListView(boolean isCallLogDelAll);
        void showAnimation();
        void hideAnimation();
    }

    interface Presenter extends BasePresenter {
        void onRowItemClick(int position, android.view.View view);

        void inputSearchText(String text);

        void addCallLogDelMember();
        void onCallCheckChange(int position, boolean isChecked);

        /**
         * This hands the presenter the adapter's Model side, so it can fill the list and read or
         * change the checked map without holding the adapter type itself.
         */
        void setAdapterView(AddCallLogDelMemAdapterContract.Model adapterView);
        void unSubscribeSearch();
        void onCallLogDelAllCheckChagne(boolean isChecked);
    }
}
