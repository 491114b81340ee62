// Stand-in for AdMob's AdRequest (com.google.android.gms.ads, play-services-ads), which no registry here
// serves: an ad request (built by AdRequest.Builder) and the error codes AdListener.onAdFailedToLoad
// passes.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** The builder here sets no content URL, so this is null. */
    public String getContentUrl() {
        return null;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
