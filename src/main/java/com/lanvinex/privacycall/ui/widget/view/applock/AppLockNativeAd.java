/*
 * Shows an ad inside a RelativeLayout through AdsManager, which is created and told to show as
 * soon as the view is constructed, and destroyed when the view leaves its window. An ad click,
 * when Global allows it, notifies the stored click listener, records the exposure time and starts
 * AppLockService with remove_lock_view set.
 */
package com.lanvinex.privacycall.ui.widget.view.applock;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.AdsManager;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;

public class AppLockNativeAd extends RelativeLayout {

    private Context context;
    private AdsManager adsManager;
    private OnClickListener listener;

    public AppLockNativeAd(Context context) {
        super(context);
        initialize(context);
    }

    public AppLockNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AppLockNativeAd(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adsManager != null) {
            adsManager.destroy();
        }
        // initialize() runs only from the constructors, so a view that is reattached after this
        // shows no ad.
        adsManager = null;
    }

    private void initialize(Context con) {

        this.context = con;
        try {
            // Field initializers run before this constructor body, so adListener is already set
            // when it is passed here. Exceptions are swallowed and adsManager may stay null, which
            // is why onDetachedFromWindow checks it.
            adsManager = new AdsManager(context, this, 4, 2, adListener);
            adsManager.show();
        } catch (Exception e) {

        }
    }

    private AdsListener adListener = new AdsListener(){
        @Override
        public void onLoaded(int platform) {
        }

        @Override
        public void onClick(int platform) {
            if(Global.isAdClickShowMarket()){
                if(listener != null){
                    listener.onClick(getRootView());
                }

                Global.setAppLockNativieAdLastExposureTime(Utils.getCurrentTime());

                Intent intent = new Intent(AppLockNativeAd.this.context, AppLockService.class);
                intent.putExtra("remove_lock_view", true);
                AppLockNativeAd.this.context.startService(intent);
            }
        }
        @Override
        public void onError(int platform) {
        }
        @Override
        public void onClose(int platform) {
        }
        @Override
        public void onVideoEnterFullScreen(int platform) {
        }
        @Override
        public void onVideoExitFullScreen(int platform) {
        }
    };

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Overrides View's method, so plain taps on the layout are not handled; the stored
        // listener fires only from adListener.onClick.
        this.listener = listener;
    }
}
