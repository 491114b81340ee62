// Stand-in for the Mobvista SDK's MobVistaSDK (com.mobvista.msdk), which no registry here serves.
// init() records the app id and context (MVSDKContext); no ad service is here, so preload() fetches
// nothing and every ad load ends in its error callback (see MvNativeHandler).
package com.mobvista.msdk;

import android.content.Context;
import android.util.Log;

import com.mobvista.msdk.base.controller.MVSDKContext;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {
    private static final String TAG = "MobVistaSDK";
    static final String KEY_APP_ID = "appId";
    static final String KEY_APP_KEY = "appKey";

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        MVSDKContext sdkContext = MVSDKContext.getInstance();
        sdkContext.setmContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        sdkContext.setAppId(configuration.get(KEY_APP_ID));
    }

    /** Nothing to preload: no ad service is here. */
    public void preload(Map<String, Object> properties) {
        Log.d(TAG, "preload " + properties.get("unit_id") + ": no ad service here");
    }

    public void release() {
    }
}
