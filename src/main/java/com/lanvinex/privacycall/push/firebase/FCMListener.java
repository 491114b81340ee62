/*
 * A callback contract for a received FCM message and for a Play services error.
 */
package com.lanvinex.privacycall.push.firebase;

import com.google.firebase.messaging.RemoteMessage;

public interface FCMListener {
    void onMessage(RemoteMessage message);
    void onPlayServiceError();
}
