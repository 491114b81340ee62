/*
 * Unlock screen that reuses the keypad, hides the cancel button and shows the setting title and
 * subtitle. When the fourth digit arrives, the entry is compared with Global.getSecurityCode(). A
 * match finishes the host LockPasswordActivity; anything else clears the entry and shakes the
 * indicators.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.LockPasswordActivity;

public class LockPasswordFragment extends BasePasswordFragment {
    public static final String TAG = LockPasswordFragment.class.getSimpleName();

    public static LockPasswordFragment newInstance(Bundle bundle) {
        LockPasswordFragment fragment = new LockPasswordFragment();
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }

    private LockPasswordActivity lockPasswordActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a typed reference only when the host is a LockPasswordActivity.
        Activity activity = (Activity) context;
        if (activity instanceof LockPasswordActivity) {
            lockPasswordActivity = (LockPasswordActivity) activity;
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // INVISIBLE hides the cancel button but keeps its space in the layout.
        btCancel.setVisibility(View.INVISIBLE);
        initData();
    }

    @Override
    protected void initData() {
        // The base call resets the count, digits and marks before the texts are set.
        super.initData();
        titleView.setText(getResources().getString(R.string.password_lbl_setting_title));
        subTitleView.setText(getResources().getString(R.string.password_lbl_setting_subtitle));
    }

    @Override
    protected void onClickedNumber(int number) {
        super.onClickedNumber(number);
        // Checks only at exactly four digits, for example entry "1234" against a stored "1234"
        // finishes the activity.
        if (seq == 4) {
            String secureCode = Global.getSecurityCode();
            // An empty stored code or empty entry is treated like a mismatch; the base initData
            // resets only the entry, leaving the texts as they are.
            if (!TextUtils.isEmpty(secureCode) && !TextUtils.isEmpty(passwordStack)) {
                if (Global.getSecurityCode().equals(passwordStack)) {
                    lockPasswordActivity.finish();

                } else {
                    super.initData();
                    shakeAnimation();
                }
            } else {
                super.initData();
                shakeAnimation();
            }
        }
    }
}
