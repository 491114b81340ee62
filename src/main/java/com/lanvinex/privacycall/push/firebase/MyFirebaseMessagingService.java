/*
 * Turns each incoming FCM message into a local notification. onMessageReceived logs the id, body
 * and data map, then hands the message to sendNotification. That method builds a GcmData from the
 * data keys title, viewType, url and type plus the notification body. It then posts a notification
 * whose tap opens PopupNotificationActivity with that payload.
 */
package com.lanvinex.privacycall.push.firebase;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvinex.privacycall.db.data.GcmData;
import com.lanvinex.privacycall.push.notification.NotificationMngr;
import com.lanvinex.privacycall.ui.activity.PopupNotificationActivity;
import com.lanvinex.privacycall.utils.LogUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFMService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.v(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        LogUtils.v(TAG, "FCM Notification Message: " + (remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null));
        LogUtils.v(TAG, "FCM Data Message: " + remoteMessage.getData());
        // Handle data payload of FCM messages.
        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        final String title = data.get("title");
        // The message text comes only from the notification part, never from the data map, so a
        // data-only message leaves it null.
        final String message = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
        final String viewType = data.get("viewType");
        final String url = data.get("url");
        final String type = data.get("type");
        final GcmData gcmData = new GcmData.Builder()
                .setType(type)
                .setUrl(url)
                .setMessage(message)
                .setViewType(viewType)
                .setTitle(title)
                .build();

        LogUtils.v(TAG, "title: " + title + " , message : " + message + "  ,viewType : " + viewType + ", url : " + url + " , type : " + type);

        // An empty or null body skips the notification entirely; a title in the data map is not
        // enough to post one.
        if (!TextUtils.isEmpty(message)) {
            Intent mintent = new Intent(this, PopupNotificationActivity.class);
            mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_FROM_BACKGROUND);
            mintent.putExtra("gcm_data", gcmData);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every push share one pending intent,
            // whose extras are replaced by the latest payload. notify is also called with id 0
            // each time.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mintent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationMngr notificationMngr = new NotificationMngr(getApplicationContext());
            notificationMngr.setContentTitle(gcmData.title);
            notificationMngr.setContentText(gcmData.message);
            notificationMngr.setAlertType(-1);
            notificationMngr.notify(0, pendingIntent);
        }
    }
}
