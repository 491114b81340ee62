/*
 * Runs a two-step lock pattern setup. The user draws a pattern, which PatternView returns as an
 * integer, and then must redraw the same pattern to confirm it. A first valid drawing is kept in
 * m1stSecureCode, and the next drawing must equal it. On confirmation the secure type and code are
 * saved through Global, the app moves on to a recommend or protect list, the host activity is
 * finished and a statistic is sent. State lives in currentProcessPosition and mIsFirstSetting;
 * passwordReset restores it to the first step.
 */
package com.lanvinex.privacycall.ui.applocksetting.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.applock.protectlist.AppLockProtectListActivity;
import com.lanvinex.privacycall.ui.applock.recommendlist.AppLockRecommendListActivity;
import com.lanvinex.privacycall.ui.widget.dialog.PatternCautionGuidePopup;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.utils.preference.EtcPrefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

public class SettingAppLockPatternPwdFragment extends BaseFragment {
    public static final String TAG = "SettingAppLockPasswordFragment";

    /**
     * States for currentProcessPosition: none (0), first pattern accepted (1) and both patterns
     * matched (3).
     */
    public static final int NONE_SETTING = 0;
    public static final int FIRST_SET_COMPLTE = 0x01;
    public static final int ALL_SET_COMPLETE = 0x03;

    @BindView(R.id.title) public TextView titleView;
    @BindView(R.id.subtitle) public TextView subTitleView;
    @BindView(R.id.pattern_view) public PatternView patternView;
    @BindView(R.id.img_lottie) public LottieAnimationView img_lottie;

    /**
     * True while waiting for the first drawing. It turns false after a valid first pattern, so
     * isValidPassword then demands a match.
     */
    public boolean mIsFirstSetting = false;
    public boolean isShowPatternGuideByFireBase = false;
    public int currentProcessPosition = 0;
    public SettingAppLockPasswordActivity settingAppLockPasswordActivity;

    /**
     * Both codes stay at -1 until their step succeeds.
     */
    public int m1stSecureCode = -1;
    public int m2ndSecureCode = -1;

    public boolean password_setting;
    public boolean changeAppLockPassword;

    public static SettingAppLockPatternPwdFragment newInstance(Bundle bundle) {
        SettingAppLockPatternPwdFragment settingAppLockPwdFragment = new SettingAppLockPatternPwdFragment();
        // A null bundle is replaced with an empty one, so initData can read arguments from an
        // instance made here.
        settingAppLockPwdFragment.setArguments(bundle == null ? new Bundle() : bundle);
        return settingAppLockPwdFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        // With any other host the field stays null. The first-step branch checks for null before
        // using it.
        if (activity instanceof SettingAppLockPasswordActivity) {
            this.settingAppLockPasswordActivity = (SettingAppLockPasswordActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_app_lock_pattern_password, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.initialize();
    }

    @Override
    public void clearMemory() {
    }

    /**
     * Order matters here: initData sets isShowPatternGuideByFireBase, and showPatternCautionDialog
     * reads it.
     */
    public void initialize() {
        this.initLayout();
        this.initData();
        this.showPatternCautionDialog();
    }

    public void initLayout() {
        this.img_lottie.setAnimation("anim_applock_pattern.json");
        this.img_lottie.setImageAssetsFolder("Images/");
        this.img_lottie.loop(true);
        this.img_lottie.playAnimation();

        this.patternView.setOnPatternDetectedListener(mPatternListener);
        this.patternView.setOnPatternStartListener(mPatternStartListener);
    }

    public void initData() {
        this.currentProcessPosition = NONE_SETTING;
        this.mIsFirstSetting = true;

        // The first flag is passed on to the protect list. The second, when true, skips opening
        // that list after setup.
        this.password_setting = getArguments().getBoolean("set_applock_password", false);
        this.changeAppLockPassword = getArguments().getBoolean("change_applock_password", false);

        this.isShowPatternGuideByFireBase = RemoteConfigHelper.getInstance().getIsShowSettingPatternGuide();
    }

    // 유효한 패턴인지 여부를 판단
    private boolean isValidPassword(int pattern) {
        // 뷰의 상태에 따른 validation check 처리
        boolean flag = pattern >= 1000;
        // Example: a first drawing of 1234 passes. A confirmation of 1243 then fails because it
        // differs from the stored 1234, and 999 fails at either step.
        if (!mIsFirstSetting) {
            // 새등록 과정이 아닐 경우 기존 등록된 비밀번호와 확인 비밀번호가 일치하는지 여부를 판단
            flag = flag && pattern == m1stSecureCode;
        }

        return flag;
    }

    public void setCorrectExplainTextView() {
        // This runs after the state update. After step one the text asks for a redraw, and after
        // step two it reports the pattern as saved.
        this.subTitleView.setText(this.currentProcessPosition == FIRST_SET_COMPLTE ? R.string.string_step_lock_reconfirm : R.string.digit_lbl_saved);
    }

    public void setWrongExplainTextView(int pattern) {
        // A code under 1000 asks the user to start the pattern again; any other rejected code gets
        // the mismatch message.
        this.subTitleView.setText(pattern < 1000 ? R.string.string_step_lock_start_pattern : R.string.string_step_lock_reconfirm_fail);
    }

    public void passwordReset() {
        // initData brings the state back to the first step. The old m1stSecureCode is kept but is
        // not compared, because mIsFirstSetting is true again.
        this.initData();
        this.patternView.clearPattern();
        this.titleView.setText(getString(R.string.enter_new_passowrd_app_lock));
        this.subTitleView.setText(getString(R.string.string_step_lock_start_pattern));
    }

    public boolean hasPasswordReset() {
        return this.currentProcessPosition == NONE_SETTING;
    }

    public PatternView.OnPatternStartListener mPatternStartListener = new PatternView.OnPatternStartListener() {
        @Override
        public void onPatternStart() {
            subTitleView.setText(R.string.string_step_lock_touching_pattern);
        }
    };

    public PatternView.OnPatternDetectedListener mPatternListener = new PatternView.OnPatternDetectedListener() {
        @Override
        public void onPatternDetected() {
            if (patternView != null) {
                // The drawn pattern arrives as one integer, which is compared and stored whole.
                int pattern = patternView.getPatternInteger();
                boolean isValid = isValidPassword(pattern);

                if (isValid) {
                    if (mIsFirstSetting) {
                        // 새로 암호 등록을 시도한 첫 번째 패턴 설정 성공
                        m1stSecureCode = pattern;
                        currentProcessPosition = FIRST_SET_COMPLTE;
                        mIsFirstSetting = false;

                        patternView.setCompleteSettingInput(false);
                        patternView.enableInput();
                        patternView.clearPattern();

                        if(settingAppLockPasswordActivity != null) {
                            // The host activity is notified once the first step succeeds.
                            settingAppLockPasswordActivity.setPasswordReset();
                        }
                    } else {
                        // 새로 암호 등록을 시도한 두 번째 패턴 설정 성공 - 두 개의 값이 맞음
                        m2ndSecureCode = pattern;
                        currentProcessPosition = ALL_SET_COMPLETE;

                        patternView.setCompleteSettingInput(true);
                        patternView.disableInput();

                        // Saves secure type 1 along with the confirmed pattern code.
                        Global.setAppLockSecureType(1);
                        Global.setAppLockPassWord(m2ndSecureCode);

                        // The recommend list opens until its preference flag is set. After that,
                        // the protect list opens unless this is a password change.
                        if(!EtcPrefs.getInstance().getBoolean("is_show_recommend_top11", false)) {
                            final Intent intent = new Intent(getContext(), AppLockRecommendListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        } else if(!changeAppLockPassword) {
                            final Intent intent = new Intent(getContext(), AppLockProtectListActivity.class);
                            intent.putExtra("set_applock_password", password_setting);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }

                        // Marks the caution guide as shown, so showPatternCautionDialog will not
                        // show it again.
                        if (isShowPatternGuideByFireBase) {
                            setIsShowAppLockPatternGuide();
                        }

                        // The host activity is finished before the statistic is sent.
                        settingAppLockPasswordActivity.finish();
                        sendStat(m2ndSecureCode);
                    }

                    setCorrectExplainTextView();
                } else {
                    if(pattern < 1000) {
                        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    } else {
                        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    }

                    // The wrong display mode and the explanation text are set for either kind of
                    // rejection.
                    setWrongExplainTextView(pattern);
                }
            }
        }
    };

    private void showPatternCautionDialog() {
        // The popup appears only while the remote setting is on and the guide has not yet been
        // marked as shown.
        if (isShowPatternGuideByFireBase && !getIsShowAppLockPatternGuide()) {
            new PatternCautionGuidePopup(settingAppLockPasswordActivity).show();
        }
    }

    private void sendStat(int m2ndSecureCode) {
        // The result is reported only for the pattern secure type. Success means the stored first
        // position equals the confirmed code.
        int secureType = Global.getSecureType();
        if (secureType == Constants.SECURE_TYPE_PATTERN) {
            boolean isSuccess = Global.getSecurePasswordPos1() == m2ndSecureCode;

            StatisticsUtils.sendAppLockPrivacyPatternGuideResult(true, isSuccess);
        }
    }

    private boolean getIsShowAppLockPatternGuide() {
        // This preference key is shared with setIsShowAppLockPatternGuide and defaults to false.
        return EtcPrefs.getInstance().getBoolean("isAppLockPatterCautionDialog", false);
    }

    private void setIsShowAppLockPatternGuide() {
        EtcPrefs.getInstance().putBoolean("isAppLockPatterCautionDialog", true);
    }
}
