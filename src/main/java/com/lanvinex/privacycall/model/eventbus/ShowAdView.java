/*
 * An event whose single flag tells whether the ad view shows.
 */
package com.lanvinex.privacycall.model.eventbus;

public class ShowAdView {
    public boolean isShowAdView;

    public ShowAdView(boolean isShowAdView){
        this.isShowAdView = isShowAdView;
    }
}
