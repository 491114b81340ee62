/*
 * Sends only the name-and-bundle event form to Firebase, and only when an instance was obtained.
 * Screen names and the category/action/label form do nothing.
 */
package com.lanvinex.privacycall.analytics.google;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHelper extends Analytics {

    private String match = "[^가-힣xfe0-9a-zA-Z\\s]";
    private FirebaseAnalytics mInstance;


    public FirebaseAnalyticsHelper(Context context) {
        mInstance = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        if (isSend()) {
            mInstance.logEvent(name, bundle);
        }
    }

    @Override
    public boolean isSend() {
        // True whenever the constructor got an instance, so logEvent is skipped only if
        // getInstance returned null.
        return mInstance != null;
    }

    @Override
    public void sendScreenName(String name) {
    }

    @Override
    public void logEvent(String category, String action, String label) {
    }


}
