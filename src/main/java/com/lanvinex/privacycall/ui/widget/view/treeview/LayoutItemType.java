package com.lanvinex.privacycall.ui.widget.view.treeview;

/**
 * The common layout item type
 *
 * implement it when you need to special layout
 * */
public interface LayoutItemType {
    /**
     * Returns the layout id for this item, for items needing a special layout.
     */
    int getLayoutId();
}
