// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads), part of the stand-in that
// replaces the served audience-network-sdk (its API does not match the app's calls). No ad service is
// here, so every loadAd() ends, posted to the main looper, in the listener's onError(this,
// AdError.NO_FILL); the ad's texts and images stay null.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.EnumSet;

public class NativeAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener adListener;
    private ImpressionListener impressionListener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
    }

    @Override
    public void loadAd() {
        loadAd(MediaCacheFlag.ALL);
    }

    public void loadAd(EnumSet<MediaCacheFlag> mediaCacheFlags) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    @Override
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        unregisterView();
        adListener = null;
        impressionListener = null;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    /** Null: no ad is loaded. */
    public Image getAdIcon() {
        return null;
    }

    /** Null: no ad is loaded. */
    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSubtitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    /** Downloads the image on a worker thread and shows it in the view; does nothing for a null image. */
    public static void downloadAndDisplayImage(final Image image, final ImageView imageView) {
        if (image == null || imageView == null || image.getUrl() == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(image.getUrl()).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap != null) {
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // the image stays as it is
                }
            }
        }, "NativeAdImage").start();
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public enum MediaCacheFlag {
        ICON,
        IMAGE,
        VIDEO;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }
}
