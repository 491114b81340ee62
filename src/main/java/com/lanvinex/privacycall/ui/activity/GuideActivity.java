/*
 * Shows one of the app guides in main_frame, chosen by the "param_guide_type" extra, and records
 * in Prefs that this guide was shown. It passes the three guide extras on to the fragment in a new
 * Bundle. On creation it also sends a screen name and logs an event through AnalyticsHelper.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.GuideLanvinexAppFragment;
import com.lanvinex.privacycall.ui.fragment.GuideLanvinexFunctionFragment;
import com.lanvinex.privacycall.utils.preference.Prefs;

public class GuideActivity extends BaseActivity {  
	/***************************************************************
	 * Static Field
	 ***************************************************************/
	public static final String TAG = GuideActivity.class.getSimpleName();

    /***************************************************************
     * Field
     ***************************************************************/
	private boolean mIsLeadVerifyPhonenumber = false;
	private boolean mIsGuideFirstTime = false;
	/**
	 * Defaults to 0, the app guide. Values other than 0, 1 and 2 leave main_frame empty.
	 */
	private int mGuideType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		initialize();
		// The analytics calls run after initialize, so they fire whether or not a fragment was
		// added.
		AnalyticsHelper.getInstance().sendScreenName("v326 \uac00\uc774\ub4dc");
		AnalyticsHelper.getInstance().logEvent("\uac00\uc774\ub4dc\ud654\uba74", null);
	}

	@Override
	protected void clearMemory() {
	}

	private void initialize() {
		initData();

	    switch (mGuideType) {
			case 0:
				{ // 앱 가이드 표시 여부 저장
					// The flag is written before the fragment is added. Types 1 and 2 use the same
					// fragment class, and only the guide type in the bundle differs.
					Prefs.getInstance().putBoolean("pref_is_show_app_guide", true);
					replace(R.id.main_frame, GuideLanvinexAppFragment.newInstance(getBundleData()), GuideLanvinexAppFragment.TAG, false);
				}
				break;

			case 1:
				{ // 프라이버시 가이드 표시 여부 저장
					Prefs.getInstance().putBoolean("pref_is_show_privacy_guide", true);
					replace(R.id.main_frame, GuideLanvinexFunctionFragment.newInstance(getBundleData()), GuideLanvinexFunctionFragment.TAG, false);
				}
				break;

			case 2:
				{ // 씨어터 모드 가이드 표시 여부 저장
					Prefs.getInstance().putBoolean("pref_is_show_theater_guide", true);
					replace(R.id.main_frame, GuideLanvinexFunctionFragment.newInstance(getBundleData()), GuideLanvinexFunctionFragment.TAG, false);
				}
				break;
			default:
				break;
	    }
	}

	private void initData() {
        Intent intent = getIntent();
        // Without an intent the fields keep their defaults: type 0 and both flags false, so the
        // app guide is shown.
        if (intent != null) {
	        mGuideType             	  = intent.getIntExtra("param_guide_type", 0);
	        mIsLeadVerifyPhonenumber  = intent.getBooleanExtra("param_lead_verify_phone_num", false);
	        mIsGuideFirstTime    	  = intent.getBooleanExtra("param_guide_first_time", false);
        }
	}

	/**
	 * Builds a fresh Bundle with the same keys as the incoming extras, so the fragment reads the
	 * same names.
	 */
	private Bundle getBundleData() {
        Bundle bundle = new Bundle();
        bundle.putInt("param_guide_type", mGuideType);
        bundle.putBoolean("param_lead_verify_phone_num", mIsLeadVerifyPhonenumber);
        bundle.putBoolean("param_guide_first_time", mIsGuideFirstTime);
        return bundle;
	}
}
