/*
 * Pairs an upstream error with its 1-based attempt number for RetryWithDelay's retry decision.
 */
package com.lanvinex.privacycall.api;

public class RetryData {
    public int mRetry;
    public Throwable mThrowable;

    public RetryData(Throwable throwable, int retry) {
        this.mThrowable = throwable;
        this.mRetry = retry;
    }
}
