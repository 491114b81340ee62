/*
 * Declares the presenter and screen roles for the searchable call-log auto-delete member list. The
 * presenter takes search text, single and bulk selection, delete-mode switching and removals, and
 * gets the adapter Model through setAdapterView. The screen receives redraws, title counts, mode
 * and select-all state, delete-button enabling, progress dialog show and hide, and the removal
 * toast.
 */
package com.lanvinex.privacycall.ui.calllogdel.list.presenter;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;
import com.lanvinex.privacycall.ui.calllogdel.list.adapter.CallLogDelMemListAdapterContract;

public interface ViewCallLogDelMemListSearchContract {
    public interface Presenter extends BasePresenter {
        void inputSearchText(String searchStr);
        void unSubscribeSearch();
        void setAdapterView(CallLogDelMemListAdapterContract.Model adapterModel);
        void onCheckChange(android.view.View view, int position);
        void onAllCheckChange();
        void refreshCache();
        void removeMemListDatas();
        void refresshRemoveMemListData();
        boolean isAllcheck();
        boolean isDelMode();
        void changeDelMode();
        void removeMemListData(int position);
    }

    public interface View extends BaseView<Presenter> {
        void refresh();
        void updateTitle(int count);
        void changeDelMode(boolean isMode);
        void onCheckChange(android.view.View view, int position);
        void isAllCheckChange(boolean isCheck);
        void setIsAllCheckClick(boolean isCheck);
        void enableChangeDelButton(boolean enable);
        void dismissCircleDialog();
        void showCircleDialog();
        void toastRemoveAllmebers(boolean allMember);
    }
}
