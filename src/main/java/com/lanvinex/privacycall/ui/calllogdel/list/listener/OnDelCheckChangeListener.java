/*
 * Callback for a row whose selection is toggled, given its view and position.
 */
package com.lanvinex.privacycall.ui.calllogdel.list.listener;

import android.view.View;

public interface OnDelCheckChangeListener {
    void onDelCheckChange(View view, int position);
}
