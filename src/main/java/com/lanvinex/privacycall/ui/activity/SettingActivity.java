/*
 * Settings screen that hosts SettingFragment. It records the app language when created and, on
 * each resume, restarts itself if the stored language has changed. A notification-click extra
 * switches the toolbar to popup style, both at launch and when a new intent reaches the running
 * instance.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.fragment.SettingFragment;

public class SettingActivity extends BaseActivity {
    public static final String TAG = SettingActivity.class.getSimpleName();

    /*
     * Variable
     */
    // Initial Bundle parameters
    private Bundle mExtras;
    private String appLanguge;
    /**
     * Set only in onCreate from the notification-click extra. onNewIntent changes the toolbar but
     * never updates this flag.
     */
    public boolean notifi_click = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        mExtras = getIntent().getExtras();
        appLanguge = Global.getLangugeSetLang();
        replace(R.id.setting_frame, SettingFragment.newInstance(mExtras), SettingFragment.TAG, false);
        setArrowToolbar();

        // The arrow toolbar set just above stays unless the extra is true, in which case the popup
        // toolbar replaces it.
        if(getIntent() != null && getIntent().getBooleanExtra("com.lanvinex.privacycall.notification_click", false)){
            notifi_click = true;
            setPopupToolbar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the screen is created under language A and the setting is changed to B
        // elsewhere. On resume the strings differ, so this instance finishes and a fresh one
        // starts and records B.
        if (!appLanguge.equals(Global.getLangugeSetLang())) {
            finish();
            Intent intent = new Intent();
            intent.setClass(this, SettingActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing SettingActivity in
            // the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void clearMemory() {

    }

    /*
     * Notification click handling
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getBooleanExtra("com.lanvinex.privacycall.notification_click", false)) {
            setPopupToolbar();
        } else {
            setArrowToolbar();
        }

        // setIntent makes later getIntent calls return this intent instead of the launch intent.
        setIntent(intent);
    }

}
