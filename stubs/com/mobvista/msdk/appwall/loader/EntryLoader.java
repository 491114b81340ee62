// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.appwall.loader.EntryLoader), which no
// registry here serves; used by the project's own WallEntry: loads an app-wall entry. No ad service is
// here, so every load ends, posted to the main looper, in onFailed (no fill).
package com.mobvista.msdk.appwall.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class EntryLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EntryLoader(Context context) {
    }

    public void load(String unitId, final LoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed("no fill");
            }
        });
    }
}
