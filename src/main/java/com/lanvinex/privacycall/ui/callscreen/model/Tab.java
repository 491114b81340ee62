/*
 * Wraps one tab's view so the tab is shown as on or off through the view's selected state.
 */
package com.lanvinex.privacycall.ui.callscreen.model;

import android.view.View;

public class Tab {
    public View view;

    public Tab(View view) {
        this.view = view;
    }

    public void tabOn() {
        view.setSelected(true);
    }

    public void tabOff() {
        view.setSelected(false);
    }
}
