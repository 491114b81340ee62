// Stand-in for AppsFlyer's AppsFlyerLib (com.appsflyer), which no registry here serves: trackEvent only
// logs through android.util.Log; nothing is recorded remote.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.v(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}
