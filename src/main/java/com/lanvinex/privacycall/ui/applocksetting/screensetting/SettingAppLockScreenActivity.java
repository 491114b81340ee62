/*
 * Hosts the lock-screen wallpaper settings: it shows SettingAppLockScreenFragment under an arrow
 * toolbar and, when the launching intent carries show_setting_app_lock as true, also opens the
 * lock screen right away.
 */
package com.lanvinex.privacycall.ui.applocksetting.screensetting;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseActivity;

public class SettingAppLockScreenActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_list);

        setArrowToolbar();
        setTitle(getString(R.string.wallpaper_app_lock));

        replace(R.id.main_frame, SettingAppLockScreenFragment.newInstance(), "SettingAppLockScreenFragment", false);

        // 잠금설정 미리보기
        if (getIntent().getBooleanExtra("show_setting_app_lock", false)){
            // Started after the fragment is placed, so the lock screen opens over this settings
            // screen.
            AppLockUtil.startCouchLockActivity(this);
        }
    }

    @Override
    protected void clearMemory() {

    }
}
