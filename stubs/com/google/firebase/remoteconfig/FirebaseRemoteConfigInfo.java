// Stand-in for Firebase's FirebaseRemoteConfigInfo (com.google.firebase.remoteconfig, firebase-config),
// which no registry here serves: what FirebaseRemoteConfig.getInfo() tells, here its settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
