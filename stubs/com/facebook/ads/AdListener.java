// Stand-in for Facebook Audience Network's AdListener (com.facebook.ads), part of the stand-in that
// replaces the served audience-network-sdk (its API does not match the app's calls): the result of an
// ad load and its clicks.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
