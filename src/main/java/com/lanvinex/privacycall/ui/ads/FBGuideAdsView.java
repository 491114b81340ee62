/*
 * Builds the guide-screen view for a loaded Facebook NativeAd from view_fb_ad_guide, showing its
 * icon, title, social context, media and call-to-action. The whole root view is registered for
 * interaction. Media events go straight to the MediaViewListener supplied by the caller. Callers
 * get the view through getView.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;

public class FBGuideAdsView {

    private View mainView;
    private Context con;
    private NativeAd nativeAd;
    private AdsListener adListener;
    private MediaViewListener adMediaViewListener;

    public FBGuideAdsView(Context context, NativeAd fbNativeAd, AdsListener fbAdListener, MediaViewListener mediaViewListener) {
        con = context;
        nativeAd = fbNativeAd;
        adListener = fbAdListener;
        adMediaViewListener = mediaViewListener;
        // The fields are assigned before initLayot because it reads nativeAd and
        // adMediaViewListener.
        initLayot();
    }

    public View getView() {
        return mainView;
    }

    private void initLayot() {
        mainView = LayoutInflater.from(con).inflate(R.layout.view_fb_ad_guide, null);

        ImageView icon = (ImageView) mainView.findViewById(R.id.icon);
        TextView title = (TextView) mainView.findViewById(R.id.title);
        TextView context = (TextView) mainView.findViewById(R.id.context);
        MediaView media = (MediaView) mainView.findViewById(R.id.media);
        Button btn_cta = (Button) mainView.findViewById(R.id.btn_cta);

        NativeAd.Image adicon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adicon, icon);
        title.setText(nativeAd.getAdTitle());
        context.setText(nativeAd.getAdSocialContext());
        media.setNativeAd(nativeAd);
        btn_cta.setText(nativeAd.getAdCallToAction());

        // The entire root is registered, so a tap anywhere in the view counts as an ad click, not
        // only on the button.
        nativeAd.registerViewForInteraction(mainView);
        // The caller's listener receives every MediaView event directly.
        media.setListener(adMediaViewListener);

    }

}
