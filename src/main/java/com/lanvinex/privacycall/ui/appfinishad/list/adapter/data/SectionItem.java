/*
 * Wraps one stored app-finish-ad record as a tree-view row, so the presenter can read and flip its
 * checked flag, and draws it with the app lock list row layout.
 */
package com.lanvinex.privacycall.ui.appfinishad.list.adapter.data;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.data.AppFinishAdInfo;
import com.lanvinex.privacycall.ui.widget.view.treeview.LayoutItemType;

public class SectionItem implements LayoutItemType {

    public AppFinishAdInfo appFinishAdInfo;

    public SectionItem(AppFinishAdInfo appFinishAdInfo) {
        this.appFinishAdInfo = appFinishAdInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_lock_list_item;
    }
}
