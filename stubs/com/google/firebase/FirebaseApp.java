// Stand-in for Firebase's FirebaseApp (com.google.firebase, firebase-common), which no registry here
// serves. The library's start-up provider makes the default app when the process starts; here the
// default app is made on the first getApps(context) with a non-null context (or by initializeApp).
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            if (defaultApp == null) {
                Context appContext = context.getApplicationContext();
                defaultApp = new FirebaseApp(appContext != null ? appContext : context);
            }
            return defaultApp;
        }
    }

    /** The apps made so far: the default app, made here if it does not exist yet. */
    public static List<FirebaseApp> getApps(Context context) {
        synchronized (LOCK) {
            if (defaultApp == null && context != null) {
                initializeApp(context);
            }
            if (defaultApp == null) {
                return Collections.emptyList();
            }
            List<FirebaseApp> apps = new ArrayList<>();
            apps.add(defaultApp);
            return apps;
        }
    }

    /** The default app; throws IllegalStateException if it was not made. */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
