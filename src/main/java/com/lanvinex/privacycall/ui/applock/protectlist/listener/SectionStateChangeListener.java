/*
 * Callbacks for section headers: one when a header's check toggles, with its node, and one when it
 * opens or closes.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.listener;

import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;

public interface SectionStateChangeListener {
    void onSectionCheckChanged(TreeNode node, String sectionName, boolean isCheck);

    void onSectionStateChanged(String sectionName, int sectionPosition, boolean isOpen);
}
