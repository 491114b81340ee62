/*
 * Shows a screen of guide ads: once the layout is set, initialize gives the bound mainView to a
 * GuideAdsListView together with a list type from the intent and a listener that closes the
 * activity. clearMemory, overridden from BaseActivity, releases preloaded guide-ad data through
 * AdsPreloadManager.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsPreloadManager;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.widget.view.GuideAdsListView;

public class GuideAdsListActivity extends BaseActivity {
    private static final String TAG = "GuideAdsListActivity";

    /**
     * Container that GuideAdsListView fills; it is assigned by GuideAdsListActivity_ViewBinding.
     */
    @BindView(R.id.main_view)
    RelativeLayout mainView;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void clearMemory() {
        // Drops the guide-ad data cached by AdsPreloadManager.
        AdsPreloadManager.getInstance().clearGuideAdsData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_ads_list);

        initialize();
    }

    private void initialize() {
        GuideAdsListView mGuideAdsListMgr = new GuideAdsListView(this);
        // The list type comes from the "guide_ads_list_type" extra and is 3 when the extra is
        // absent; the click listener finishes the activity.
        mGuideAdsListMgr.init(mainView, this, getIntent().getIntExtra("guide_ads_list_type", 3), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
