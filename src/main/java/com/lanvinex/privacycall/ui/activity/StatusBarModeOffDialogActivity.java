/*
 * Shows a single non-cancelable alert popup, with no layout of its own, and closes when the user
 * confirms. The popup is built in onCreate. A new intent for a running instance builds it only if
 * none exists yet.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.utils.LogUtils;

public class StatusBarModeOffDialogActivity extends BaseActivity {

    private final static String TAG = "StatusBarModeOffDialogActivity";

    private CustomPopup customPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDialog();
    }

    public void initDialog() {
        LogUtils.v("DEBUG150","StatusBarModeOffDialogActivity");

        customPopup = new CustomPopup(this);
        customPopup.setTitle(R.string.Alarm);
        customPopup.setMessage(R.string.off_alert_window_info);
        customPopup.setCancelable(false);
        customPopup.setPositiveButton(R.string.Ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Zero animation resources turn off the exit transition.
                overridePendingTransition(0,0);
            }
        });
        customPopup.hideNegativeButton();
        customPopup.show();
    }

    @Override
    public void onBackPressed() {

        // The base back handling is skipped; the activity just finishes, keeping the default
        // transition, unlike the OK button.
        finish();
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.v("DEBUG150","onNewIntent StatusBarModeOffDialogActivity");
        // customPopup is never reset to null here, so after the first build later intents only
        // log.
        if(customPopup == null) {
            initDialog();
        }
    }
}
