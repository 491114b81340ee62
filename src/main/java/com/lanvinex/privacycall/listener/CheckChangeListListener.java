/*
 * Callback for a checked change that also carries the row position.
 */
package com.lanvinex.privacycall.listener;

import android.widget.CompoundButton;

public interface CheckChangeListListener {
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int pos);
}
