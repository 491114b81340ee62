// Stand-in for Firebase's FirebaseRemoteConfigFetchException (com.google.firebase.remoteconfig,
// firebase-config), which no registry here serves: the failure a fetch task ends with.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigFetchException extends FirebaseException {
    public FirebaseRemoteConfigFetchException(String message) {
        super(message);
    }
}
