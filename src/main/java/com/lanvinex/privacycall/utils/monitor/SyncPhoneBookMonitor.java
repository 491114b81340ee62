/*
 * Runs the phone book sync service on an interval read from remote config, re-reading that
 * interval on every tick. startMonitoring stores the armed interval under
 * "sync_phone_book_interval_time" before scheduling. checkIntevalTime compares that stored value
 * with the current remote one and re-arms when they differ. The static interval is shared between
 * the singleton and the nested receiver.
 */
package com.lanvinex.privacycall.utils.monitor;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.service.sync.SyncPhoneBookService;
import com.lanvinex.privacycall.utils.alarm.AlarmHelper;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

public class SyncPhoneBookMonitor {
    private static SyncPhoneBookMonitor instance;
    private Context mContext;
    private static long interval;

    private static final int MONITOR_ID = 111140;

    private SyncPhoneBookMonitor() {
        // Loaded when the singleton is first built; setInterval or a receiver tick can later
        // replace it.
        interval = RemoteConfigHelper.getInstance().getContactsSyncIntervalTime();
        mContext = PrivacyCall.getAppContext();
    }

    public synchronized static SyncPhoneBookMonitor getInstance() {
        if (instance == null) {
            instance = new SyncPhoneBookMonitor();
        }

        return instance;
    }

    public  void setInterval(long interval) {
        this.interval = interval;
    }

    public void startMonitoring() {
        // Stored first, so getIntervalTime reports the interval that was actually armed.
        Prefs.getInstance().putLong("sync_phone_book_interval_time", interval);
        AlarmHelper.registerAlarmReceiver(mContext, SyncPhoneBookMonitorBR.class, MONITOR_ID, interval);
    }

    public void stopMonitoring() {
        AlarmHelper.canCelAlarmReceiver(mContext, SyncPhoneBookMonitorBR.class, MONITOR_ID);
    }

    public boolean isCall(Context context) {
        try {
            Intent intent = new Intent(context, SyncPhoneBookMonitorBR.class);
            PendingIntent sender = PendingIntent.getBroadcast(context, MONITOR_ID,  intent, PendingIntent.FLAG_NO_CREATE);
            return sender != null;
        } catch (Exception e) {
            // Any failure in the lookup is reported as no alarm.
            return false;
        }
    }

    public long getIntervalTime() {
        // 0 when startMonitoring has never run.
        return Prefs.getInstance().getLong("sync_phone_book_interval_time", 0);
    }

    public void checkIntevalTime() {
        long newInterval = RemoteConfigHelper.getInstance().getContactsSyncIntervalTime();
        long preInterval = getIntervalTime();

        // For example, 3,600,000 stored against 7,200,000 from remote config re-arms the alarm for
        // two hours. Stopping first resets the Prefs timestamp kept under the receiver's name, so
        // Alarm.schedule uses the full new interval.
        if (preInterval != newInterval) {
            setInterval(newInterval);
            stopMonitoring();
            startMonitoring();
        }
    }

    public static class SyncPhoneBookMonitorBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                try {
                    interval = RemoteConfigHelper.getInstance().getContactsSyncIntervalTime();
                } catch (Exception e) {
                    Log.e("SyncPhoneBookMonitor", "Could not read sync interval, using the last armed one", e);
                    // Falls back to the interval stored by startMonitoring, or to the current
                    // static value if none is stored.
                    interval = Prefs.getInstance().getLong("sync_phone_book_interval_time", interval);
                }
                // The refreshed interval isn't written to Prefs here, so getIntervalTime keeps the
                // value from the last startMonitoring.
                AlarmHelper.registerAlarmReceiver(context, SyncPhoneBookMonitorBR.class, MONITOR_ID, interval);

                Intent intentService = new Intent(context, SyncPhoneBookService.class);
                context.startService(intentService);
            } catch (Exception e) {
                Log.e("SyncPhoneBookMonitor", "Sync tick failed", e);
            }
        }
    }
}
