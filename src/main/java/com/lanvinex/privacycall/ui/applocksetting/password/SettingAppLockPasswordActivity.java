/*
 * Hosts the app lock pattern setup fragment and forwards the intent's set and change flags to it
 * as arguments. It records the app lock password when created. If it was opened to change the
 * password, it reports on destroy whether the stored value now differs.
 */
package com.lanvinex.privacycall.ui.applocksetting.password;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;

/**
 * com.lanvinex.privacycall.ui.applocksetting.password
 * ***** SettingAppLockPasswordActivity *****
 */
public class SettingAppLockPasswordActivity extends BaseActivity {

    private boolean password_setting;
    private boolean changePasswordLock;
    private int beforePassword = 0;

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);

        password_setting = getIntent().getBooleanExtra("set_applock_password", false);
        changePasswordLock = getIntent().getBooleanExtra("change_applock_password", false);
        // Captured before the fragment can save a new pattern, so onDestroy can compare the old
        // and new values.
        beforePassword = Global.getAppLockPassWord();
        Bundle mExtras = new Bundle();
        mExtras.putBoolean("set_applock_password", password_setting);
        mExtras.putBoolean("change_applock_password", changePasswordLock);
        replace(R.id.setting_password_frame, SettingAppLockPasswordFragment.newInstance(mExtras), SettingAppLockPasswordFragment.TAG, false);
    }

    @Override
    protected void onDestroy() {
        if (changePasswordLock) {
            // Sends true when the saved password changed and false when it did not, for example
            // when the screen closed before both entries matched.
            StatisticsUtils.sendSettingAppLockChangePasswords(beforePassword == Global.getAppLockPassWord() ? false : true);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Do nothing.
    }

    /**
     * The first entry was taken and the screen waits for the second one; the hosted fragment
     * keeps its own reset button, so there is nothing more to show here.
     */
    public void setPasswordReset() {
    }
}
