/*
 * Gives one shared handle to the user-info preference file, reached through the same authority
 * string as ConfigPreferenceProvider and EtcPrefs.
 */
package com.lanvinex.privacycall.utils.preference;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.constants.Constants;

public class UserPrefs extends Pref {

    /**
     * The instance is created lazily on the first getInstance call, and the JVM class
     * initialisation builds it only once.
     */
    private static class UserPrefsLazy {
        public static final UserPrefs instance = new UserPrefs();
    }

    public static UserPrefs getInstance() {
        return UserPrefsLazy.instance;
    }

    private UserPrefs() {
        // The authority and file name must match those listed in ConfigPreferenceProvider.
        prefs = new RemotePreferences(PrivacyCall.getAppContext(), "com.lanvinex.privacycall.configprovider", Constants.PREF_USER_INFO_NAME);
    }
}
