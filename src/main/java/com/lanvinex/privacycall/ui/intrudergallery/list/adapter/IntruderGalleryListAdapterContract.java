package com.lanvinex.privacycall.ui.intrudergallery.list.adapter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public interface IntruderGalleryListAdapterContract {

    /**
     * Methods below use the fully qualified android.view.View, since this nested View hides it.
     */
    interface View{
        /**
         * 삭제 모드 변경.
         */
        void changeDelMode(boolean isChecked);

        /**
         * 삭제 모드 체크 표시.
         */
        void onDelIntruderCheckChange(android.view.View view, int position);
    }

    /**
     * Item source and delete selection. Selection keys are file paths, so each file has at most
     * one entry.
     */
    interface Model{
        File getItem(int position);

        /**
         * clear list.
         */
        void clearItems();

        /**
         * add items at List.
         */
        void addItems(List<File> files);

        /**
         * get items at List.
         */
        List<File> getItems();

        /**
         * 삭제모드에서 선택 된 맵.
         * @return 삭제리스트에서 사용되는 맵.
         */
        HashMap<String, File> getDelItemMap();
    }
}
