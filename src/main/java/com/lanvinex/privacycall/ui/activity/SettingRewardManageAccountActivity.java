/*
 * Shows SettingRewardManageAccountFragment inside the shared activity_common layout and hands it
 * the extras from the launching intent.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SettingRewardManageAccountFragment;

public class SettingRewardManageAccountActivity extends BaseActivity {
	public static final String TAG = SettingRewardManageAccountActivity.class.getSimpleName();

	public Bundle mExtras;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);

		// getExtras() returns null when the intent carried no extras, and that null goes to
		// newInstance unchanged.
		mExtras = getIntent().getExtras();
		replace(R.id.main_frame, SettingRewardManageAccountFragment.newInstance(mExtras), SettingRewardManageAccountFragment.TAG, false);

	}

	@Override
	public void clearMemory() {

	}
}
