/*
 * Hosts a phonebook detail screen: it inflates its layout, sets up the back-arrow toolbar, then
 * places a PhonebookDetailFragment in the main frame. The fragment receives the launching intent's
 * extras unchanged.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.PhonebookDetailFragment;

public class PhonebookDetailActivity extends BaseActivity {

	public final static String TAG = PhonebookDetailActivity.class.getSimpleName();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_phonebook_detail);

		initActionBar();

		// The extras may be null when the activity was started without any, and they are passed on
		// as they are.
		replace(R.id.main_frame, PhonebookDetailFragment.newInstance(getIntent().getExtras()), PhonebookDetailFragment.TAG, false);
	}

	@Override
	protected void clearMemory() {

	}

	private void initActionBar() {
		setArrowToolbar();
	}

}
