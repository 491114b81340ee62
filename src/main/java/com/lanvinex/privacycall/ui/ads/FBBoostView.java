/*
 * Builds a popup view from an already loaded Facebook NativeAd and routes its events to an
 * AdsListener. The constructor inflates view_ad_boost_popup and fills the icon, title, social
 * context, media, call-to-action, subtitle and body from the ad. It also hooks the close button,
 * ad clicks and fullscreen video changes to the listener. Callers take the finished view from
 * getView and call unRegisterAdView when they are done with it.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;

public class FBBoostView {
    private View mainView;
    private Context con;
    private NativeAd nativeAd;
    private AdsListener adListener;

    /**
     * The layout is built here, so getView returns a filled view right after construction.
     * fbNativeAd must be non-null and loaded, because its getters are read at once.
     */
    public FBBoostView(Context context, NativeAd fbNativeAd, AdsListener fbAdListener) {
        con = context;
        nativeAd = fbNativeAd;
        adListener = fbAdListener;
        initLayot();
    }

    public View getView() {
        return mainView;
    }

    private void initLayot() {
        // The view is inflated with a null parent, so the root's layout params apply only once the
        // caller adds it to a container.
        mainView = LayoutInflater.from(con).inflate(R.layout.view_ad_boost_popup, null);
        ImageView close = (ImageView) mainView.findViewById(R.id.btn_close);
        ImageView icon = (ImageView) mainView.findViewById(R.id.icon);
        TextView title = (TextView) mainView.findViewById(R.id.title);
        TextView context = (TextView) mainView.findViewById(R.id.context);
        MediaView media = (MediaView) mainView.findViewById(R.id.media);
        Button btn_cta = (Button) mainView.findViewById(R.id.btn_cta);
        TextView sub_title = (TextView) mainView.findViewById(R.id.sub_title);
        TextView description = (TextView) mainView.findViewById(R.id.description);
        LinearLayout layer_touch = (LinearLayout) mainView.findViewById(R.id.layer_touch);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener was given, taps on the close button do nothing.
                if (adListener != null) {
                    adListener.onClose(0);
                }
            }
        });

        NativeAd.Image adicon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adicon, icon);
        title.setText(nativeAd.getAdTitle());
        context.setText(nativeAd.getAdSocialContext());
        media.setNativeAd(nativeAd);
        btn_cta.setText(nativeAd.getAdCallToAction());
        sub_title.setText(nativeAd.getAdSubtitle());
        description.setText(nativeAd.getAdBody());

        // Only layer_touch is registered for interaction, so taps inside it count as ad clicks and
        // reach onAdClicked below.
        nativeAd.registerViewForInteraction(layer_touch);


        // This replaces any AdListener already set on the same NativeAd. Errors and load events
        // are ignored here.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                if (adListener != null) {
                    // A click reports onClick and then onClose, so the popup is asked to close as
                    // the user follows the ad.
                    adListener.onClick(0);
                    adListener.onClose(0);
                }
            }
        });

        media.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {

            }

            @Override
            public void onPause(MediaView mediaView) {

            }

            @Override
            public void onPlay(MediaView mediaView) {

            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {

            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {

            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                // Fullscreen transitions of the video are forwarded so the caller can react while
                // the media leaves or takes over the screen.
                if (adListener != null) {
                    adListener.onVideoExitFullScreen(0);
                }
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                if (adListener != null) {
                    adListener.onVideoEnterFullScreen(0);
                }
            }

            @Override
            public void onComplete(MediaView mediaView) {

            }
        });

    }

    /**
     * After this call, layer_touch no longer produces ad clicks. Call it when the popup is
     * dismissed.
     */
    public void unRegisterAdView() {
        nativeAd.unregisterView();
    }
}
