/*
 * Runs a two-step setup for a 4-digit app-lock PIN. The first complete entry is stored, and the
 * second must match it before the PIN is saved through Global. The listener, the validity check
 * and the text helpers share three fields: mIsFirstSetting, currentProcessPosition and
 * m1stSecureCode. After the first entry the host activity is told through setPasswordReset. After
 * a matching second entry the next screen is opened and the host finishes. passwordReset re-runs
 * initData to restart from the first step.
 */
package com.lanvinex.privacycall.ui.applocksetting.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.applock.protectlist.AppLockProtectListActivity;
import com.lanvinex.privacycall.ui.applock.recommendlist.AppLockRecommendListActivity;
import com.lanvinex.privacycall.ui.widget.view.pincodeview.IndicatorDots;
import com.lanvinex.privacycall.ui.widget.view.pincodeview.PinLockListener;
import com.lanvinex.privacycall.ui.widget.view.pincodeview.PinLockView;
import com.lanvinex.privacycall.utils.preference.EtcPrefs;

public class SettingAppLockPincodePwdFragment extends BaseFragment {

    public static final String TAG = SettingAppLockPincodePwdFragment.class.getSimpleName();
    /**
     * A null bundle is replaced with an empty one, so getArguments() in initData is never null and
     * both flags read as false.
     */
    public static SettingAppLockPincodePwdFragment newInstance(Bundle bundle) {
        SettingAppLockPincodePwdFragment fragment =  new SettingAppLockPincodePwdFragment();
        if(bundle == null)
            bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.pin_lock_view)
    public PinLockView pinLockView;
    @BindView(R.id.indicator_dots)
    public IndicatorDots indicator_dots;
    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.subtitle)
    public TextView subTitleView;

    public boolean mIsFirstSetting = false;

    /**
     * Holds one of the three constants below; hasPasswordReset and setCorrectExplainTextView both
     * branch on it.
     */
    public int currentProcessPosition = 0;

    public static final int NONE_SETTING = 0;
    public static final int FIRST_SET_COMPLTE = 1;
    public static final int ALL_SET_COMPLETE = 3;

    /**
     * -1 means no first entry yet. It is only compared once mIsFirstSetting is false, and by then
     * the first step has overwritten it.
     */
    public int m1stSecureCode = -1;

    public boolean password_setting;
    public boolean changeAppLockPassword;
    public SettingAppLockPasswordActivity settingAppLockPasswordActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // settingAppLockPasswordActivity stays null when the host is any other activity.
        Activity activity = (Activity) context;
        if (activity instanceof SettingAppLockPasswordActivity) {
            settingAppLockPasswordActivity = (SettingAppLockPasswordActivity) activity;
        }
    }

    @Override
    public void clearMemory() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_app_lock_pincode_password, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    public void initialize() {
        initData();
        initLayout();
    }

    public void initLayout() {
        pinLockView.attachIndicatorDots(indicator_dots);
        // With length 4, setWrongExplainTextView reads a length below 4 as an incomplete entry and
        // a length of 4 as a mismatch.
        pinLockView.setPinLength(4);
        pinLockView.setPinLockListener(pinLockListener);

    }

    public void initData() {
        // Puts the flow back at the first entry; passwordReset calls this too, so a restart clears
        // the step state.
        currentProcessPosition = NONE_SETTING;
        mIsFirstSetting = true;

        // A missing key reads as false. password_setting is only forwarded to
        // AppLockProtectListActivity.
        password_setting = getArguments().getBoolean("set_applock_password");
        changeAppLockPassword = getArguments().getBoolean("change_applock_password",false);
    }

    public PinLockListener pinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            // The PIN is compared as a number, so "0123" is stored and matched as 123; both
            // entries go through the same parse.
            int pinCode = Integer.valueOf(pin);
            // The first entry always passes; the second passes only when it equals the stored
            // first one.
            if(isValidPassword(pinCode)) {
                //first setting..
                if(mIsFirstSetting) {
                    // First step: remember the code, advance the step, clear the digits for
                    // re-entry and let the host react.
                    m1stSecureCode = pinCode;
                    currentProcessPosition = FIRST_SET_COMPLTE;
                    mIsFirstSetting = false;
                    pinLockView.resetPinLockView();
                    if(null != settingAppLockPasswordActivity ) {
                        settingAppLockPasswordActivity.setPasswordReset();
                    }
                }
                else {
                    // The second entry matched. The code is persisted, and the step becomes
                    // ALL_SET_COMPLETE before the subtitle is set below.
                    m1stSecureCode = pinCode;
                    currentProcessPosition = ALL_SET_COMPLETE;
                    Global.setAppLockPassWord(m1stSecureCode);
                    Global.setAppLockSecureType(2);

                        // If the recommend list has not been shown yet, it opens first. Otherwise
                        // the protect list opens, except during a password change, where the host
                        // just finishes.
                        if (!EtcPrefs.getInstance().getBoolean("is_show_recommend_top11",false)) {
                            Intent intent = new Intent(getContext(), AppLockRecommendListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        } else {
                            if (!changeAppLockPassword) {
                                Intent intent = new Intent(getContext(), AppLockProtectListActivity.class);
                                intent.putExtra("set_applock_password", password_setting);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }
                    // Reached on every matched second entry, whichever screen was opened.
                    settingAppLockPasswordActivity.finish();
                }
                // After the first step this shows the reconfirm prompt; after the second it shows
                // the saved label.
                setCorrectExplainTextView();
            }
            else {
                // On a mismatch the first code is kept and only the digits are cleared, so the
                // user retries the confirmation step.
                setWrongExplainTextView(pin.length());
                pinLockView.resetPinLockView();
            }
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }
    };


    /**
     * Example: the first entry 1234 is accepted. Then 1243 returns false and 1234 returns true.
     */
    private boolean isValidPassword(int pinCode) {
        return mIsFirstSetting || pinCode == m1stSecureCode;
    }

    /**
     * True only until the first entry has been accepted.
     */
    public boolean hasPasswordReset() {
        return (currentProcessPosition==NONE_SETTING)? true:false;
    }


    public void setCorrectExplainTextView() {
        int resId = 0;
        switch (currentProcessPosition)
        {
            case NONE_SETTING:resId=R.string.digit_lbl_saved;
                break;
            case FIRST_SET_COMPLTE:resId=R.string.string_step_lock_reconfirm;
                break;
            case ALL_SET_COMPLETE:resId=R.string.digit_lbl_saved;
                break;
        }
        subTitleView.setText(resId);
    }

    public void setWrongExplainTextView(int digit) {
        int resId = R.string.number_mode_enter_4_digit;

        // Example: 3 digits gives the enter-4-digit prompt, and 4 non-matching digits give the
        // reconfirm-fail text.
        if(digit < 4)
             resId = R.string.number_mode_enter_4_digit;
        else
            resId = R.string.string_step_lock_reconfirm_fail;

        subTitleView.setText(resId);
    }


    /**
     * Restarts from the first entry. m1stSecureCode is left as is but ignored, because the first
     * step overwrites it.
     */
    public void passwordReset() {
        initData();
        pinLockView.resetPinLockView();
        titleView.setText(getString(R.string.enter_new_passowrd_app_lock));
        subTitleView.setText(getString(R.string.number_mode_enter_4_digit));
    }






}
