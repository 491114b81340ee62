/*
 * Callback contract through which a native ad load reports its loaded data or an integer error
 * code.
 */
package com.lanvinex.privacycall.ads.applovin.listener;

import com.lanvinex.privacycall.ads.applovin.data.AppLovinNativeData;

public interface AppLovinAdsListener {

    void onNativeAdsLoaded(final AppLovinNativeData data);

    void onNativeAdsFailedToLoad(int errorCode);

}
