/*
 * Response model for a list of background items. The payload holds the item list plus a total
 * count and a theme count. Each item gives thumbnail and preview image links, an animation flag, a
 * zip download link and size, an index and nested zip file details.
 */
package com.lanvinex.privacycall.api.model;

import java.util.ArrayList;

/**
 * Response Json of BackgroundApi
 */

public class BackgroundData extends BaseData {

    public BackGround data;

    public class BackGround {
        public ArrayList<BackGroundContent> contents;
        public int totalCount;
        public int theme_count;
    }

    public class BackGroundContent {
        public String id;
        public String img_thumb;
        public String img_preview;
        public boolean is_animation;
        public String zip_url;
        public long zip_size;
        public int index_no;
        public ZipFileInfo zip_fileinfo;

        public class ZipFileInfo {
            public String filename;
            public String filetype;
            public long filesize;
        }
    }
}
