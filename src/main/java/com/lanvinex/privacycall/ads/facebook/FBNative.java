/*
 * Wraps a Facebook Audience Network native ad and draws it into one of two popup layouts chosen by
 * adTypeID. The constructor only builds the ad and its listeners, and reloadAd discards the
 * current ad, builds a fresh one and starts a load. showAd stores the parent container and draws
 * at once if an ad is loaded; otherwise it sets isShow so that onAdLoaded draws it. Failures are
 * retried through reloadAd three times before onError reaches AdsListener, and every callback
 * passes 0.
 */
package com.lanvinex.privacycall.ads.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsBase;
import com.lanvinex.privacycall.ads.AdsConstants;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;

public class FBNative extends AdsBase {
    private static final String TAG = "FBNative";
    private NativeAd nativeAd;
    private View adNativeView;
    private AdListener adListener;
    private MediaViewListener adMediaViewListener;
    /**
     * Holds the ad delivered to onAdLoaded but serves only as the loaded flag; the views take
     * their content from nativeAd.
     */
    private Ad lastAd;
    /**
     * No-fill errors in the current retry cycle, reset together with retryLoadCnt on success or
     * when retries run out.
     */
    private int cntNoFillError = 0;

    public FBNative(Context con, int adTypeID, AdsListener adsListener) {
        super(con, adTypeID, adsListener);
        initialize(false);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        lastAd = null;
        // With the listener cleared, any late SDK callback notifies nobody.
        adsListener = null;
    }

    public boolean isLoaded() {
        // Set on a successful load and cleared on reload, on destroy, or after the retries run out.
        return lastAd != null;
    }

    public void showAd(ViewGroup adViewLayout) {
        isShow = true;
        adParentView = adViewLayout;
        if (isLoaded()) show();
    }

    public void reloadAd() {
        // Clearing isShow drops any earlier showAd. After the new load the ad is drawn only if
        // showAd is called again while the request is in flight.
        isShow = false;
        lastAd = null;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        initialize(true);
    }

    /**
     * The ad and listeners are created only while nativeAd is null, so a call on an existing ad
     * just starts a load when isLoadStart is true. MediaCacheFlag.ALL asks the SDK to cache all
     * media assets before onAdLoaded.
     */
    private void initialize(boolean isLoadStart) {
        if (nativeAd == null) {
            nativeAd = new NativeAd(con, getFBAdId());
            adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    int errorCode = adError.getErrorCode();
                    // The post-increment compares the old value, so counts 0 to 2 pass silently.
                    // With four no-fills in a row, the global no-fill counter rises once, on the
                    // fourth and final error of the cycle.
                    if (errorCode == AdError.NO_FILL_ERROR_CODE && cntNoFillError++ >= 3) {
                        int cntNoFill = Global.getFacebookAdNoFillErrorCnt();
                        Global.setFacebookAdNoFillErrorCnt(++cntNoFill);
                    }

                    // Each retry goes through reloadAd, which destroys this very NativeAd inside
                    // its own callback and creates a new one. From 0, the fourth consecutive error
                    // ends the cycle.
                    if (retryLoadCnt++ < 3) {
                        reloadAd();
                    } else {
                        // 1000: 네트워크 에러
                        // 1001: 광고 없음
                        if (errorCode != AdError.NETWORK_ERROR_CODE && errorCode != AdError.NO_FILL_ERROR_CODE) {
                            int cntFErr = Global.getFacebookAdError();
                            Global.setFacebookAdError(++cntFErr);
                        }

                        cntNoFillError = retryLoadCnt = 0;

                        lastAd = null;
                        if (adsListener != null) adsListener.onError(0);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    retryLoadCnt = cntNoFillError = 0;

                    lastAd = ad;
                    // isShow is true only if showAd ran after the last reloadAd, which also
                    // guarantees adParentView is set.
                    if (isShow) show();

                    if (adsListener != null) adsListener.onLoaded(0);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (adsListener != null) adsListener.onClick(0);
                }
            };

            adMediaViewListener = new MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float v) {
                }
                @Override
                public void onPause(MediaView mediaView) {
                    LogUtils.e(TAG, "onPause");
                }

                @Override
                public void onPlay(MediaView mediaView) {
                    LogUtils.e(TAG, "onPlay");
                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {
                    LogUtils.e(TAG, "onExitFullscreen");

                    if (adsListener != null)
                        adsListener.onVideoExitFullScreen(0);
                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {
                    LogUtils.e(TAG, "onEnterFullscreen");

                    if (adsListener != null)
                        adsListener.onVideoEnterFullScreen(0);
                }

                @Override
                public void onComplete(MediaView mediaView) {
                    LogUtils.e(TAG, "onComplete");
                }
            };

            nativeAd.setAdListener(adListener);
        }
        if (isLoadStart) nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * removeAdView always nulls adNativeView, so the layout methods inflate a new view on every
     * show. Types other than the two popup kinds draw nothing.
     */
    private void show() {
        removeAdView();

        switch (adTypeID) {
            case AdsConstants.AD_ID_BOOST_DLG:
                // boost popup layout
                setBoostLayoutAdView();
                break;

            case AdsConstants.AD_ID_BG_THEME_DLG:
            case AdsConstants.AD_ID_BG_APPLOCK_DLG:
                // theme / background popup layout
                setThemePopupLayoutAdView();
                break;
        }
    }

    /**
     * This empties the whole parent container, not just this ad's view, and only when a view was
     * drawn before. Exceptions are ignored.
     */
    private void removeAdView() {
        if (adNativeView != null) {
            try {
                adParentView.removeAllViews();
            } catch (Exception ignored) {
            }
        }
        adNativeView = null;
    }

    private void setBoostLayoutAdView() {
        if (adNativeView == null) {
            LayoutInflater inflater = LayoutInflater.from(con);
            // Passing the parent with attachToRoot false gives the view the parent's layout params
            // without attaching it; addView below attaches it after the content is filled.
            adNativeView = inflater.inflate(R.layout.view_ad_boost_popup, adParentView, false);
        }

        ImageView close = (ImageView) adNativeView.findViewById(R.id.btn_close);
        ImageView icon = (ImageView) adNativeView.findViewById(R.id.icon);
        TextView title = (TextView) adNativeView.findViewById(R.id.title);
        TextView context = (TextView) adNativeView.findViewById(R.id.context);
        MediaView media = (MediaView) adNativeView.findViewById(R.id.media);
        Button btn_cta = (Button) adNativeView.findViewById(R.id.btn_cta);
        TextView sub_title = (TextView) adNativeView.findViewById(R.id.sub_title);
        TextView description = (TextView) adNativeView.findViewById(R.id.description);
        LinearLayout layer_touch = (LinearLayout) adNativeView.findViewById(R.id.layer_touch);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adsListener != null) adsListener.onClose(0);
            }
        });

        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, icon);

        title.setText(nativeAd.getAdTitle());

        context.setText(nativeAd.getAdSocialContext());

        media.setNativeAd(nativeAd);

        btn_cta.setText(nativeAd.getAdCallToAction());

        sub_title.setText(nativeAd.getAdSubtitle());

        description.setText(nativeAd.getAdBody());

        // Only layer_touch is registered, so taps there open the ad and reach onAdClicked, which
        // forwards onClick(0).
        nativeAd.registerViewForInteraction(layer_touch);

        adParentView.addView(adNativeView);

        // The media listener forwards only fullscreen enter and exit to AdsListener; the other
        // events are just logged.
        media.setListener(adMediaViewListener);
    }

    /**
     * Mirrors the boost layout but fills no close button, subtitle or body text.
     */
    private void setThemePopupLayoutAdView() {
        if (adNativeView == null) {
            LayoutInflater inflater = LayoutInflater.from(con);
            adNativeView = inflater.inflate(R.layout.view_ad_theme_popup, adParentView, false);
        }

        ImageView icon = (ImageView) adNativeView.findViewById(R.id.icon);
        TextView title = (TextView) adNativeView.findViewById(R.id.title);
        TextView context = (TextView) adNativeView.findViewById(R.id.context);
        MediaView media = (MediaView) adNativeView.findViewById(R.id.media);
        Button btn_cta = (Button) adNativeView.findViewById(R.id.btn_cta);
        LinearLayout layer_touch = (LinearLayout) adNativeView.findViewById(R.id.layer_touch);

        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, icon);

        title.setText(nativeAd.getAdTitle());

        context.setText(nativeAd.getAdSocialContext());

        media.setNativeAd(nativeAd);

        btn_cta.setText(nativeAd.getAdCallToAction());

        nativeAd.registerViewForInteraction(layer_touch);

        adParentView.addView(adNativeView);

        media.setListener(adMediaViewListener);
    }
}
