/*
 * Base type for analytics back ends, with two event forms, screen names and an isSend check; the
 * constants serve as bundle keys for the name-and-bundle form.
 */
package com.lanvinex.privacycall.analytics.google;

import android.os.Bundle;

public abstract class Analytics {
    public static final String CATEGORY = "Category";
    public static final String ACTION = "Action";
    public static final String LABEL = "Label";

    public abstract void logEvent(String eventName, Bundle bundle);

    public abstract void sendScreenName(String screenName);

    public abstract boolean isSend();

    public abstract void logEvent(String category, String action, String label);
}
