/*
 * Hosts the whisper lock settings fragment in the common layout and passes it the launching
 * intent's extras.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SettingLockWhisperFragment;

public class SettingLockWhisperActivity extends BaseActivity {
	private static final String TAG = SettingLockWhisperActivity.class.getSimpleName();
	// Initial Bundle parameters
	private Bundle mExtras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common);

		mExtras = getIntent().getExtras();

		// The fragment's TAG is its tag, so it can later be found with findFragmentByTag.
		replace(R.id.main_frame, SettingLockWhisperFragment.newInstance(mExtras), SettingLockWhisperFragment.TAG, false);
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// clearMemory runs before super.onDestroy. Its body here is empty, so the call has no
		// effect.
		clearMemory();
		super.onDestroy();
	}
}
