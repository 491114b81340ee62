/*
 * Hosts the app lock settings: it shows SettingAppLockFragment under an arrow toolbar titled
 * Setting and, if the intent extra show_setting_app_lock is true, immediately opens the lock
 * screen on top.
 */
package com.lanvinex.privacycall.ui.applocksetting.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseActivity;

public class SettingAppLockActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_list);

        setArrowToolbar();
        setTitle(getString(R.string.Setting));

        replace(R.id.main_frame, SettingAppLockFragment.newInstance(), "SettingAppLockFragment", false);

        // 잠금설정 미리보기
        if (getIntent().getBooleanExtra("show_setting_app_lock", false)){
            AppLockUtil.startCouchLockActivity(this);
        }
    }

    /**
     * The activity keeps no state of its own, so there is nothing to release.
     */
    @Override
    protected void clearMemory() {

    }
}
