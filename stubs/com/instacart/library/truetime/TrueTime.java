// Stand-in for TrueTime (com.instacart.library.truetime), which no registry here serves: the network
// time last measured by an SNTP query (see TrueTimeRx), carried forward with the device's uptime clock.
// now() throws IllegalStateException until a query has succeeded (or a cached result was loaded), so
// callers check isInitialized() first.
package com.instacart.library.truetime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.Date;

public class TrueTime {
    private static final String PREFS_NAME = "com.instacart.library.truetime.cache";
    private static final String KEY_NTP_TIME = "ntp_time";
    private static final String KEY_UPTIME = "uptime";
    private static final String KEY_BOOT_TIME = "boot_time";
    /** A cached result is kept only while the device's boot time (wall clock less uptime) stays within this. */
    private static final long BOOT_TIME_TOLERANCE_MS = 5000L;

    private static final Object LOCK = new Object();
    private static boolean hasTime;
    private static long ntpTimeMs;
    private static long uptimeAtNtpTimeMs;
    private static SharedPreferences sharedPreferences;

    TrueTime() {
    }

    public static boolean isInitialized() {
        synchronized (LOCK) {
            return hasTime;
        }
    }

    public static Date now() {
        synchronized (LOCK) {
            if (!hasTime) {
                throw new IllegalStateException("You need to call init() on TrueTime at least once.");
            }
            return new Date(ntpTimeMs + (SystemClock.elapsedRealtime() - uptimeAtNtpTimeMs));
        }
    }

    /** Keeps results in the app's SharedPreferences and takes a cached result from this boot, if any. */
    static void useSharedPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        synchronized (LOCK) {
            sharedPreferences = prefs;
            if (hasTime || !prefs.contains(KEY_NTP_TIME)) {
                return;
            }
            long uptime = prefs.getLong(KEY_UPTIME, 0L);
            long bootTime = prefs.getLong(KEY_BOOT_TIME, 0L);
            long uptimeNow = SystemClock.elapsedRealtime();
            long bootTimeNow = System.currentTimeMillis() - uptimeNow;
            if (uptime <= uptimeNow && Math.abs(bootTimeNow - bootTime) < BOOT_TIME_TOLERANCE_MS) {
                ntpTimeMs = prefs.getLong(KEY_NTP_TIME, 0L);
                uptimeAtNtpTimeMs = uptime;
                hasTime = true;
            } else {
                prefs.edit().clear().apply();
            }
        }
    }

    /** Records a measured network time and the uptime at which it held. */
    static void store(long ntpTime, long uptime) {
        synchronized (LOCK) {
            ntpTimeMs = ntpTime;
            uptimeAtNtpTimeMs = uptime;
            hasTime = true;
            if (sharedPreferences != null) {
                sharedPreferences.edit()
                        .putLong(KEY_NTP_TIME, ntpTime)
                        .putLong(KEY_UPTIME, uptime)
                        .putLong(KEY_BOOT_TIME, System.currentTimeMillis() - SystemClock.elapsedRealtime())
                        .apply();
            }
        }
    }
}
