/*
 * Splits the adapter's role into Model, which edits and reads the ThumbNail list, and View, which
 * redraws it.
 */
package com.lanvinex.privacycall.ui.applockgallery.folder.adapter;

import com.lanvinex.privacycall.db.data.ThumbNail;

import java.util.List;

public interface AppLockGalleryFolderListAdapterContract {

    interface Model {
        void addItem(List<ThumbNail> list);
        void clearItem();
        ThumbNail getItem(int position);
    }

    interface View {
        void refresh();
    }
}
