/*
 * Builds the theme popup view for a loaded Facebook NativeAd from view_ad_theme_popup, filling the
 * icon, title, social context, media and call-to-action. Only the layer_touch container is
 * registered for interaction, and ad clicks are reported to the AdsListener. Callers show the view
 * from getView and release the registration with unRegisterAdView.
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
import com.facebook.ads.NativeAd;

public class FBSetThemeView {

    private View mainView;
    private Context con;
    private NativeAd nativeAd;
    private AdsListener adListener;

    /**
     * The layout is built immediately, so fbNativeAd must already be loaded and non-null.
     */
    public FBSetThemeView(Context context, NativeAd fbNativeAd, AdsListener fbAdListener) {
        con = context;
        nativeAd = fbNativeAd;
        adListener = fbAdListener;
        initLayot();
    }

    public View getView() {
        return mainView;
    }

    private void initLayot() {
        mainView = LayoutInflater.from(con).inflate(R.layout.view_ad_theme_popup, null);

        ImageView icon = (ImageView) mainView.findViewById(R.id.icon);
        TextView title = (TextView) mainView.findViewById(R.id.title);
        TextView context = (TextView) mainView.findViewById(R.id.context);
        MediaView media = (MediaView) mainView.findViewById(R.id.media);
        Button btn_cta = (Button) mainView.findViewById(R.id.btn_cta);
        LinearLayout layer_touch = (LinearLayout) mainView.findViewById(R.id.layer_touch);

        NativeAd.Image adicon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adicon, icon);
        title.setText(nativeAd.getAdTitle());
        context.setText(nativeAd.getAdSocialContext());
        media.setNativeAd(nativeAd);
        btn_cta.setText(nativeAd.getAdCallToAction());

        // Taps inside layer_touch count as ad clicks. Views outside it are not tracked.
        nativeAd.registerViewForInteraction(layer_touch);


        // This replaces any AdListener previously set on this NativeAd, so only this view's click
        // handler stays active.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Unlike the boost popup, a click reports only onClick. Closing is left to the
                // listener.
                if (adListener != null) {
                    adListener.onClick(0);
                }
            }
        });
    }

    /**
     * Detaches the ad from layer_touch. Call it before the view is dropped so later taps no longer
     * count as ad clicks.
     */
    public void unRegisterAdView() {
        nativeAd.unregisterView();
    }

}
