/*
 * Callback contract with one success method per ad network, each receiving that network's loaded
 * native ad object.
 */
package com.lanvinex.privacycall.ads;

import com.lanvinex.privacycall.ads.applovin.data.AppLovinNativeData;
import com.facebook.ads.NativeAd;
import com.mobvista.msdk.out.Campaign;

/**
 * Multi AdRequester 리스너
 */
public interface AdsMultiListener {
    void onFBSuccess(NativeAd nativeAd);
    void onMVSuccess(Campaign campaign);
    void onALSuccess(AppLovinNativeData nativeData);
}
