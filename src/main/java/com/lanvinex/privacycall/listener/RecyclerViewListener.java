/*
 * Click and long-click callbacks for a list row with its position.
 */
package com.lanvinex.privacycall.listener;

import android.view.View;

public interface RecyclerViewListener {
    void onItemClickListener( View rowView, int position );
    void onItemLongClickListener( View rowView, int position );
}
