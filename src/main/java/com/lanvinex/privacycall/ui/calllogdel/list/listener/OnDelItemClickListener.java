/*
 * Callback for a request to delete the single row at a position.
 */
package com.lanvinex.privacycall.ui.calllogdel.list.listener;

public interface OnDelItemClickListener {
    void onDelItemClick(int position);
}
