/*
 * IntentService that triggers AdsPreloadManager's priority-ordered ad preload on its worker thread
 * for each non-null intent.
 */
package com.lanvinex.privacycall.ads;

import android.app.IntentService;
import android.content.Intent;

public class AdCacheService extends IntentService {

    private static final String TAG = AdCacheService.class.getSimpleName();

    public AdCacheService() {
        super("AdCacheService");
        // The system re-sends the pending intent if the process dies before handling ends.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null) {
            AdsPreloadManager.getInstance().preloadAd();
        }
    }

}
