// Stand-in for AdMob's MobileAds (com.google.android.gms.ads, play-services-ads), which no registry
// here serves: initialize() only notes the app id; no ad service is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private static final String TAG = "MobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.d(TAG, "initialize " + applicationCode + ": no ad service here, every ad request ends in no fill");
    }
}
