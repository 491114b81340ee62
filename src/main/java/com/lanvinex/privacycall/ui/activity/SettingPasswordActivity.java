/*
 * Hosts SettingPasswordFragment in a single frame. onCreate copies the intent extras, or uses an
 * empty Bundle when there are none, forces "mode" to 1 and shows the first fragment. Later steps
 * call startNextFragment to put a new fragment with its own arguments into the same frame.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SettingPasswordFragment;

public class SettingPasswordActivity extends BaseActivity {

	public final static String TAG = SettingPasswordActivity.class.getSimpleName();

	private Bundle mExtras;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_password);

		mExtras = getIntent().getExtras();
		if(mExtras == null) {
			mExtras = new Bundle();
		}

		mExtras.putInt("mode", 1);
		replace(R.id.setting_password_frame, SettingPasswordFragment.newInstance(mExtras), SettingPasswordFragment.TAG, false);
	}

	@Override
	protected void clearMemory() {
	}

	/**
	 * args are used as given, without the mode value that onCreate sets.
	 */
	public void startNextFragment(Bundle args) {
		SettingPasswordFragment fragment = SettingPasswordFragment.newInstance(args);
		replace(R.id.setting_password_frame, fragment, SettingPasswordFragment.TAG, false);
	}
}
