package com.lanvinex.privacycall.ads;

import com.lanvinex.privacycall.ads.multipleReq.BaseAdsData;

/**
 * Description : Multiple-request ad data provider interface
 */
public interface MutipleAdsListener {
    /**
     * Called when an ad has loaded.
     * @param responseAdData the loaded ad data
     */
    void onLoaded(BaseAdsData responseAdData);
}
