// Stand-in for an internal of the Mobvista SDK
// (com.mobvista.msdk.base.cache.sharedperference.SharedPerferenceManager), which no registry here
// serves; used by the project's own WallEntry: string values kept in the app's SharedPreferences (in
// memory while the SDK has no context).
package com.mobvista.msdk.base.cache.sharedperference;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobvista.msdk.base.controller.MVSDKContext;

import java.util.HashMap;
import java.util.Map;

public class SharedPerferenceManager {
    private static final String PREFS_NAME = "mobvista";
    private static final SharedPerferenceManager instance = new SharedPerferenceManager();

    private final Map<String, String> memory = new HashMap<>();

    private SharedPerferenceManager() {
    }

    public static SharedPerferenceManager getInstance() {
        return instance;
    }

    /** The stored value, or null. */
    public synchronized String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getString(key, null) : memory.get(key);
    }

    public synchronized void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    private static SharedPreferences prefs() {
        Context context = MVSDKContext.getInstance().getContext();
        return context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
    }
}
