/*
 * Wraps a Google Analytics tracker to report events and screen views for the abstract Analytics
 * methods. The constructor builds and configures the tracker once, and the reporting methods send
 * hits through it only when isSend allows.
 */
package com.lanvinex.privacycall.analytics.google;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsHelper extends Analytics {

    public GoogleAnalytics mAnalytics;
    public Tracker mTracker;

    /**
     * Advertising ID collection, automatic activity tracking and exception reporting are switched
     * on here, before any hit can be sent.
     */
    public GoogleAnalyticsHelper(Context context) {
        mAnalytics = GoogleAnalytics.getInstance(context);
        mTracker = mAnalytics.newTracker("UA-XXXXXXXX-X");
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
    }

    @Override
    public void logEvent(String category, String action, String label) {
        if(isSend()) {
            mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        }
    }

    @Override
    public void logEvent(String name, Bundle params) {}

    /**
     * The screen name is set on the tracker first, so the screen view hit built next carries it.
     */
    @Override
    public void sendScreenName(String screenName) {
        if(isSend()) {
            mTracker.setScreenName(screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public boolean isSend() {
        return false;
    }
}
