/*
 * Pairs the app lock list screen with its presenter. The presenter loads apps into TreeNode
 * sections and applies lock toggles. The view shows or hides a loading state and redraws, either
 * with a new list of nodes or in place after rows were changed directly.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.presenter;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewAdapter;

import java.util.List;

public interface AppLockProtectListContract {

    interface View extends BaseView<Presenter> {

        void refreshList(List<TreeNode> treeNodeList);

        void refreshList();

        void showAppInfoLoading();

        void dismissAppInfoLoding();
    }

    interface Presenter extends BasePresenter {

        void setAdapterView(TreeViewAdapter adapterView);

        void sectionCheckChanged(TreeNode treeNode, boolean isCheck);

        void getAppList();

        void onRowItemClick(boolean isCheck, int position);

        /**
         * In the presenter, unSubscribe ends the subscription container for good, while
         * clearSubscribe cancels current work and leaves it usable.
         */
        void unSubscribe();

        void updateAppLockUseItem();

        void clearSubscribe();

        void sendStatics();
    }
}
