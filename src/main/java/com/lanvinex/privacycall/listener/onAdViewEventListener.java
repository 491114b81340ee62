/*
 * Single callback, cancleAdView, taking no arguments and returning nothing.
 */
package com.lanvinex.privacycall.listener;

public interface onAdViewEventListener {
    void cancleAdView();
}
