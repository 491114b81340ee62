package com.lanvinex.privacycall.ads.admob;

/**
 * <code>AdErrorCode</code> indicates the reason why an ad request failed.
 */
public enum AdErrorCode {
    /**
     * Values reported through CouchAdListener.onAdFetchFailed.
     */
    UNKNOWN,
    BAD_REQUEST,
    NETWORK_ERROR,
    NO_INVENTORY
}
