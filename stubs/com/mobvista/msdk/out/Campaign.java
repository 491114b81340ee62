// Stand-in for the Mobvista SDK's Campaign (com.mobvista.msdk.out), which no registry here serves: one
// native ad (type, texts, image URLs). The stand-in SDK never loads one.
package com.mobvista.msdk.out;

public class Campaign {
    private int type;
    private String appName;
    private String appDesc;
    private String iconUrl;
    private String imageUrl;
    private String adCall;

    public int getType() {
        return type;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdCall() {
        return adCall;
    }
}
