/*
 * Holds the data for a child row in the app lock tree list, wrapping one ApplicationInfo drawn
 * with the item layout.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.adapter.data;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.data.ApplicationInfo;
import com.lanvinex.privacycall.ui.widget.view.treeview.LayoutItemType;

public class SectionItem implements LayoutItemType {

    /**
     * The presenter changes this object's lock flag in place, so the adapter row shows the new
     * state without a new SectionItem.
     */
    public ApplicationInfo applicationInfo;

    public SectionItem(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_lock_list_item;
    }
}
