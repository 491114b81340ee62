/*
 * Screen with a single switch for the unknown-number lock, kept in step with
 * Global.isUnknownNumberLock. Intent extras decide the screen's chrome. A phonebook-settings
 * launch shows the toolbar and allows back. A shortcut launch uses the popup toolbar with the logo
 * and no title; any other launch uses the arrow toolbar and a title. Each toggle of the switch
 * writes the new state to Global at once.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.SwitchButton;

public class SettingUnknownNumber extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    public final static String TAG = SettingUnknownNumber.class.getSimpleName();

    @BindView(R.id.unknown_number_switch)
    SwitchButton unknown_number_switch;

    @BindView(R.id.toolbar)
    ViewGroup toolbar;

    @BindView(R.id.img_logo)
    ImageView img_logo;

    @BindView(R.id.text_info_for_fakecall)
    TextView text_info_for_fakecall;

    /**
     * Starts as true, but initialize replaces it with the intent extra, which defaults to false,
     * whenever an intent is present.
     */
    private boolean isSettingPhonebook = true;
    private boolean isShortcutIncomingCall = false;
    private int nextActivity = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.unknown_number_setting);
        initialize();
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless the screen was opened with the phonebook-settings flag.
        if(isSettingPhonebook) {
            super.onBackPressed();
        }
    }

    private void initialize() {
            // The listener is detached while the saved state is loaded, so setting the switch here
            // does not call onCheckedChanged and write the same value back.
            unknown_number_switch.setOnCheckedChangeListener(null);
            unknown_number_switch.setChecked(Global.isUnknownNumberLock());
            unknown_number_switch.setOnCheckedChangeListener(this);

            Intent intent = getIntent();
            if(intent != null) {
                nextActivity = intent.getIntExtra("param_next_page_unknown_lock", 0);
                isSettingPhonebook = intent.getBooleanExtra("param_is_setting_unknown_lock", false);
                isShortcutIncomingCall = intent.getBooleanExtra("param_is_short_cut_setting_unknown_lock", false);
            }

            // The toolbar is shown only for a phonebook-settings launch, matching the back rule in
            // onBackPressed.
            if(isSettingPhonebook) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }

            // The shortcut flag decides toolbar style, title and logo independently of the
            // phonebook flag, so both can apply at once.
            if(isShortcutIncomingCall) {
                setTitle("");
                setPopupToolbar();
                img_logo.setVisibility(View.VISIBLE);
            } else {
                setArrowToolbar();
                setTitle(R.string.unknown_numbers_lock_setting);
                img_logo.setVisibility(View.GONE);
            }
    }

    private void updateButton(boolean isChecked){

        // Called from onCheckedChanged, so isChecked already matches the switch, and the saved
        // lock state follows every toggle immediately.
        Global.setUnknownNumberLock(isChecked);
        unknown_number_switch.setChecked(isChecked);
    }

    // ===========================================================
    // Listener Functions
    // ===========================================================
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the unknown-number switch is handled here. Any other button reporting to this
        // listener is ignored.
        switch (buttonView.getId()) {
            case R.id.unknown_number_switch:
                updateButton(isChecked);
                break;
        }
    }
}
