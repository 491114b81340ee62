package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.CallMemoDetailFragment;

/**
 * Hosts a single CallMemoDetailFragment. The extras ("callmemo_id", "list_position") go to the
 * fragment unchanged, and its result goes back to the memo list.
 */
public class CallMemoDetailActivity extends BaseActivity {
	public static final String TAG = CallMemoDetailActivity.class.getSimpleName();

	private Bundle mExtras;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);

		setArrowToolbar();

		mExtras = getIntent().getExtras();

		replace(R.id.main_frame, CallMemoDetailFragment.newInstance(mExtras), CallMemoDetailFragment.TAG, false);
	}

	@Override
	protected void clearMemory() {

	}
}
