package com.lanvinex.privacycall.ads.admob;

/**
 * Abstract class rather than interface. A subclass must implement all five callbacks, even the
 * ones it does not need.
 */
public abstract class CouchAdListener {
    /**
     * Called when an ad is clicked.
     */
    abstract public void onAdClick();

    /**
     * Called when an ad goes full screen.
     */
    abstract public void onAdFullScreen();

    /**
     * Called when an ad closes.
     */
    abstract public void onAdClosed();

    /**
     * Called when an ad request failed. <code>errorCode</code> is the error code indicating the
     * reason for failure. See {@link AdErrorCode}.
     */
    abstract public void onAdFetchFailed(AdErrorCode errorCode);

    /**
     * Called when an ad is received successfully.
     */
    abstract public void onAdFetchSucceeded();
}
