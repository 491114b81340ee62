/*
 * Shows two choices for changing the app lock's security type, a pattern and a PIN code. Tapping
 * either one opens SettingAppLockPasswordActivity in change mode with the chosen type and then
 * closes this screen. The taps reach onClickChangeSecurityMode through the generated view binding.
 */
package com.lanvinex.privacycall.ui.applocksetting.password;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;

public class ChangeAppLockSecurityTypeActivity extends BaseActivity {

    @Override
    public void clearMemory() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chagne_app_lock_security);
    }

    @OnClick({R.id.change_pattern, R.id.change_pincode})
    public void onClickChangeSecurityMode(View view) {

        // 1 = pattern, 2 = pincode
        int changeSecurityType = 1;
        // Only the change_pincode button switches to 2; the change_pattern button keeps the
        // default 1.
        if (view.getId() == R.id.change_pincode) {
            changeSecurityType = 2;
        }

        Intent setting = new Intent(ChangeAppLockSecurityTypeActivity.this, SettingAppLockPasswordActivity.class);
        setting.putExtra("change_applock_password", true);
        setting.putExtra("change_app_lock_security_type", changeSecurityType);
        // CLEAR_TOP with SINGLE_TOP reuses an existing SettingAppLockPasswordActivity in the task
        // and removes the activities above it, instead of stacking a new copy.
        setting.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(setting);
        // Finishing removes this chooser, so Back from the settings screen does not return to it.
        finish();
    }
}
