/*
 * Runs a two-step PIN setup on the base number pad. The first instance collects four digits and
 * asks the host activity for a next fragment in confirmation mode that carries the entry. The
 * confirmation instance compares a second entry against it. A match saves the code through Global
 * and finishes the activity. A mismatch resets input and stays in confirmation mode, so each retry
 * is checked against the same first entry.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.SettingPasswordActivity;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class SettingPasswordFragment extends BasePasswordFragment {
    public static final String TAG = SettingPasswordFragment.class.getSimpleName();
    private SettingPasswordActivity mActivity;

    protected int mode;
    protected String exPassword;

    public static final String BUNDLE_MODE = "mode";
    public static final String BUNDLE_PASSWORD = "password";

    public static final int MODE_FIRST_SETTING = 1;
    public static final int MODE_SEC_SETTING = 2;

    public static SettingPasswordFragment newInstance(Bundle bundle) {
        SettingPasswordFragment fragment = new SettingPasswordFragment();
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a SettingPasswordActivity, because its startNextFragment and finish are
        // called below.
        mActivity = (SettingPasswordActivity)context;
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        // A bundle without BUNDLE_MODE yields 0, which matches neither mode: no title is set and
        // completed entries are ignored.
        mode = getArguments().getInt(BUNDLE_MODE);

        if (mode == MODE_FIRST_SETTING) {
            titleView.setText(R.string.password_lbl_setting_first_title);
            subTitleView.setText(R.string.password_lbl_setting_first_subtitle);
        } else if (mode == MODE_SEC_SETTING) {
            titleView.setText(R.string.password_lbl_setting_sec_title);
            subTitleView.setText(R.string.password_lbl_setting_sec_subtitle);

            // Confirmation mode needs BUNDLE_PASSWORD. Without it exPassword is null and the
            // equality check below throws NullPointerException.
            exPassword = getArguments().getString(BUNDLE_PASSWORD);
        }
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    protected void onClickedNumber(int number) {
        super.onClickedNumber(number);

        // Tested after the base handling of the digit, so seq already reflects this press.
        if(seq == 4) {

            if (mode == MODE_FIRST_SETTING) {
                // Move on to the confirmation step with the first entry
                Bundle bundle = new Bundle();
                bundle.putInt(BUNDLE_MODE, MODE_SEC_SETTING);
                bundle.putString(BUNDLE_PASSWORD, passwordStack);
                mActivity.startNextFragment(bundle);

            } else if (mode == MODE_SEC_SETTING) {

                if (exPassword.equals(passwordStack)) {
                    Global.setSecurityCode(exPassword);
                    mActivity.finish();
                } else {
                    initData();
                    shakeAnimation();

                    subTitleView.setText(R.string.password_lbl_setting_wrong_subtitle);
                }
            }

        }
    }

    @Override
    protected void onClickedCancel() {
        super.onClickedCancel();

        mActivity.finish();
    }

}
