// Stand-in for TrueTimeRx (com.instacart.library.truetime, truetime-rx), which no registry here serves:
// initializeRx(host) is an Observable that makes a real SNTP query to the host when subscribed (on the
// subscriber's scheduler), retried up to the retry count; it emits the network time, or the last
// failure as onError. TrueTime.now() then gives the network time.
package com.instacart.library.truetime;

import android.content.Context;
import android.util.Log;

import java.util.Date;
import java.util.concurrent.Callable;

import rx.Observable;

public class TrueTimeRx extends TrueTime {
    private static final String TAG = "TrueTimeRx";

    private int connectionTimeoutMs = 30_000;
    private int retryCount = 50;
    private boolean loggingEnabled;

    private TrueTimeRx() {
    }

    public static TrueTimeRx build() {
        return new TrueTimeRx();
    }

    public TrueTimeRx withConnectionTimeout(int timeoutInMillis) {
        this.connectionTimeoutMs = timeoutInMillis;
        return this;
    }

    public TrueTimeRx withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public TrueTimeRx withSharedPreferences(Context context) {
        useSharedPreferences(context);
        return this;
    }

    public TrueTimeRx withLoggingEnabled(boolean isLoggingEnabled) {
        this.loggingEnabled = isLoggingEnabled;
        return this;
    }

    public Observable<Date> initializeRx(final String ntpPoolAddress) {
        return Observable.fromCallable(new Callable<Date>() {
            @Override
            public Date call() throws Exception {
                try {
                    long[] result = SntpClient.requestTime(ntpPoolAddress, connectionTimeoutMs);
                    store(result[0], result[1]);
                    if (loggingEnabled) {
                        Log.d(TAG, "network time from " + ntpPoolAddress + ": " + new Date(result[0]));
                    }
                    return now();
                } catch (Exception e) {
                    if (loggingEnabled) {
                        Log.d(TAG, "SNTP query to " + ntpPoolAddress + " failed", e);
                    }
                    throw e;
                }
            }
        }).retry(retryCount);
    }
}
