package com.lanvinex.privacycall.utils.preference;

import android.content.Context;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.constants.Constants;

/**
 * The app's general settings file, read in this process; ConfigPreferenceProvider serves the same
 * file to EtcPrefs.
 */
public class Prefs extends Pref {

    private static class PrefsLazy {
        public static final Prefs instance = new Prefs();
    }

    public static Prefs getInstance() {
        return PrefsLazy.instance;
    }

    public static Prefs getInstance(Context context) {
        return getInstance();
    }

    private Prefs() {
        prefs = PrivacyCall.getAppContext().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }
}
