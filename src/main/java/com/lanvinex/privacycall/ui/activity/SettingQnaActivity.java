/*
 * Shows the question fragment, built from the intent's extras, in setting_frame of the settings
 * layout. Unlike SettingActivity, this screen sets no toolbar style.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SettingQnaQuestionFragment;

public class SettingQnaActivity extends BaseActivity {

	public final static String TAG = SettingQnaActivity.class.getSimpleName();
	
	/*
	 * Variable 
	 */
	// Initial Bundle parameters
	private Bundle mExtras;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		mExtras = getIntent().getExtras();

		// The fragment is registered under its own TAG, so later lookups by that tag find it.
		replace(R.id.setting_frame, SettingQnaQuestionFragment.newInstance(mExtras), SettingQnaQuestionFragment.TAG, false);
	}
	
	@Override
	protected void clearMemory() {

	}

}
