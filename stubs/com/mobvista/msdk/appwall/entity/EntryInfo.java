// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.appwall.entity.EntryInfo), which no
// registry here serves; used by the project's own WallEntry: the app-wall entry description (icon image
// URL, whether to show the "new" badge, and the badge's re-show interval in seconds), read from the
// same JSON keys WallEntry reads ("image", "rp", "rpt").
package com.mobvista.msdk.appwall.entity;

import org.json.JSONObject;

public class EntryInfo {
    private String image;
    private boolean rp;
    private long rpt;

    public static EntryInfo parse(JSONObject json) {
        EntryInfo info = new EntryInfo();
        info.image = json.optString("image");
        info.rp = json.optBoolean("rp");
        info.rpt = json.optLong("rpt");
        return info;
    }

    public String getImage() {
        return image;
    }

    public boolean isRp() {
        return rp;
    }

    public long getRpt() {
        return rpt;
    }
}
