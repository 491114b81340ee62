/*
 * Splits the adapter's surface into a Model that the presenter fills, reads and clears, and a View
 * that it only asks to redraw.
 */
package com.lanvinex.privacycall.ui.applockgallery.folderdetail.adapter;

import com.lanvinex.privacycall.db.data.ThumbNail;

import java.util.List;

public interface AppLockGalleryFolderDetailListAdapterContract {

    interface View {
        void refresh();
    }

    interface Model {
        void addItem(List<ThumbNail> list);

        ThumbNail getItem(int position);

        void clearItem();
    }
}
