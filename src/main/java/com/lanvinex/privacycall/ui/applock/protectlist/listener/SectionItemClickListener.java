/*
 * Callback for a child row's lock toggle, giving the new state and the adapter position.
 */
package com.lanvinex.privacycall.ui.applock.protectlist.listener;

public interface SectionItemClickListener {

    void onSectionItemCheckChanged(boolean isCheck, int position);
}
