/*
 * Sets out the two-way interface for a tree checklist screen: the view redraws its list, either as
 * it is or from a given node list, and shows or hides a loading indicator, while the presenter
 * loads entries, handles section and row check changes and manages its Rx subscriptions.
 */
package com.lanvinex.privacycall.ui.appfinishad.list.presenter;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewAdapter;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface AppFinishAdListContract {

    interface View extends BaseView<Presenter> {
        void refreshList();

        void refreshList(List<TreeNode> nodes);

        void showAppInfoLoading();

        void dismissAppInfoLoding();

    }

    interface Presenter extends BasePresenter {

        void sectionCheckChanged(TreeNode treeNode, boolean isChecked);

        void setAdapterView(TreeViewAdapter adapterModel);

        void getAppList();

        void sendStatics();

        /**
         * position is an index into the adapter's flattened item list, not into the top-level
         * section nodes.
         */
        void onRowItemClick(boolean isChecked, int position);

        void unSubscribe();

        void updateAppLockUseItem();

        void clearSubscribe();
    }
}
