// Stand-in for Facebook Audience Network's Ad (com.facebook.ads). The served audience-network-sdk
// (5.x; the 4.x line on Maven Central is 4.14.1 and 4.99.0, neither has every member the app calls) does
// not have the 4.x API the app is written against, so this stand-in replaces it: an ad unit.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();

    String getPlacementId();
}
