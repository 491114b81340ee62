/*
 * Serves two preference files, the general one and the user-info one, through a provider
 * registered under one fixed authority string.
 */
package com.lanvinex.privacycall.utils.preference;

import com.lanvinex.privacycall.constants.Constants;

public class ConfigPreferenceProvider extends RemotePreferenceProvider {

    public ConfigPreferenceProvider() {
        super("com.lanvinex.privacycall.configprovider", new String[] {
                Constants.PREF_NAME, Constants.PREF_USER_INFO_NAME });
    }
}
