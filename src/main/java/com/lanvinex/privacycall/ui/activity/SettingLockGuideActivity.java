/*
 * Shows a guide fragment for the button lock or the call-button lock, chosen by the type in the
 * intent extras. Any other type closes the screen at once.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.fragment.SettingLockGuideButtonTypeFragment;
import com.lanvinex.privacycall.ui.fragment.SettingLockGuideCallButtonFragment;

public class SettingLockGuideActivity extends BaseActivity {

	public final static String TAG = SettingLockGuideActivity.class.getSimpleName();
	
	/*
	 * Variable 
	 */
	// Initial Bundle parameters
	private Bundle mExtras;
	private int mSecureType = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_no_toolbar);

		mExtras = getIntent().getExtras();
		// With no extras the type defaults to the call-button guide. If the extras exist but lack
		// secure_set_type, Bundle.getInt returns 0.
		mSecureType = mExtras != null ? mExtras.getInt("secure_set_type") : Constants.SECURE_TYPE_CALL_BUTTON;

		switch(mSecureType) {
			case Constants.SECURE_TYPE_BUTTON:
				replace(R.id.main_frame, SettingLockGuideButtonTypeFragment.newInstance(mExtras), SettingLockGuideButtonTypeFragment.TAG, false);
				break;
			case Constants.SECURE_TYPE_CALL_BUTTON:
				replace(R.id.main_frame, SettingLockGuideCallButtonFragment.newInstance(mExtras), SettingLockGuideCallButtonFragment.TAG, false);
				break;
			default:
				// Calling finish inside onCreate ends the activity without showing any fragment.
				finish();
				break;
		}
	}
	
	@Override
	protected void clearMemory() {

	}
}
