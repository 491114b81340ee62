/*
 * Shows the call-lock selection fragment, built from the intent's extras, and registers this
 * activity in the shared activity stack.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SelectCallLockFragment;
import com.lanvinex.privacycall.utils.Utils;

public class SelectCallLockActivity extends BaseActivity {
	public final static String TAG = SelectCallLockActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_call_lock);

		// The stack is initialised before this activity is added to it. SettingLockBaseActivity
		// also adds itself to the stack through putActivityStack.
		Utils.initActivityStack();
		Utils.putActivityStack(this);

		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void clearMemory() {

	}

	private void initialize() {
		replace(R.id.main_frame, SelectCallLockFragment.newInstance(getIntent().getExtras()), SelectCallLockFragment.TAG, false);
	}
}
