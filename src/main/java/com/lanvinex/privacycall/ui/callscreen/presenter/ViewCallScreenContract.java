/*
 * Defines how the call-screen tab view and its presenter work together: the presenter binds the
 * tab views, tracks the selected tab and reports each real change back through onTabChange.
 */
package com.lanvinex.privacycall.ui.callscreen.presenter;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;
import com.lanvinex.privacycall.ui.callscreen.model.TabItem;

public interface ViewCallScreenContract {
    interface View extends BaseView<Presenter> {

        void onTabChange(TabItem tabItem);
    }

    interface Presenter extends BasePresenter {

        void setCurrentTab(TabItem tabItem);

        TabItem getCurrentTab();

        void changeTab(TabItem tabItem);

        /**
         * Returns whether the tab actually changed, which decides if the view is told.
         */
        boolean changeTabCheck(TabItem tabItem);

        void initTabItem(android.view.View view);
    }
}
