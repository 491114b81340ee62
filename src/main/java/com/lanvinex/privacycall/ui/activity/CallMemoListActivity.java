/*
 * Hosts the call-memo list fragment in the shared single-frame layout and passes the launching
 * intent's extras straight to it. The toolbar uses the arrow style, or the popup style when the
 * activity is opened from a notification click. Activity results are passed down to the fragment,
 * which is found by its tag.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.CallMemoListFragment;

public class CallMemoListActivity extends BaseActivity {
	public static final String TAG = CallMemoListActivity.class.getSimpleName();

	private Bundle mExtras;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);

		initialize();

		mExtras = getIntent().getExtras();

		replace(R.id.main_frame, CallMemoListFragment.newInstance(mExtras), CallMemoListFragment.TAG, false);
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Keeps only the low 16 bits, which hold the request code the fragment passed; the support
		// library puts the fragment's index in the upper bits.
		int index = requestCode & 0xffff;
		CallMemoListFragment fragment = (CallMemoListFragment) getSupportFragmentManager().findFragmentByTag(CallMemoListFragment.TAG);
		if(fragment != null)
			fragment.onActivityResult(index, resultCode, data);
	}

	/////////////////////////////
	// Private method
	/////////////////////////////
	private void initialize() {
		setArrowToolbar();

		if(getIntent() != null && getIntent().getBooleanExtra("com.lanvinex.privacycall.notification_click", false)) {
			setPopupToolbar();
		}
	}
}
