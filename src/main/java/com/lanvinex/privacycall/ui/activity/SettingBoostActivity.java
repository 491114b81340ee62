package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SettingBoostFragment;

/**
 * Hosts the boost settings fragment inside the shared settings layout.
 */
public class SettingBoostActivity extends BaseActivity {

	public final static String TAG = SettingBoostActivity.class.getSimpleName();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		replace(R.id.setting_frame, SettingBoostFragment.newInstance(), SettingBoostFragment.TAG, false);
		setArrowToolbar();
	}

	@Override
	protected void clearMemory() {

	}
}
