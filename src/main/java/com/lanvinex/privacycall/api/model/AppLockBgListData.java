/*
 * Response shape for a list of app-lock backgrounds: data holds a count and a list whose entries
 * each have an id and a url.
 */
package com.lanvinex.privacycall.api.model;

import java.util.ArrayList;

public class AppLockBgListData {
    public AppLockBgData data;

    public class AppLockBgData {
        public int count;
        public ArrayList<AppLockBg> list;
    }

    public class AppLockBg {
        public String id;
        public String url;
    }
}
