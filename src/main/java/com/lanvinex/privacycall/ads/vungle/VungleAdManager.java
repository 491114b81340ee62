/*
 * Provides one lazily created Vungle publisher wrapper. The holder class builds the instance on
 * the first getInstance, and the constructor initializes the SDK with the application context.
 * Each method forwards to the SDK only when the publisher reference exists, and playback happens
 * only when an ad is playable.
 */
package com.lanvinex.privacycall.ads.vungle;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

public class VungleAdManager {

    public VunglePub vunglePub;

    public static VungleAdManager getInstance() {
        return VungleAdManagerLazy.intance;
    }

    private static class VungleAdManagerLazy {
        private static final VungleAdManager intance = new VungleAdManager();
    }

    private VungleAdManager() {
        // Any exception during setup is swallowed; if getInstance itself fails, vunglePub stays
        // null and every method does nothing.
        try {
            vunglePub = VunglePub.getInstance();
            vunglePub.init(PrivacyCall.getAppContext(), "YOUR_VUNGLE_APP_ID");
        } catch (Exception e) {
        }
    }

    public void play() {
        if (vunglePub != null) {
            if (vunglePub.isAdPlayable()) {
                vunglePub.playAd();
            }
        }
    }

    public void playAdOptions() {
        if (vunglePub != null) {
            if (vunglePub.isAdPlayable()) {
                // These overrides apply to this play only: orientation follows the video, sound is
                // off, the back button is not enabled at once, and the placement is storefront.
                final AdConfig overrideConfig = new AdConfig();
                overrideConfig.setOrientation(Orientation.matchVideo);
                overrideConfig.setSoundEnabled(false);
                overrideConfig.setBackButtonImmediatelyEnabled(false);
                overrideConfig.setPlacement("storefront");
                vunglePub.playAd(overrideConfig);
            }
        }
    }

    /**
     * Forwards activity lifecycle events to the SDK.
     */
    public void onPause() {
        if (vunglePub != null) {
            vunglePub.onPause();
        }
    }

    public void onResume() {
        if (vunglePub != null) {
            vunglePub.onResume();
        }
    }

    public void removeEventListener(EventListener... eventListeners) {
        if (vunglePub != null) {
            vunglePub.removeEventListeners(eventListeners);
        }
    }

    public void addEventListener(EventListener... eventListeners) {
        if (vunglePub != null) {
            vunglePub.addEventListeners(eventListeners);
        }
    }

}
