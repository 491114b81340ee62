/*
 * Broadcast receiver that builds two action names prefixed with the package name and reads the
 * intent's extras. It substitutes an empty Bundle when no extras are attached. A private helper
 * clears the notification set through a fresh NotificationMngr instance.
 */
package com.lanvinex.privacycall.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class GCMPendingReceiver  extends BroadcastReceiver {
    private final static String TAG = GCMPendingReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = context.getPackageName() + ".PENDING_INTENT";
        String deleteaction = context.getPackageName() + ".DELETE_INTENT";

        if (intent != null) {

            Bundle extras = intent.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
        }
    }

    /**
     * Builds a new NotificationMngr on each call rather than keeping one.
     */
    private void clearWhisperChatNotification(Context context) {
        NotificationMngr noti = new NotificationMngr(context);
        noti.clearNotificationSet();
    }

}
