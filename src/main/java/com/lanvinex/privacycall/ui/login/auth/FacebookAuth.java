package com.lanvinex.privacycall.ui.login.auth;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook sign-in through the Facebook login SDK. The login screen's result comes back through
 * getFacebookCallbackManager().onActivityResult: a granted login fetches the user's profile
 * (/me) and reports it, a cancelled one reports onLoginCancel, a failed one onLoginError.
 */
public class FacebookAuth extends CAuth {

    private final CallbackManager callbackManager;

    private final FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            requestProfile(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            if (listener != null) listener.onLoginCancel();
        }

        @Override
        public void onError(FacebookException error) {
            if (listener != null) listener.onLoginError(error.getMessage());
        }
    };

    public FacebookAuth(Activity activity, OnAuthListener listener) {
        super(activity, listener);
        callbackManager = CallbackManager.Factory.create();
    }

    public CallbackManager getFacebookCallbackManager() {
        return callbackManager;
    }

    @Override
    public void login() {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, loginCallback);
        loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email", "user_birthday"));
    }

    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    private void requestProfile(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (response.getError() != null || object == null) {
                    if (listener != null) {
                        listener.onLoginError(response.getError() != null ? response.getError().getErrorMessage() : null);
                    }
                    return;
                }

                SocialProfile profile = new SocialProfile();
                profile.network = "facebook";
                profile.id = object.optString("id", null);
                profile.name = object.optString("name", null);
                profile.email = object.optString("email", null);
                profile.gender = object.optString("gender", null);
                // "MM/DD/YYYY"
                profile.birthday = object.optString("birthday", null);
                JSONObject picture = object.optJSONObject("picture");
                if (picture != null && picture.optJSONObject("data") != null) {
                    profile.image = picture.optJSONObject("data").optString("url", null);
                }
                profile.token = accessToken.getToken();

                if (listener != null) listener.onLoginSuccess(profile);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
