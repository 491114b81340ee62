// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase.messaging, firebase-messaging),
// which no registry here serves: a Service that, started with com.google.firebase.MESSAGING_EVENT and
// the push as extras, hands a RemoteMessage made from the extras to onMessageReceived on a worker
// thread. No push service is here; whatever starts the service delivers the message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        onMessageReceived(new RemoteMessage(intent.getExtras()));
                    } finally {
                        stopSelf(startId);
                    }
                }
            });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
