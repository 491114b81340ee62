// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid, firebase-iid), which no registry
// here serves. The token is made here (a random id, kept in the app's SharedPreferences once the
// default FirebaseApp exists) instead of by a push service. When a new token is made, the app's
// FirebaseInstanceIdService is started with com.google.firebase.INSTANCE_ID_EVENT so that its
// onTokenRefresh runs, as the library does.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final String TAG = "FirebaseInstanceId";
    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String PREFS_NAME = "com.google.firebase.iid.token";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The current token, made (and announced to the app's FirebaseInstanceIdService) if there is none. */
    public String getToken() {
        Context context = appContext();
        boolean created = false;
        String current;
        synchronized (this) {
            if (token == null && context != null) {
                token = prefs(context).getString(KEY_TOKEN, null);
            }
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
                created = true;
                if (context != null) {
                    prefs(context).edit().putString(KEY_TOKEN, token).apply();
                }
            }
            current = token;
        }
        if (created && context != null) {
            notifyTokenRefresh(context);
        }
        return current;
    }

    /** Drops the token; the next getToken() makes a new one. */
    public void deleteInstanceId() throws IOException {
        Context context = appContext();
        synchronized (this) {
            token = null;
            if (context != null) {
                prefs(context).edit().remove(KEY_TOKEN).apply();
            }
        }
    }

    private static void notifyTokenRefresh(Context context) {
        Intent intent = new Intent(ACTION_INSTANCE_ID_EVENT);
        intent.setPackage(context.getPackageName());
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "could not start the token refresh service", e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
