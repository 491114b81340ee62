package com.lanvinex.privacycall.ui.login.auth;

import android.app.Activity;

/**
 * Base of the social sign-ins. Each one signs in from the given activity and reports the outcome
 * to its OnAuthListener.
 */
public abstract class CAuth {

    public interface OnAuthListener {
        void onLoginSuccess(SocialProfile profile);

        /**
         * message is the provider's error text; for Google it is a Play services error code.
         */
        void onLoginError(String message);

        void onLoginCancel();

        void onRevoke();
    }

    protected final Activity activity;
    protected final OnAuthListener listener;

    public CAuth(Activity activity, OnAuthListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public abstract void login();

    public abstract void logout();
}
