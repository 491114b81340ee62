// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.base.common.image.CommonImageLoader),
// which no registry here serves; used by the project's own WallEntry: downloads and decodes an image on
// a worker thread and reports the result on the main looper.
package com.mobvista.msdk.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonImageLoader {
    private static final int TIMEOUT_MS = 15000;
    private static CommonImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CommonImageLoader() {
    }

    public static synchronized CommonImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CommonImageLoader();
        }
        return instance;
    }

    public void load(final String url, final CommonImageLoaderListener listener) {
        if (TextUtils.isEmpty(url)) {
            deliver(listener, null, "empty url", url);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    InputStream in = connection.getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap == null) {
                        error = "not an image";
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                deliver(listener, bitmap, error, url);
            }
        });
    }

    private void deliver(final CommonImageLoaderListener listener, final Bitmap bitmap, final String error, final String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    listener.onSuccessLoad(bitmap, url);
                } else {
                    listener.onFailedLoad(error, url);
                }
            }
        });
    }
}
