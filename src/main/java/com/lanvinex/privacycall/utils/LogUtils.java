package com.lanvinex.privacycall.utils;

import android.util.Log;

import com.lanvinex.privacycall.app.PrivacyCall;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging through android.util.Log; logFile appends a dated line to <files dir>/<name>.log.
 */
public class LogUtils {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(Exception e, String tag, String msg) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static synchronized void logFile(Object msg, String name) {
        try {
            File file = new File(PrivacyCall.getAppContext().getFilesDir(), name + ".log");
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + msg + "\n");
            }
        } catch (Exception e) {
            Log.e("LogUtils", "logFile", e);
        }
    }
}
