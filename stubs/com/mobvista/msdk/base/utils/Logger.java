// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.base.utils.Logger), which no registry
// here serves; used by the project's own base/multipart/HttpMultipartEntity: logging through
// android.util.Log.
package com.mobvista.msdk.base.utils;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
