/*
 * Holds a server reply's GIF entries in two lists, special and normal, and renders both as one
 * text dump through str(). Each entry holds an id, start and end date strings, a url and two
 * further ids, all kept as strings.
 */
package com.lanvinex.privacycall.api.model;

import java.util.ArrayList;

public class DownloadGIFListData extends BaseData {

    /**
     * A non-static inner class, so creating one needs an enclosing DownloadGIFListData. Either
     * list may be absent and stay null.
     */
    public class DownloadGIFList {
        public ArrayList<DownloadGIFListContent> special_gif;
        public ArrayList<DownloadGIFListContent> normal_gif;
    }

    public DownloadGIFList data;

    /**
     * Requires data to be non-null, or the first field access throws. The url field is never
     * written, and fields inside the braces run together with no separator, e.g. "{f_id : 7date_s
     * : ...}".
     */
    public String str(){
        StringBuilder builder = new StringBuilder();
        // A null list leaves out its whole tagged section. An empty list still writes the bare
        // "[SP]" and "[/SP]" lines.
        if(data.special_gif != null){
            builder.append("[SP]\n");
            int len = data.special_gif.size();
            for(int i=0; i<len; i++) {
                DownloadGIFListContent d = data.special_gif.get(i);
                builder.append("{");
                builder.append("f_id : ").append(d.f_id);
                builder.append("date_s : ").append(d.date_s);
                builder.append("date_e : ").append(d.date_e);
                builder.append("f_1_id : ").append(d.f_1_id);
                builder.append("f_2_id : ").append(d.f_2_id);
                builder.append("}");
            }
            builder.append("[/SP]\n");
        }

        if(data.normal_gif != null){
            builder.append("[NM]\n");
            int len = data.normal_gif.size();
            for(int i=0; i<len; i++) {
                DownloadGIFListContent d = data.normal_gif.get(i);
                builder.append("{");
                builder.append("f_id : ").append(d.f_id);
                builder.append("date_s : ").append(d.date_s);
                builder.append("date_e : ").append(d.date_e);
                builder.append("f_1_id : ").append(d.f_1_id);
                builder.append("f_2_id : ").append(d.f_2_id);
                builder.append("}");
            }
            builder.append("[/NM]\n");
        }

        return builder.toString();
    }

    public static class DownloadGIFListContent {
        public String f_id;
        public String date_s;
        public String date_e;
        public String url;
        public String f_1_id;
        public String f_2_id;
    }
}
