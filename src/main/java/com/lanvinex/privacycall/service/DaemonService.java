/*
 * Keeps a sticky background service running. On creation it passes itself to Daemon.run with the
 * value 60, and each start command asks LanvinexService to run its start_foreground action.
 * Binding is not supported.
 */
package com.lanvinex.privacycall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.daemon.Daemon;

public class DaemonService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Daemon.run(this, DaemonService.class, 60);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

            // Every start command forwards start_foreground to LanvinexService, including the
            // null-intent call after a sticky restart.
            LogUtils.v("DEBUG500","DaemonService onStartCommand");
            Intent startIntent = new Intent(this, LanvinexService.class);
            startIntent.setAction("start_foreground");
            startService(startIntent);

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again.
        return START_STICKY;
    }


}
