package com.lanvinex.privacycall.utils.preference;

import android.content.Context;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.constants.Constants;

/**
 * The user info file, read in this process; ConfigPreferenceProvider serves the same file to
 * UserPrefs.
 */
public class UserInfoPrefs extends Pref {

    private static class UserInfoPrefsLazy {
        public static final UserInfoPrefs instance = new UserInfoPrefs();
    }

    public static UserInfoPrefs getInstance() {
        return UserInfoPrefsLazy.instance;
    }

    public static UserInfoPrefs getInstance(Context context) {
        return getInstance();
    }

    private UserInfoPrefs() {
        prefs = PrivacyCall.getAppContext().getSharedPreferences(Constants.PREF_USER_INFO_NAME, Context.MODE_PRIVATE);
    }
}
