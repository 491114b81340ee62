/*
 * Shows the language settings fragment in the settings layout, passing it the intent extras, with
 * the arrow toolbar.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SettingLangugeFragment;

public class SettingLangugeActivity extends BaseActivity {

	public final static String TAG = SettingLangugeActivity.class.getSimpleName();
	
	/*
	 * Variable 
	 */
	// Initial Bundle parameters
	private Bundle mExtras;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		// mExtras is null when the intent carries no extras. It is passed to newInstance as it is.
		mExtras = getIntent().getExtras();

		replace(R.id.setting_frame, SettingLangugeFragment.newInstance(mExtras), SettingLangugeFragment.TAG, false);
		setArrowToolbar();
	}
	
	@Override
	protected void clearMemory() {

	}

}
