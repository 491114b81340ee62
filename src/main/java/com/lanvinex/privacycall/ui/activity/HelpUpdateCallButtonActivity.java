/*
 * Shows a popup about the call-button lock and records through Global, on every creation, that it
 * has been displayed. The close button just finishes it. The detail button opens the lock settings
 * screen for the call-button secure type and then finishes, so the popup does not remain
 * underneath.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;

public class HelpUpdateCallButtonActivity extends BaseActivity {
    public static final String TAG = HelpUpdateCallButtonActivity.class.getSimpleName();

    @BindView(R.id.btn_detail) Button btn_detail;
    @BindView(R.id.btn_close) Button btn_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_callbutton_popup);

        initialize();
        Global.setUpdateCallButtonLockPopup(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void clearMemory() {

    }

    private void initialize() {

    }

    @OnClick(R.id.btn_close)
    public void onClickClose(View v) {
        finish();
    }

    @OnClick(R.id.btn_detail)
    public void onClickDetail(View v) {
        Intent intent = new Intent(this, SettingLockBaseActivity.class);
        // The extra keys must match those that SettingLockBaseActivity reads. false marks this
        // launch as not the first-entry setup.
        intent.putExtra("secure_set_type", Constants.SECURE_TYPE_CALL_BUTTON);
        intent.putExtra("param_secure_first_entry_setting", false);
        startActivity(intent);
        // Finishing after startActivity removes the popup, so backing out of the settings screen
        // does not return to it.
        finish();
    }
}
