/*
 * Lock setup screen that chooses which lock editor to show from the intent. initData reads the
 * lock type and two entry flags, and setCertifyTitle titles the screen for that type.
 * replaceCertifyFragment then puts the matching fragment, built from the same extras, into
 * main_frame under a tag for that type. The public getters return the type and flags read from the
 * intent. The activity also adds itself to the shared activity stack.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.fragment.SettingLockBaseFragment;
import com.lanvinex.privacycall.ui.fragment.SettingLockButtonTypeFragment;
import com.lanvinex.privacycall.ui.fragment.SettingLockCallButtonFragment;
import com.lanvinex.privacycall.ui.fragment.SettingLockPatternFragment;
import com.lanvinex.privacycall.ui.fragment.SettingLockPinCodeFragment;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

public class SettingLockBaseActivity extends BaseActivity {
	private static final String TAG = SettingLockBaseActivity.class.getSimpleName();
	
	/**
	 * Because this field is static, every instance shares one value and it outlives any one
	 * activity. Each onCreate overwrites it from the intent.
	 */
	protected static int mSecureType = 0;
	/**
	 * Stays null when the type matches no case, and then no fragment is shown.
	 */
	protected SettingLockBaseFragment mBaseFragment = null;
	protected boolean mFirstEntrySetting = false;
	protected boolean mEntrySetting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d(TAG, "onCreate");
		setContentView(R.layout.activity_setting_lock_base);

		Utils.putActivityStack(this);

		initialize();
		// Must run after initialize, because its switch reads the mSecureType that initData sets.
		replaceCertifyFragment();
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
	
	private void initialize() {
		setArrowToolbar();
		initData();
		initLayout();
	}
	
	private void initActionBar() {
		  
	}
	
	private void initLayout() {
		initActionBar();
		setCertifyTitle();
	}
	
	private void initData() {
		if(getIntent() != null) {
			// If the extra is missing, the type defaults to the pattern lock. Both flags default
			// to false.
			mSecureType = getIntent().getIntExtra("secure_set_type", Constants.SECURE_TYPE_PATTERN);
			mFirstEntrySetting = getIntent().getBooleanExtra("param_secure_first_entry_setting", false);
			mEntrySetting = getIntent().getBooleanExtra("secure_entry_setting", false);
		}
	}
	
	private void setCertifyTitle() {
		// A type that matches no case leaves the title as it was. The 2-digit and 4-digit PIN
		// types share the number-lock title.
		switch(mSecureType) {
		case Constants.SECURE_TYPE_PATTERN:
			setTitle(getResources().getString(R.string.pattern_lock));
			break;
		case Constants.SECURE_TYPE_BUTTON:
			setTitle(R.string.button_lock);
			break;
		case Constants.SECURE_TYPE_CALL_BUTTON:
			setTitle(R.string.call_button_lock);
			break;
		case Constants.SECURE_TYPE_PINCODE_2_DIGIT:
		case Constants.SECURE_TYPE_PINCODE_4_DIGIT:
			setTitle(getResources().getString(R.string.number_lock));
			break;
		}
	}
	
	private void replaceCertifyFragment() {
		// The tag stays empty only when no case matches, and then the null check below skips the
		// replace.
		String strFragmentKey = "";
		switch(mSecureType) {
			case Constants.SECURE_TYPE_PATTERN:
				mBaseFragment = SettingLockPatternFragment.newInstance(getIntent().getExtras());
				strFragmentKey = "setting_lock_pattern_type";
				break;
			case Constants.SECURE_TYPE_BUTTON:
				mBaseFragment = SettingLockButtonTypeFragment.newInstance(getIntent().getExtras());
				strFragmentKey = "setting_lock_button_type";
				break;
			case Constants.SECURE_TYPE_CALL_BUTTON:
				mBaseFragment = SettingLockCallButtonFragment.newInstance(getIntent().getExtras());
				strFragmentKey = "setting_lock_callbutton_type";
				break;
			case Constants.SECURE_TYPE_PINCODE_2_DIGIT:
			// Both PIN lengths use the same fragment and the same tag. The fragment receives the
			// full extras, including secure_set_type.
			case Constants.SECURE_TYPE_PINCODE_4_DIGIT:
				mBaseFragment = SettingLockPinCodeFragment.newInstance(getIntent().getExtras());
				strFragmentKey = "setting_lock_pincode_type";
				break;
		}
		
		if(mBaseFragment != null) {
			replace(R.id.main_frame, mBaseFragment, strFragmentKey, false);
		}
	}

	public int getSecureType() {
		return mSecureType;
	}

	public boolean getIsFirstEntrySetting() {
		return mFirstEntrySetting;
	}

	public boolean getIsEntrySetting() {
		return mEntrySetting;
	}

}
