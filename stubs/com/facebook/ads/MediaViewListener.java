// Stand-in for Facebook Audience Network's MediaViewListener (com.facebook.ads), part of the stand-in
// that replaces the served audience-network-sdk (its API does not match the app's calls): the playback
// events of an ad's media. The app implements it both with and without the two fullscreen
// background/foreground callbacks, so those two do nothing unless overridden.
package com.facebook.ads;

public interface MediaViewListener {
    void onPlay(MediaView mediaView);

    void onVolumeChange(MediaView mediaView, float volume);

    void onPause(MediaView mediaView);

    void onComplete(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    default void onFullscreenBackground(MediaView mediaView) {
    }

    default void onFullscreenForeground(MediaView mediaView) {
    }
}
