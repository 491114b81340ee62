/*
 * Shows the unknown-number settings screen by placing SettingUnknownNumberFragment in its frame,
 * passing it the launching intent's extras.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SettingUnknownNumberFragment;

public class SettingUnknownNumberActivity extends BaseActivity {

	public final static String TAG = SettingUnknownNumberActivity.class.getSimpleName();

	private Bundle mExtras;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_unknown_number_setting);

		// No empty Bundle is substituted here, unlike on the password screen, so the fragment may
		// receive null.
		mExtras = getIntent().getExtras();

		replace(R.id.setting_frame, SettingUnknownNumberFragment.newInstance(mExtras), SettingUnknownNumberFragment.TAG, false);
	}

	@Override
	protected void clearMemory() {
	}

}
