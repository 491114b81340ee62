/*
 * First-run guide that asks whether to set up the call lock now. On creation it stores the name
 * that Utils.getInstallApkName finds among Utils.SPAM_APPLICATION_NAMES. If no name is found, it
 * turns on the unknown-number lock and the after-call popup. Yes opens SelectCallLockActivity
 * flagged as the first setup entry and keeps this screen; No opens MainActivity and finishes. Both
 * buttons report the choice to statistics.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;

import java.util.Arrays;
import java.util.HashSet;

public class SelectGuidePrivacyCallActivity extends BaseActivity {
    public final static String TAG = SelectGuidePrivacyCallActivity.class.getSimpleName();

    @BindView(R.id.btn_no)
    Button btn_no;

    @BindView(R.id.btn_yes)
    Button btn_yes;


    // ----------------------------------------------------------------------------------------- Override Functions
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_guide_privacycall);
        initLayout();

        // Logs an analytics event with no parameters each time the screen is created.
        AnalyticsHelper.getInstance().logEvent("가이드프라이버시콜화면", null);
    }

    @Override
    protected void clearMemory() {
    }



    /**
     * The empty body ignores the back key, so the user can leave this screen only through the two
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }


    // ----------------------------------------------------------------------------------------- Utility Functions
    private void initLayout() {
        // The name array is copied into a HashSet before the lookup, and the result is stored
        // globally for other screens to read.
        Global.setUnknownCallerSpamAppName(Utils.getInstallApkName(getApplicationContext(), new HashSet<String>(Arrays.asList(Utils.SPAM_APPLICATION_NAMES))));

        // TextUtils.isEmpty treats both null and "" as empty, so either result turns on the
        // defaults below.
        if(TextUtils.isEmpty(Global.getUnknownCallerSpamAppName())) {
            Global.setUnknownNumberLock(true);
            Global.setShowAfterCallPopUp(true);
        }
    }


    // ----------------------------------------------------------------------------------------- Move Functions
    @OnClick(R.id.btn_yes)
    public void onClickYesButton(View v) {
        // isLater=false records that the user chose to set up now.
        sendFirstExperienceStat(false);

        Intent intent = new Intent(this, SelectCallLockActivity.class);
        // SettingLockBaseActivity reads this same key as its first-entry flag.
        intent.putExtra("param_secure_first_entry_setting", true);

        startActivity(intent);
    }


    @OnClick(R.id.btn_no)
    public void onClickNoButton(View v) {
        sendFirstExperienceStat(true);

        startActivity(new Intent(this, MainActivity.class));
        // finish removes the guide, so pressing back in MainActivity does not return here.
        finish();
    }

    // ----------------------------------------------------------------------------------------- Analytics Functions
    private void sendFirstExperienceStat(boolean isLater) {
        StatisticsUtils.sendFirstExperienceSettingLater(isLater);
    }
}
