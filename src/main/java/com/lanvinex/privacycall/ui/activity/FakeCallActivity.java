/*
 * Shows a simulated incoming-call screen and reacts to how it ends. onCreate and onNewIntent run
 * initialize, which reads the intent extras through initData. Unless a floating-window permission
 * prompt steps in first, initialize then calls initLayout and showFakeCallScreen, which starts
 * vibration and opens the overlay chosen by fakeCallType. Outcomes arrive as FakecallResult events
 * on the EventBus at onFakecallEvent, which stops vibration, removes the overlay and hands off to
 * processFakecallResult. That method either shows FakeCallResultView wired to
 * resultViewClickListener or navigates away, steered by the entry flags read from the extras.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.call.FakeCallStateChageListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.model.eventbus.FakecallResult;
import com.lanvinex.privacycall.ui.widget.view.FakeCallResultView;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FakeCallActivity extends BaseActivity {

    /***************************************************************
     * Static Field
     ***************************************************************/
    private static final String TAG = FakeCallActivity.class.getSimpleName();

    private Context mContext;
    private FakeCallResultView resultView;
    private Vibrator vibrator;
    private String fakeCallPhoneNumber;
    private String renameContactName;
    /**
     * Set when the user leaves for permission settings from the guide popup. onResume uses it once
     * to re-check the permission and send the popup statistic.
     */
    private boolean isPermissionSettingPause = false;
    private boolean isFirstEntrySetting = false;
    private boolean isEntrySetting = false;
    private boolean isEntryPrivacy = false;
    /**
     * Holds one of the Constants.FAKECALL_TYPE_* values read from "param_fakecall_type". Any value
     * that no case in showFakeCallScreen matches finishes the activity.
     */
    private int fakeCallType = 0;
    private boolean isOppoForceFakecall = false;
    /**
     * Set to 0 when the permission popup is closed and 1 when settings are opened. It is reported
     * together with stat_permission when the user comes back in onResume.
     */
    private int stat_user_action = 0;
    /**
     * Replaced by the permission list captured when the user taps the popup's settings button.
     */
    private ArrayList<Integer> stat_permission = new ArrayList<>();

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_call);

        mContext = this;
        // Registration has to happen before any fake-call result is posted, or onFakecallEvent
        // would miss it. onDestroy undoes it.
        EventBus.getDefault().register(this);
        Utils.putActivityStack(this);

        initialize();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mContext = this;
        // setIntent must come before initialize, because initData reads getIntent(). Without it
        // the previous intent's extras would be used again.
        setIntent(intent);
        initialize();
    }

    /**
     * The back key is ignored, so the fake call can only end through its own outcome or the result
     * view's buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is true only after the user left through the popup's settings button, so
        // returning from anywhere else does not repeat the check. Clearing it first means a later
        // resume does nothing.
        if (isPermissionSettingPause) {
            isPermissionSettingPause = false;
            processXiaomiPopup();
            StatisticsUtils.sendXiaomiAppPopupEvent(stat_permission, stat_user_action, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The vibration pattern repeats until it is cancelled, so it is stopped whenever the
        // activity leaves the foreground.
        stopVibration();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 초기화
     */
    private void initialize() {
        // The popup path needs all of these: a permission manager exists, isHuawei() and isOppo()
        // are both false, the activity is not finishing, and floating windows are not allowed.
        // Every other combination goes straight to initData and initLayout. On the popup path only
        // initData runs, and the call screen waits for processXiaomiPopup.
        if (PermissionsUtils.hasPermissionManager()) {
            if (!PermissionsUtils.isHuawei() && !PermissionsUtils.isOppo()
                    && !isFinishing()) {
                if (!PermissionsUtils.isFloatingWindowAllowed()) {
                    initData();

                    //다른 앱 위에 표시(플로팅 윈도우 관련)
                    Utils.setPermissionGuidePopup(this, 1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch(v.getId()) {
                                case R.id.close:
                                    stat_user_action = 0; //닫기
                                    processXiaomiPopup();
                                    break;
                                case R.id.detail_view:
                                    stat_user_action = 1; //설정
                                    // Captures the permission list now so that onResume can report
                                    // it once the user returns.
                                    stat_permission = PermissionsUtils.getPermissionArrayList();
                                    isPermissionSettingPause = true;

                                    if (PermissionsUtils.hasIntentPermissionManager(FakeCallActivity.this)) {
                                        // mIsStartPermissionSetting is a field inherited from
                                        // BaseActivity. It is set before leaving for the
                                        // permission manager.
                                        mIsStartPermissionSetting = true;
                                        PermissionsUtils.goToPermissionManager(FakeCallActivity.this);
                                    } else {
                                        Utils.setPermissionGuideWebView(FakeCallActivity.this);
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    initData();
                    initLayout();
                }
            } else {
                initData();
                initLayout();
            }
        } else {
            initData();
            initLayout();
        }
    }

    /**
     * Re-checks the floating-window permission after the popup is closed or the user returns from
     * settings. If it is granted, the call screen is shown now. Otherwise the activity finishes,
     * and for the settings-check type it also navigates according to the entry flags.
     */
    private void processXiaomiPopup() {
        if (!PermissionsUtils.isFloatingWindowAllowed()) {
            // For every type except FAKECALL_TYPE_SETTING_CHECK, the activity simply finishes.
            if (fakeCallType != Constants.FAKECALL_TYPE_SETTING_CHECK) {
                finish();
            } else {
                finish();
                // When the user entered from settings, nothing more happens. A first-time setup
                // goes to MainActivity. In any other case, isEntrySetting is false, so
                // PhonebookActivity opens.
                if (isEntrySetting) {
                    finish();
                } else if (isFirstEntrySetting) {
                    moveMainActivity();
                } else {
                    if (!isEntrySetting) {
                        movePhonebookActivity();
                    } else {
                        movePrevActivity();
                    }
                }
            }
        } else {
            initData();
            initLayout();
        }
    }

    private void initData() {
        // Every extra has a default. A bare intent therefore gives type 0, all flags false, and
        // null for the phone number and nickname.
        fakeCallType = getIntent().getIntExtra("param_fakecall_type", 0);
        isEntryPrivacy = getIntent().getBooleanExtra("secure_entry_privacy_menu", false);
        isFirstEntrySetting = getIntent().getBooleanExtra("param_secure_first_entry_setting", false);
        isEntrySetting = getIntent().getBooleanExtra("secure_entry_setting", false);
        fakeCallPhoneNumber = getIntent().getStringExtra("param_fakecall_phone_number");
        isOppoForceFakecall = getIntent().getBooleanExtra("param_fakecall_oppo_force", false);
        renameContactName = getIntent().getStringExtra("param_fakecall_temp_nickname");
    }

    private void initLayout() {
        resultView = (FakeCallResultView)findViewById(R.id.result_view);

        // 전화수신 화면 호출
        showFakeCallScreen();
    }

    private void showFakeCallScreen() {
        // Vibration starts before the overlay for every type, including unmatched ones. An
        // unmatched type then finishes, and onPause cancels the vibration.
        startVibration();

        // Each case asks FakeCallStateChageListener to show the overlay for that purpose. Only the
        // rename preview also passes the nickname and phone number read in initData.
        switch (fakeCallType) {
            case Constants.FAKECALL_TYPE_CERTIFICATION:
                FakeCallStateChageListener.onFakeCallCertification(this);
                break;
            case Constants.FAKECALL_TYPE_SETTING_CHECK:
                FakeCallStateChageListener.onFakeCallCheckSetting(this);
                break;
            case Constants.FAKECALL_TYPE_BG_PREVIEW:
                FakeCallStateChageListener.onFakeCallBackgroundPreview(this);
                break;
            case Constants.FAKECALL_TYPE_WHISPER_TUTORIAL:
                FakeCallStateChageListener.onFakeCallWhisperTutorial(this);
                break;
            case Constants.FAKECALL_TYPE_RENAME_PHONEBOOK:
                FakeCallStateChageListener.onFakeCallRenamePreview(this, renameContactName, fakeCallPhoneNumber);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Vibration always stops. The overlay is removed only when is_call_offhook is true, and
     * onFakecallEvent passes true for every result except FINISH_FOR_ONCALL.
     */
    private void hideFakeCallScreen(boolean is_call_offhook) {
        stopVibration();

        // 수신 전화 화면 제거 (Overlay View)
        if (is_call_offhook) {
            FakeCallStateChageListener.removeFakeCallView();
        }
    }

    private void startVibration() {
        // With repeat index 0, the pattern {1000, 300} waits 1000 ms, vibrates for 300 ms, and
        // loops from the start until cancel() is called.
        long[] pattern = {1000, 300};

        // In silent ringer mode no vibration starts and vibrator may stay null, a case
        // stopVibration checks for.
        if (getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(pattern, 0);
        }
    }

    private void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private int getRingerMode() {
        // Uses mContext, so it depends on onCreate or onNewIntent having set it before
        // showFakeCallScreen runs.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }

    private void moveMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        ActivityStack.getInstance().clearActivityStack();
        // Passing zero for both animations suppresses the transition after MainActivity starts and
        // the ActivityStack is cleared.
        overridePendingTransition(0, 0);
    }

    private void movePhonebookActivity() {
        Intent intent = new Intent(getApplicationContext(), PhonebookActivity.class);
        startActivity(intent);
        Utils.finishActivityStack();
    }

    private void movePrevActivity() {
        Utils.finishActivityStack();
    }

    /**
     * Forwards the entry flags, the type and the phone number, so that PermissionGuideActivity can
     * continue the same flow, and then finishes this activity. The only new value is isByFakecall,
     * and the nickname is not forwarded.
     */
    private void moveOppoPermissionGuideActivity(boolean isByFakecall) {
        Intent intent = new Intent(this, PermissionGuideActivity.class);
        intent.putExtra("secure_entry_privacy_menu", isEntryPrivacy);
        intent.putExtra("param_fakecall_type", fakeCallType);
        intent.putExtra("param_secure_first_entry_setting", isFirstEntrySetting);
        intent.putExtra("secure_entry_setting", isEntrySetting);
        intent.putExtra("param_fakecall_phone_number", fakeCallPhoneNumber);
        intent.putExtra("param_oppo_guide_by_fakecall", isByFakecall);
        startActivity(intent);
        finish();
    }

    /**
     * Only FAKECALL_TYPE_SETTING_CHECK gets follow-up handling; every other type finishes on any
     * result.
     */
    private void processFakecallResult(FakecallResult result) {
        switch (fakeCallType) {
            case Constants.FAKECALL_TYPE_SETTING_CHECK:
                {
                    // Result code 2 is routed exactly like EVENTBUS_ACTION_FAKECALL_FINISH. Codes
                    // not listed leave the activity as it is.
                    switch (result.result) {
                        case 2:
                            // Navigation order: a first-time setup goes to MainActivity, an entry
                            // not from settings goes to PhonebookActivity, and an entry from
                            // settings calls movePrevActivity.
                            if (isFirstEntrySetting) {
                                moveMainActivity();
                            } else if (!isEntrySetting) {
                                movePhonebookActivity();
                            } else {
                                movePrevActivity();
                            }
                            break;
                        case Constants.EVENTBUS_ACTION_FAKECALL_RESULT_SUCCESS:
                            // true shows the success variant. Taps on the view's buttons are
                            // handled by resultViewClickListener.
                            resultView.initialize(true, resultViewClickListener);
                            resultView.setVisibility(View.VISIBLE);
                            break;
                        case Constants.EVENTBUS_ACTION_FAKECALL_RESULT_FAIL:
                        case Constants.EVENTBUS_ACTION_FAKECALL_RESULT_REJECTED:
                            resultView.initialize(false, resultViewClickListener);
                            resultView.setVisibility(View.VISIBLE);
                            break;
                        case Constants.EVENTBUS_ACTION_FAKECALL_FINISH:
                            if (isFirstEntrySetting) {
                                moveMainActivity();
                            } else if (!isEntrySetting) {
                                movePhonebookActivity();
                            } else {
                                movePrevActivity();
                            }
                            break;
                        // The overlay was left in place by onFakecallEvent, so only this activity
                        // closes.
                        case Constants.EVENTBUS_ACTION_FAKECALL_FINISH_FOR_ONCALL:
                            finish();
                            break;
                        case Constants.EVENTBUS_ACTION_FAKECALL_FINISH_NO_EVENT:
                            moveOppoPermissionGuideActivity(true);
                            break;
                    }
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Maps the result view's buttons according to the variant getIsSuccess reports. Close and
     * retry replay the call. button_1 leaves on success or replays on failure. button_2 opens lock
     * settings, but only on failure. Complete finishes.
     */
    private View.OnClickListener resultViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isSuccess = resultView.getIsSuccess();

            switch (v.getId()) {
                case R.id.btn_close:
                case R.id.button_retry:
                    showFakeCallScreen();
                    break;

                case R.id.button_1:
                    if (isSuccess) {
                        // On success, a first-time setup goes to MainActivity; otherwise
                        // movePrevActivity runs.
                        if (isFirstEntrySetting) {
                            moveMainActivity();
                        } else {
                            movePrevActivity();
                        }
                    } else {
                        showFakeCallScreen();
                    }
                    break;

                case R.id.button_2:
                    // Ignored on success. On failure it opens SettingLockBaseActivity with the
                    // current secure type and the entry flags, then finishes.
                    if (!isSuccess) {
                        Intent intent = new Intent(getApplicationContext(), SettingLockBaseActivity.class);
                        intent.putExtra("secure_set_type", Global.getSecureType());
                        intent.putExtra("secure_entry_privacy_menu", isEntryPrivacy);
                        intent.putExtra("secure_entry_setting", isEntrySetting);
                        startActivity(intent);
                        finish();
                    }
                    break;

                case R.id.btn_complete:
                    finish();
                    break;
            }
        }
    };

    @Subscribe
    public void onFakecallEvent(FakecallResult result) {
        // FINISH_FOR_ONCALL passes false and keeps the overlay, while every other result removes
        // it. Vibration stops in all cases.
        hideFakeCallScreen(result.result != Constants.EVENTBUS_ACTION_FAKECALL_FINISH_FOR_ONCALL);

        // NO_EVENT goes to PermissionGuideActivity for any fakeCallType, before the type-based
        // switch is reached.
        if (result.result == Constants.EVENTBUS_ACTION_FAKECALL_FINISH_NO_EVENT) {
            moveOppoPermissionGuideActivity(true);
        } else {
            processFakecallResult(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 triggers the floating-window re-check.
        if (requestCode == 1) {
            processXiaomiPopup();
        }
    }
}
