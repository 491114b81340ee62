/*
 * Drives the two-tab selector of the call screen. initTabItem must run before any tab change,
 * since it builds the list that changeTabCheck indexes and routes the layouts' clicks here. A
 * click or setCurrentTab goes through changeTab, which lets changeTabCheck update the current and
 * previous tab and their selected states, then notifies the view only when the tab really changed.
 */
package com.lanvinex.privacycall.ui.callscreen.presenter;

import android.view.View;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.presenter.AbstractPresenter;
import com.lanvinex.privacycall.ui.callscreen.model.Tab;
import com.lanvinex.privacycall.ui.callscreen.model.TabItem;
import com.lanvinex.privacycall.ui.widget.view.autofitTextView.AutofitTextView;

import java.util.ArrayList;

public class ViewCallScreenTabPresenter extends AbstractPresenter<ViewCallScreenContract.View> implements ViewCallScreenContract.Presenter, View.OnClickListener {


    private ArrayList<Tab> tabs;
    private TabItem mCurTab, mPrevTab;

    public ViewCallScreenTabPresenter(ViewCallScreenContract.View view) {
        super(view);
        tabs = new ArrayList<>();
    }


    @Override
    public void start() {

    }


    @Override
    public void initTabItem(View view) {
        TabItem ti[] = TabItem.values();
        for (TabItem t : ti) {
            RelativeLayout btn = view.findViewById(t.clickId);
            AutofitTextView text = view.findViewById(t.textId);
            text.setText(t.textStringId);
            btn.setOnClickListener(this);
            // Tabs are appended in values() order, so each list index equals that item's pos.
            tabs.add(new Tab(btn));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_layout_1:
                changeTab(TabItem.COUCH_CALL_SCREEN);
                break;
            case R.id.tab_layout_2:
                changeTab(TabItem.USER_CALL_SCREEN);
                break;
        }
    }

    @Override
    public void setCurrentTab(TabItem tabItem) {
        changeTab(tabItem);
    }

    @Override
    public TabItem getCurrentTab() {
        return mCurTab;
    }

    @Override
    public void changeTab(TabItem tabItem) {
        if (changeTabCheck(tabItem)) {
            getView().onTabChange(tabItem);
        }
    }

    @Override
    public boolean changeTabCheck(TabItem tabItem) {
        // First selection: no tab was set before, so only the new one is switched on.
        if (mPrevTab == null && mCurTab == null) {
            mCurTab = tabItem;
        } else if (!mCurTab.equals(tabItem)) {
            mPrevTab = mCurTab;
            mCurTab = tabItem;
        } else {
            return false;
        }

        // After the first switch mPrevTab stays non-null, so the old tab is turned off before the
        // new one is turned on.
        if (mPrevTab != null)
            tabs.get(mPrevTab.pos).tabOff();

        if (mCurTab != null)
            tabs.get(mCurTab.pos).tabOn();

        return true;
    }
}
