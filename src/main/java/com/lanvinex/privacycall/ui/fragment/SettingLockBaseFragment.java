/*
 * Serves as the shared base for lock-setup fragments: it reads the lock type from the host
 * SettingLockBaseActivity, shows step-by-step guide text for that type, saves the entered codes
 * and type into Global, then starts FakeCallActivity to check the new lock. Subclasses fill
 * m1stSecureCode to m4thSecureCode, pass their guide views and buttons to setCommonView, and call
 * updateGuideComments with a STEP_LOCK_ value as entry goes on. onAttach must run before onCreate,
 * because onCreate reads the type through the host activity. Pattern and PIN types use one guide
 * line, while button types use three views with a First/Second label.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockBaseActivity;
import com.lanvinex.privacycall.ui.widget.dialog.PatternCautionGuidePopup;

import rx.subscriptions.CompositeSubscription;

public class SettingLockBaseFragment extends BaseFragment {

	protected TextView textViewGuide;

    protected TextView wrongViewGuide;
    protected TextView textViewGuide1;
    protected TextView textViewGuide2;

	protected Button btnNegative;
	protected Button btnPositive;

    protected int mSecureType;
	protected boolean mIsFirstSetting = false;	//설정에서 잠금유형설정에 들어 왔는지 여부
    /**
     * The four code slots start at -1, and any slot a subclass leaves unset is written to Global
     * as -1, because saveSecureSettingTwoPassword writes all four.
     */
    protected int m1stSecureCode = -1;
    protected int m2ndSecureCode = -1;
    protected int m3thSecureCode = -1;
    protected int m4thSecureCode = -1;
    protected Uri mBGPathUri 	 = null; //선택한 이미지의 URI

	// Context
	private SettingLockBaseActivity settingLockBaseActivity;

    // Setting 정보
    public static final int NONE_SETTING        = 0; // Settting 없음
    public static final int FIRST_SET_COMPLTE   = 1; // 첫번째 Setting 완료
    public static final int SECOND_SETTING      = 2; // Second Setting 중
    public static final int ALL_SET_COMPLETE    = 3; // Final Setting 완료

    protected static final int DELAY_TIME_RECONFIRM = 200;
	protected boolean isTouchDisable;

	/**
	 * Step values accepted by updateGuideComments. Any other value leaves the guide text unchanged
	 * but still resets colors, buttons and visibilities.
	 */
	protected static final int
			STEP_LOCK_START						= 0,
			STEP_LOCK_TOUCHING					= 1,
			STEP_LOCK_RECONFIRM 				= 2,
			STEP_LOCK_RECONFIRM_FAIL			= 3,
			STEP_LOCK_COMPLETE					= 4,
			STEP_LOCK_PATTERN_4_DOTS_WRONG		= 5;

	protected static final int
			STRING_STEP_LOCK_TOUCHING					= R.string.string_step_lock_touching_pattern,
			STRING_STEP_LOCK_COMPLETE					= R.string.digit_lbl_saved;  // Save Complete.

	//Lock를 거는 Guide 메세지
	protected static final int[] STRING_STEP_LOCK_START = {
			R.string.string_step_lock_start_pattern					//Pattern : Draw new unlock pattern
			,R.string.input_two_numbers								//Number  : Enter secret two numbers
			,R.string.number_mode_enter_4_digit						//Number  : Enter secret four numbers
			,R.string.string_step_lock_start_button					//Button lock
			,R.string.string_step_lock_start_call_button			//Call button lock
	};

	/**
	 * These three arrays are indexed by getGuideStringIndex, so their five slots must stay in the
	 * order pattern, two-digit PIN, four-digit PIN, button, call button.
	 */
	protected static final int[] STRING_STEP_LOCK_RECONFIRM = {	//reconfirm new Pw
		R.string.string_step_lock_reconfirm							//Pattern : Draw to confirm
		,R.string.string_step_lock_reconfirm                        //Number  : reconfirm
		,R.string.string_step_lock_reconfirm                        //Number  : reconfirm
		,R.string.string_step_lock_start_button_retry               //Button : reconfirm
		,R.string.string_step_lock_start_call_button_retry			//Call button : reconfirm
	};
	protected static final int[] STRING_STEP_LOCK_RECONFIRM_FAIL = {			//Password didn't match. Please set again!
		R.string.string_step_lock_reconfirm_fail					//Pattern : Password didn't match. Please set again!
		,R.string.string_step_lock_reconfirm_fail					//Number  : Password didn't match. Please set again!
		,R.string.string_step_lock_reconfirm_fail					//Number  : Password didn't match. Please set again!
		,R.string.string_step_lock_start_button_retry				//Button : reconfirm
		,R.string.string_step_lock_start_call_button_retry			//Call button : reconfirm
	};

	/**
	 * Created in onCreate and unsubscribed in clearMemory; in RxJava 1 a subscription added after
	 * that point is unsubscribed at once.
	 */
	protected CompositeSubscription compositeSubscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isTouchDisable = false;
        // getSecureType goes through the host activity kept by onAttach, which Android calls
        // before onCreate. The value is cached here and later drives getGuideStringIndex and the
        // type that gets saved.
        mSecureType = getSecureType();

		// An absent argument bundle or an absent flag both mean false.
		if(getArguments() != null && getArguments().getBoolean("secure_entry_privacy_menu", false)) {
			mIsFirstSetting = true;
		} else {
			mIsFirstSetting = false;
		}

		compositeSubscription 		= new CompositeSubscription();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		final Activity activity = (Activity) context;
		if (activity instanceof SettingLockBaseActivity) {
			settingLockBaseActivity = (SettingLockBaseActivity) activity;
		}
	}

    @Override
    public void clearMemory() {
        compositeSubscription.unsubscribe();
    }

    protected int getSecureType() {
        return settingLockBaseActivity.getSecureType();
    }

    protected void runFakeCall() {
        // mIsFirstSetting is forwarded under the same key it was read from, after
        // saveSecureSetting may have set it to true. Constants.FAKECALL_TYPE_SETTING_CHECK is
        // passed as the fake-call type.
        Intent intent = new Intent(settingLockBaseActivity, FakeCallActivity.class);
        intent.putExtra("secure_entry_privacy_menu", mIsFirstSetting);
        intent.putExtra("param_fakecall_type", Constants.FAKECALL_TYPE_SETTING_CHECK);
        if (settingLockBaseActivity != null) {
            intent.putExtra("param_secure_first_entry_setting", settingLockBaseActivity.getIsFirstEntrySetting());
            intent.putExtra("secure_entry_setting", settingLockBaseActivity.getIsEntrySetting());
        }
        settingLockBaseActivity.startActivity(intent);
        settingLockBaseActivity.finish();
    }

    protected void showCompleteDialog() {
        // On a first setting the host is finished here if it is not already finishing. runFakeCall
        // then starts FakeCallActivity and finishes the host in every case.
        if (mIsFirstSetting && settingLockBaseActivity != null && !settingLockBaseActivity.isFinishing()) {
            settingLockBaseActivity.finish();
        }

        runFakeCall();
    }

    protected void showPatternCautionDialog() {
        PatternCautionGuidePopup dlg = new PatternCautionGuidePopup(settingLockBaseActivity);
        dlg.show();
    }

    /**
     * Unknown lock types get an empty title, and the two PIN types share one title.
     */
    private String getPopupTitle() {
        String title = "";

        switch (mSecureType){
            case Constants.SECURE_TYPE_PATTERN:
                title = getString(R.string.pattern_lock);
                break;
            case Constants.SECURE_TYPE_PINCODE_2_DIGIT:
            case Constants.SECURE_TYPE_PINCODE_4_DIGIT:
                title = getString(R.string.number_lock);
                break;
            case Constants.SECURE_TYPE_BUTTON:
                title = getString(R.string.button_lock);
                break;
            case Constants.SECURE_TYPE_CALL_BUTTON:
                title = getString(R.string.call_button_lock);
                break;
        }

        return title;
    }

	private void saveSecureSetting() {
		// The test reads Global before setSecureType below overwrites the type, so privacy off
		// with no lock stored yet counts as a first setting. Once the flag is true it stays true.
		if(!mIsFirstSetting)
			mIsFirstSetting = !Global.getPrivacyOnOff() && Global.getSecureType() == Constants.SECURE_TYPE_NONE;

		//set user lock status
		Global.setSecureType(mSecureType);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The codes and type are saved before the button theme resource id.
	 */
	protected void saveButtonSecureSetting(int resID ) {
		saveSecureSettingTwoPassword();
		Global.setCurButtonResThemeID(resID);
	}

	/**
	 * Only slot 1 is written here; slots 2 to 4 are not touched.
	 */
	protected void saveSecureSettingOnePassword() {
		saveSecureSetting();
		Global.setSecurePasswordPos1(m1stSecureCode);
	}

	//패턴 2자리 비밀번호 버튼전화 하나로
	protected void saveSecureSettingTwoPassword() {
		// All four slots are written even for types that use fewer, so unused slots receive their
		// current values, which are -1 unless a subclass set them.
		saveSecureSetting();
		Global.setSecurePasswordPos1(m1stSecureCode);
		Global.setSecurePasswordPos2(m2ndSecureCode);
		Global.setSecurePasswordPos3(m3thSecureCode);
		Global.setSecurePasswordPos4(m4thSecureCode);
	}

	/**
	 * This overload feeds the one-line path. updateGuideCommentsForNormal does nothing until
	 * textViewGuide is set, and after that it also needs both buttons.
	 */
	protected void setCommonView(TextView textViewGuide, Button btnPositive, Button btnNegative) {
		this.textViewGuide = textViewGuide;
		this.btnPositive = btnPositive;
		this.btnNegative = btnNegative;
	}

    /**
     * This overload feeds the button and call-button path, which does nothing until all three text
     * views are set.
     */
    protected void setCommonView(TextView wrongViewGuide, TextView textViewGuide1, TextView textViewGuide2, Button btnPositive, Button btnNegative) {
        this.wrongViewGuide = wrongViewGuide;
        this.textViewGuide1 = textViewGuide1;
        this.textViewGuide2 = textViewGuide2;

        this.btnPositive = btnPositive;
        this.btnNegative = btnNegative;
    }

    protected void updateGuideComments(int step) {
        updateGuideComments(step, 0);
    }

	protected void updateGuideComments(int step, int i) {
        // The path is chosen from the host's current type, while the string index comes from
        // mSecureType cached in onCreate. Example: for the button type, step STEP_LOCK_RECONFIRM
        // with i = 1 shows Second and STRING_STEP_LOCK_RECONFIRM[3].
        int nSecureType = getSecureType();

        switch(nSecureType) {
            case Constants.SECURE_TYPE_BUTTON:
            case Constants.SECURE_TYPE_CALL_BUTTON:
                updateGuideCommentsForTowInput(step, i);
                break;

            default:
                int strIndex = getGuideStringIndex(i);
                updateGuideCommentsForNormal(step, strIndex);
                break;
        }
	}

	protected void updateGuideCommentsForNormal(int step, int index) {
		if(textViewGuide != null) {
			int nComment = -1;
			// Every call first resets to the default color with only the negative button shown, so
			// the red or complete state is undone by the next step.
			textViewGuide.setTextColor(0xFF1550A6);

            btnNegative.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.GONE);

            switch (step) {
                case STEP_LOCK_START:
                    nComment = STRING_STEP_LOCK_START[index];
                    break;

                // The touching text is the same for every type and ignores index.
                case STEP_LOCK_TOUCHING:
                    nComment = STRING_STEP_LOCK_TOUCHING;
                    break;

                case STEP_LOCK_RECONFIRM:
                    nComment = STRING_STEP_LOCK_RECONFIRM[index];
                    break;

                case STEP_LOCK_RECONFIRM_FAIL:
                    nComment = STRING_STEP_LOCK_RECONFIRM_FAIL[index];
                    textViewGuide.setTextColor(0xFFFF5550); //red
                    break;

                case STEP_LOCK_COMPLETE:
                    nComment = STRING_STEP_LOCK_COMPLETE;
                    btnNegative.setVisibility(View.GONE);
                    btnPositive.setVisibility(View.VISIBLE);
                    break;

                // Reuses the lock type's start prompt, shown in red.
                case STEP_LOCK_PATTERN_4_DOTS_WRONG:
                    nComment = STRING_STEP_LOCK_START[index];
                    textViewGuide.setTextColor(0xFFFF5550); //red
                    break;
            }

            // For an unknown step nComment stays -1 and the previous text remains.
            if(nComment != -1)
                textViewGuide.setText(nComment);
        }
    }

    protected void updateGuideCommentsForTowInput(int step, int index) {
        if(wrongViewGuide != null && textViewGuide1 != null && textViewGuide2 != null) {

            // strIndex picks the message row by lock type, while index only chooses the label: 0
            // gives First and any other value gives Second.
            int strIndex = getGuideStringIndex(index);
            btnNegative.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.GONE);

            // Visibilities are reset on every call, so steps not handled below, such as
            // STEP_LOCK_TOUCHING, keep their text but show both guide lines.
            wrongViewGuide.setVisibility(View.GONE);
            textViewGuide1.setVisibility(View.VISIBLE);
            textViewGuide2.setVisibility(View.VISIBLE);
            switch (step) {
                case STEP_LOCK_START :
                    textViewGuide1.setText((index == 0) ? R.string.First : R.string.Second);
                    textViewGuide2.setText(STRING_STEP_LOCK_START[strIndex]);
                    break;

                case STEP_LOCK_RECONFIRM:
                    textViewGuide1.setText((index == 0) ? R.string.First : R.string.Second);
                    textViewGuide2.setText(STRING_STEP_LOCK_RECONFIRM[strIndex]);
                    break;

                case STEP_LOCK_COMPLETE :
                    textViewGuide1.setVisibility(View.GONE);
                    textViewGuide2.setText(R.string.digit_lbl_saved);

                    btnNegative.setVisibility(View.GONE);
                    btnPositive.setVisibility(View.VISIBLE);
                    break;

                // On failure only the wrong-password view is visible, and the next call with
                // another step hides it again.
                case STEP_LOCK_RECONFIRM_FAIL:
                    //Wrong password.
                    wrongViewGuide.setVisibility(View.VISIBLE);
                    textViewGuide1.setVisibility(View.GONE);
                    textViewGuide2.setVisibility(View.GONE);
                    break;
            }
        }
	}

    /**
     * The result depends only on mSecureType; any other type, including none, maps to 0, the
     * pattern row.
     */
    private int getGuideStringIndex(int index) {
		int nIndex = 0;
		switch (mSecureType) {
			case Constants.SECURE_TYPE_PATTERN:
				nIndex = 0;
				break;
			case Constants.SECURE_TYPE_PINCODE_2_DIGIT:
                nIndex = 1;
				break;
            case Constants.SECURE_TYPE_PINCODE_4_DIGIT:
                nIndex = 2;
                break;
			case Constants.SECURE_TYPE_BUTTON:
                nIndex = 3;
				break;
            case Constants.SECURE_TYPE_CALL_BUTTON:
                nIndex = 4;
                break;
			default:
				break;
		}
		return nIndex;
    }
}
