// Stand-in for AdMob's AdSize (com.google.android.gms.ads, play-services-ads), which no registry here
// serves: an ad's width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
