// Stand-in for AdMob's AdListener (com.google.android.gms.ads, play-services-ads), which no registry
// here serves: the callbacks of an ad view; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
