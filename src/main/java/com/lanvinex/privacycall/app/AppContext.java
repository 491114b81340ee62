package com.lanvinex.privacycall.app;

import android.content.Context;

/**
 * The application Context, as PrivacyCall holds it from its onCreate.
 */
public class AppContext {

    public static Context getInstance() {
        return PrivacyCall.getAppContext();
    }
}
