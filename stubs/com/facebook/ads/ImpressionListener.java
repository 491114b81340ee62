// Stand-in for Facebook Audience Network's ImpressionListener (com.facebook.ads), part of the stand-in
// that replaces the served audience-network-sdk (its API does not match the app's calls): told when a
// shown ad logs an impression.
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
