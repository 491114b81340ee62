// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.base.controller.MVSDKContext), which no
// registry here serves; used by the project's own com/mobvista/msdk/appwall/controller/WallEntry: the
// SDK's application context and app id (set by MobVistaSDK.init).
package com.mobvista.msdk.base.controller;

import android.content.Context;

public class MVSDKContext {
    private static final MVSDKContext instance = new MVSDKContext();

    private volatile Context context;
    private volatile String appId;

    private MVSDKContext() {
    }

    public static MVSDKContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setmContext(Context context) {
        this.context = context;
    }

    /** The package of the context set, or null before one is set. */
    public String getPackageName() {
        Context c = context;
        return c != null ? c.getPackageName() : null;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
