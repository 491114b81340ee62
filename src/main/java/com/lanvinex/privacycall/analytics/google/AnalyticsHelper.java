/*
 * An eagerly built singleton that passes each event and screen name to the Google and Firebase
 * helpers, always in that order. Each back end decides for itself whether to send, so calls that
 * one helper treats as empty still reach the other.
 */
package com.lanvinex.privacycall.analytics.google;

import android.content.Context;
import android.os.Bundle;

import com.lanvinex.privacycall.app.PrivacyCall;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsHelper {

    /**
     * Built when the class loads, so PrivacyCall.getAppContext must already return a context
     * before getInstance is first used.
     */
    private static AnalyticsHelper sInstance = new AnalyticsHelper(PrivacyCall.getAppContext());

    public static AnalyticsHelper getInstance() {
        return sInstance;
    }

    private final Context mContext;
    private final List<Analytics> mAnalyticsList = new ArrayList<>();

    private AnalyticsHelper(Context context) {
        // Stores the application context, so the helpers never hold an activity.
        this.mContext = context.getApplicationContext();
        this.mAnalyticsList.add(new GoogleAnalyticsHelper(mContext));
        this.mAnalyticsList.add(new FirebaseAnalyticsHelper(mContext));
    }

    /**
     * ex)
     * Bundle bundle = new Bundle();
     * bundle.putString(Analytics.CATEGORY, "SETTING");
     * bundle.putString(Analytics.ACTION, "Pin_On");
     *
     * @param name
     * @param bundle
     */
    public void logEvent(String name, Bundle bundle) {
        // No back end is skipped here; FirebaseAnalyticsHelper applies its own isSend check.
        for (Analytics h : mAnalyticsList) {
            h.logEvent(name, bundle);
        }
    }

    public void logEvent(String category, String action, String label) {
        for (Analytics h : mAnalyticsList) {
            h.logEvent(category, action, label);
        }
    }


    public void sendScreenName(String name) {
        for (Analytics h : mAnalyticsList) {
            h.sendScreenName(name);
        }
    }

}
