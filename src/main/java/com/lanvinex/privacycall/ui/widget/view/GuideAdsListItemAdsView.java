package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvinex.privacycall.ads.multipleReq.ALAdsData;
import com.lanvinex.privacycall.ads.multipleReq.BaseAdsData;
import com.lanvinex.privacycall.ads.multipleReq.FBAdsData;
import com.lanvinex.privacycall.ads.multipleReq.MVAdsData;
import com.lanvinex.privacycall.ui.ads.ALGuideAdsView;
import com.lanvinex.privacycall.ui.ads.FBGuideAdsView;
import com.lanvinex.privacycall.ui.ads.MvGuideAdsView;

/**
 * Ad slot between the guide entries of GuideAdsListView. It stays hidden until init gives it a
 * loaded ad, which it then shows with the guide ad view of that ad's network.
 */
public class GuideAdsListItemAdsView {

    private final Context context;
    private final FrameLayout mainView;
    private BaseAdsData adsData;

    public GuideAdsListItemAdsView(Context context) {
        this.context = context;
        mainView = new FrameLayout(context);
        mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainView.setVisibility(View.GONE);
    }

    public View getView() {
        return mainView;
    }

    public boolean hasAdData() {
        return adsData != null;
    }

    public void init(BaseAdsData data) {
        adsData = data;
        View adView = null;
        if (data instanceof FBAdsData) {
            adView = new FBGuideAdsView(context, ((FBAdsData) data).getNativeAd(), null, null).getView();
        } else if (data instanceof ALAdsData) {
            adView = new ALGuideAdsView(context, ((ALAdsData) data).getAppLovinNativeData(), null).getView();
            ((ALAdsData) data).trackerImpression();
        } else if (data instanceof MVAdsData) {
            adView = new MvGuideAdsView(context, ((MVAdsData) data).getCampaign()).getMobviView();
        }

        mainView.removeAllViews();
        if (adView != null) {
            mainView.addView(adView);
            mainView.setVisibility(View.VISIBLE);
        }
    }
}
