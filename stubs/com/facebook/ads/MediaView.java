// Stand-in for Facebook Audience Network's MediaView (com.facebook.ads), part of the stand-in that
// replaces the served audience-network-sdk (its API does not match the app's calls): the view that shows
// an ad's cover image or video. Ads never load here, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private NativeAd nativeAd;
    private MediaViewListener listener;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
