/*
 * Asks whether to turn on the unknown-number lock and records the answer. Each button sets
 * usersSelect, reports it through sendStat, sets Global's unknown-number lock to match, and closes
 * the screen. onDestroy reports only when no button was pressed.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;

public class UnknownNumberAlarmActivity extends BaseActivity {

    public static final String TAG = UnknownNumberAlarmActivity.class.getSimpleName();

    @BindView(R.id.txt_explain)
    TextView txt_explain;
    private int usersSelect = 0;
    //1: Accept, 2: Cancel

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unknown_number_alarm);

        initialize();
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also reports when the screen closes without a choice, with action "NONE" and value 0.
        // After a button press the choice was already sent, so nothing is sent here.
        if (usersSelect == 0) {
            sendStat();
        }
    }

    private void initialize() {
        // The explanation string resource is parsed with Html.fromHtml, so its markup is shown as
        // styled text.
        txt_explain.setText(Html.fromHtml(getResources().getString(R.string.unknown_number_guide_popup_explain)));
    }

    @OnClick(R.id.btn_no)
    public void onClickButtonNo() {
        // usersSelect is set before sendStat so the report carries 2 and "OFF"; the non-zero value
        // also keeps onDestroy from reporting again.
        usersSelect = 2;
        sendStat();
        Global.setUnknownNumberLock(false);
        finish();
    }

    @OnClick(R.id.btn_yes)
    public void onClickButtonYes() {
        usersSelect = 1;
        sendStat();
        Global.setUnknownNumberLock(true);
        finish();
    }

    private void sendStat() {
        // 1 maps to "ON", 2 to "OFF", and anything else to "NONE". The analytics event gets this
        // label and the country code, while StatisticsUtils gets the raw number.
        String action = "NONE";
        if (usersSelect == 1) {
            action = "ON";
        } else if (usersSelect == 2) {
            action = "OFF";
        }
        AnalyticsHelper.getInstance().logEvent("* 모르는 번호", action, Utils.getCountryCode());
        StatisticsUtils.sendUnknownNumberSetting(usersSelect);
    }

}
