/*
 * Gives one shared handle to the general preference file, reached through the authority string
 * that ConfigPreferenceProvider uses.
 */
package com.lanvinex.privacycall.utils.preference;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.constants.Constants;

public class EtcPrefs extends Pref {
    /**
     * The holder class is only initialised on the first getInstance call, and the JVM builds the
     * instance once even under concurrent calls.
     */
    private static class EtcPrefsLazy {
        public static final EtcPrefs instance = new EtcPrefs();
    }

    public static EtcPrefs getInstance() {
        return EtcPrefsLazy.instance;
    }

    private EtcPrefs() {
        // The app context must already be available when getInstance is first called.
        prefs = new RemotePreferences(PrivacyCall.getAppContext(), "com.lanvinex.privacycall.configprovider", Constants.PREF_NAME);
    }
}
