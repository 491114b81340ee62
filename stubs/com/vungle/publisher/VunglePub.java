// Stand-in for Vungle's VunglePub (com.vungle.publisher), which no registry here serves. No ad service
// is here, so no video ad ever becomes playable: isAdPlayable() is false, and a playAd() made anyway
// ends, posted to the main looper, in each listener's onAdUnavailable.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private String appId;

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return instance;
    }

    public boolean init(Context context, String appId) {
        this.appId = appId;
        return true;
    }

    public boolean isAdPlayable() {
        return false;
    }

    public void playAd() {
        playAd(null);
    }

    public void playAd(AdConfig adConfig) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : eventListeners) {
                    listener.onAdUnavailable("No ad is available");
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void addEventListeners(EventListener... listeners) {
        eventListeners.addAll(Arrays.asList(listeners));
    }

    public void removeEventListeners(EventListener... listeners) {
        eventListeners.removeAll(Arrays.asList(listeners));
    }
}
