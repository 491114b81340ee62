// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics, play-services-analytics),
// which no registry here serves: keeps its settings and the current screen name; send() only logs the
// hit through android.util.Log, nothing is sent remote.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";

    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;
    private boolean exceptionReporting;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.v(TAG, trackingId + " screen=" + screenName + " hit=" + params);
    }
}
