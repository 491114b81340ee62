/*
 * Receives native ad results from the Mobvista wrapper: a loaded campaign together with the
 * handler that loaded it, load errors, clicks and loaded frames.
 */
package com.lanvinex.privacycall.ads.mobvista.listener;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.List;

public interface MvNativeListener {
    public void onAdLoaded(Campaign campaign, MvNativeHandler nativeHandle);

    public void onAdLoadError(String message);

    public void onAdClick(Campaign campaign);

    public void onAdFramesLoaded(List<Frame> frames);
}
