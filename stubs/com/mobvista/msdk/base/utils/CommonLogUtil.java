// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.base.utils.CommonLogUtil), which no
// registry here serves; used by the project's own WallEntry: error logging through android.util.Log.
package com.mobvista.msdk.base.utils;

import android.util.Log;

public class CommonLogUtil {
    private CommonLogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
