/*
 * Lists the two call-screen tabs, each tying a position to its clickable layout id, label view id
 * and label string resource.
 */
package com.lanvinex.privacycall.ui.callscreen.model;

import android.view.View;

import com.lanvinex.privacycall.R;

public enum TabItem {
    COUCH_CALL_SCREEN(0, R.id.tab_layout_1, R.id.tab_text1, R.string.bg_btn_default),
    USER_CALL_SCREEN(1, R.id.tab_layout_2, R.id.tab_text2, R.string.gallery);

    /**
     * pos is also the index of the matching Tab in the presenter's list, which is filled in
     * declaration order.
     */
    public int pos, clickId, textId, textStringId;
    public View view;

    TabItem(int pos, int clickId, int textId, int textStringId) {
        this.pos = pos;
        this.clickId = clickId;
        this.textId = textId;
        this.textStringId = textStringId;
    }
}
