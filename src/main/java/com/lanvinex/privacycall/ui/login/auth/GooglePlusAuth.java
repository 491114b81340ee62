package com.lanvinex.privacycall.ui.login.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google sign-in through the Google sign-in API. login starts the sign-in screen for request code
 * 10001; the activity reads that result with Auth.GoogleSignInApi.getSignInResultFromIntent.
 */
public class GooglePlusAuth extends CAuth {

    public static final int REQ_GOOGLE_SIGN_IN = 10001;

    private final GoogleApiClient googleApiClient;

    public GooglePlusAuth(Activity activity, OnAuthListener listener) {
        super(activity, listener);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();

        googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void login() {
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), REQ_GOOGLE_SIGN_IN);
    }

    /**
     * Signs out over a connected client, connecting it first when needed; sign-in itself needs no connection.
     */
    @Override
    public void logout() {
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient);
            googleApiClient.disconnect();
        } else {
            googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    googleApiClient.unregisterConnectionCallbacks(this);
                    Auth.GoogleSignInApi.signOut(googleApiClient);
                    googleApiClient.disconnect();
                }

                @Override
                public void onConnectionSuspended(int cause) {
                }
            });
            googleApiClient.connect();
        }
    }
}
