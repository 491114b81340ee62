/*
 * Holds the data for a header row in the app lock tree list: a numeric section type and a display
 * name, drawn with the header layout.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.adapter.data;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.treeview.LayoutItemType;

public class Section implements LayoutItemType {

    /**
     * The presenter builds type 0 for system, 1 for suggested and 2 for installed, and only type 1
     * turns on syncing of duplicate rows.
     */
    public int sectionType;

    public String sectionName;

    public Section(int sectionType, String sectionName) {
        this.sectionType = sectionType;
        this.sectionName = sectionName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_lock_list_heaer;
    }
}
