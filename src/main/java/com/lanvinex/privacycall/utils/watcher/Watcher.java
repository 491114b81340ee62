package com.lanvinex.privacycall.utils.watcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvinex.privacycall.utils.LogUtils;

/**
 * Uninstall watcher. Android gives an app no hook after it is removed, so this records the URL
 * to open once the app is uninstalled, and whether it is meant for the browser, in the app's own
 * "watcher" preferences; each run replaces the earlier record.
 */
public class Watcher {

    private static final String TAG = Watcher.class.getSimpleName();

    private static final String PREF_NAME = "watcher";
    private static final String KEY_URL = "url";
    private static final String KEY_OPEN_BROWSER = "open_browser";

    public static void run(Context context, String url, boolean isOpenBrowser) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(KEY_URL, url)
                .putBoolean(KEY_OPEN_BROWSER, isOpenBrowser)
                .apply();
        LogUtils.v(TAG, "watch url : " + url);
    }
}
