/*
 * Callbacks an ad object reports to its owner, each one tagged with the ad type ID.
 */
package com.lanvinex.privacycall.ads;

public interface AdsListener {

    public void onLoaded(int adTypeId);
    public void onError(int adTypeId);
    public void onClick(int adTypeId);
    public void onClose(int adTypeId);
    public void onVideoEnterFullScreen(int adTypeId);
    public void onVideoExitFullScreen (int adTypeId);

}
