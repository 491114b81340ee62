package com.lanvinex.privacycall.utils.analytics;

import android.app.Activity;
import android.content.Context;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Analytics {

    private static Analytics instance;
    private Tracker mTracker;

    private Analytics() {
        try {
            mTracker = getDefaultTracker();
        } catch (Exception e) {
            mTracker = null;
        }
    }

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(PrivacyCall.getAppContext());
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void startAnalystic(final Context context, final Activity startActivity) {
        if (isSend()) {
            GoogleAnalytics.getInstance(context).reportActivityStart(startActivity);
        }
    }

    /**
     * Categories enable you to group things that should be analyzed together
     * Actions enable you to indicate the type of event. You can use actions to
     * distinguish between common events like someone clicking a button, viewing a
     * video, or watching a complete video.
     * Label information allows you to attach additional details to your user
     * interactions. With labels, you could track things like where on a page the
     * interaction occurred, or the amount for items that were added to a shopping cart.
     *
     * @param category
     * @param action
     * @param label
     */
    public void sendAnalystic(final String category, final String action, final String label) {
        if (isSend()) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }

    public void sendScreenName(final String screenName) {
        if (isSend()) {
            mTracker.setScreenName(screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void reportActivityStart(final Activity startActivity) {
        if (isSend()) {
            GoogleAnalytics.getInstance(PrivacyCall.getAppContext()).reportActivityStart(startActivity);
        }
    }

    public void reportActivityStop(final Activity stopActivity) {
        if (isSend()) {
            GoogleAnalytics.getInstance(PrivacyCall.getAppContext()).reportActivityStop(stopActivity);
        }
    }


    public boolean isSend() {
        if (mTracker == null) {
            return false;
        }
        return true;
    }
}
