/*
 * Builds the guide-list AppLovin native ad view: initLayot, called from either constructor,
 * inflates the layout, logs the ad, and fills the icon, main image, headline, body text and
 * call-to-action text. The whole root view is clickable; a tap runs the ad's click action and then
 * calls onClose(3) on the listener if one is set. The class also implements SurfaceHolder and
 * MediaPlayer callbacks, sending surfaceCreated to load and onCompletion to updateMediaControl.
 * getView returns the root for the caller to attach.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.applovin.data.AppLovinNativeData;
import com.facebook.drawee.view.SimpleDraweeView;

public class ALGuideAdsView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private View mainView;
    private SimpleDraweeView mediaView;
    private SimpleDraweeView img_ico;
    private TextView tv_title;
    private TextView tv_description;
    private Button btn_cta;
    private RelativeLayout layer_media;

    private AppLovinNativeData adItem = null;
    private Context context;
    private AdsListener adsListener;
    /**
     * Set by the constructor; the three-argument constructor uses true.
     */
    private boolean autoPlay;

    public ALGuideAdsView(Context context, AppLovinNativeData last_ad, AdsListener adsListener) {
        this.context = context;
        this.adItem = last_ad;
        this.adsListener = adsListener;
        this.autoPlay = true;
        initLayot();
    }

    /**
     * Same as the other constructor, except that the caller chooses autoPlay.
     */
    public ALGuideAdsView(Context context, boolean autoPlay, AppLovinNativeData last_ad, AdsListener adsListener) {
        this.context = context;
        this.adItem = last_ad;
        this.adsListener = adsListener;
        this.autoPlay = autoPlay;
        initLayot();
    }

    public View getView() {
        return mainView;
    }

    public void destroy() {
    }

    private void initLayot() {

        // Inflated with a null parent; the caller adds the root returned by getView.
        mainView = LayoutInflater.from(context).inflate(R.layout.applovin_guide_ad_view, null);
        adItem.Log();

        mediaView = (SimpleDraweeView) mainView.findViewById(R.id.media);
        img_ico = (SimpleDraweeView) mainView.findViewById(R.id.icon);
        tv_title = (TextView) mainView.findViewById(R.id.title);
        btn_cta = (Button) mainView.findViewById(R.id.btn_cta);
        tv_description = (TextView) mainView.findViewById(R.id.description);
        // Located here but given no content or listener in this class.
        layer_media = (RelativeLayout) mainView.findViewById(R.id.layer_media);

        // Fresco loads the icon and main image from their URL strings asynchronously.
        img_ico.setImageURI(adItem.getAssetImageIcon());
        mediaView.setImageURI(adItem.getAssetImageMain());
        tv_title.setText(adItem.getAssetTextHeadline());
        tv_description.setText(adItem.getAssetTextMain());
        btn_cta.setText(adItem.getAssetTextCTA());

        // set user click event
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is on mainView itself, so a tap anywhere on the ad that is not
                // consumed by a child view records the click and reports onClose(3).
                adItem.actionClick();
                if (adsListener != null)
                    adsListener.onClose(3);
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs when the surface becomes available.
        load();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Runs when playback reaches the end.
        updateMediaControl();
    }

    private void load() {
    }

    private void updateMediaControl() {
    }
}
