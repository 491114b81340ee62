package com.lanvinex.privacycall.push.firebase;

import com.lanvinex.privacycall.api.RetryWithDelay;
import com.lanvinex.privacycall.api.body.ReqGcmToken;
import com.lanvinex.privacycall.api.model.GcmToken;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    private static final String FRIENDLY_ENGAGE_TOPIC = "friendly_engage";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.v(TAG, "FCM Token: " + refreshedToken);

        if (!Prefs.getInstance().getString("pref_gcm_registration_id", "").equals(refreshedToken)) {
            // Only register with the app server when the token has changed.
            sendRegistrationToServer(refreshedToken);
        }
    }

    /**
     * The stored token is written only after a successful server reply; a failed registration is
     * tried again with a new token at the next main-screen start (MainActivity.fcmTokenRefresh).
     */
    private void sendRegistrationToServer(String token) {
        // Without a network the token is not sent and nothing is queued; the next main-screen start
        // tries again.
        if (Utils.isNetworkConnected()) {
            Global.getRequestApiServer()
                    .reqGcmToken(new ReqGcmToken(Global.getID(), token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .retryWhen(new RetryWithDelay(2, 200))
                    .subscribe(new Action1<GcmToken>() {
                        @Override
                        public void call(GcmToken gcmToken) {
                            if (gcmToken.success && gcmToken.data != null) {
                                Global.setID(gcmToken.data.id);
                                // The timestamp arrives in seconds; multiplying by 1000 gives
                                // millis, e.g. 1,700 s becomes 1,700,000 ms.
                                Global.setNTPServerTime(gcmToken.timestamp * 1000L);
                                // Saves app_token from the reply, which onTokenRefresh compares
                                // the next token against.
                                Prefs.getInstance().putString("pref_gcm_registration_id", gcmToken.data.app_token);
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Errors are dropped, and the stored token stays unchanged; the next
                        // main-screen start tries again.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }
}
