/*
 * Runs the two-step app lock pattern setup: the user draws a pattern, then redraws it to confirm,
 * and the matching value becomes the app lock password. The pattern view's listeners drive a small
 * state machine held in mIsFirstSetting, currentProcessPosition and the two secure codes, and the
 * subtitle text follows each step. After confirmation it saves the value and opens the recommend
 * list on the first run, or the protected app list otherwise. It then finishes the host activity
 * and reports statistics. A remote flag decides whether a caution dialog is shown, until a pattern
 * is saved while that flag is on.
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.applock.protectlist.AppLockProtectListActivity;
import com.lanvinex.privacycall.ui.applock.recommendlist.AppLockRecommendListActivity;
import com.lanvinex.privacycall.ui.widget.dialog.PatternCautionGuidePopup;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * com.lanvinex.privacycall.ui.applocksetting.password
 * ***** SettingAppLockPasswordFragment *****
 */
public class SettingAppLockPasswordFragment extends BaseFragment {

    public static final String TAG = "SettingAppLockPasswordFragment";

    /**
     * Holds the one-second delay after the first entry. It is unsubscribed in onDestroyView so the
     * delayed callback never touches released views.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * True while waiting for the first entry, false while waiting for the confirmation.
     */
    private boolean mIsFirstSetting = false;
    private boolean isShowPatternGuideByFireBase = false;

    @BindView(R.id.app_lock_password_reset)
    Button app_lock_password_reset;

    @BindView(R.id.screen_bg)
    SimpleDraweeView screenBg;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.subtitle)
    TextView subTitleView;
    @BindView(R.id.pattern_view)
    PatternView patternView;

    public static final int NONE_SETTING = 0;
    public static final int FIRST_SET_COMPLTE = 1;
    public static final int ALL_SET_COMPLETE = 3;

    private int currentProcessPosition = NONE_SETTING;

    /**
     * Pattern values from the two entries, where -1 means not entered yet. Values below 1000 are
     * never accepted.
     */
    private int m1stSecureCode = -1;
    private int m2ndSecureCode = -1;

    /**
     * Set only when the fragment is attached to that activity. It is used to finish the activity
     * and as the dialog's context.
     */
    private SettingAppLockPasswordActivity settingAppLockPasswordActivity;


    private boolean password_setting;
    private boolean changeAppLockPassword;

    public static SettingAppLockPasswordFragment newInstance(Bundle args) {
        SettingAppLockPasswordFragment fragment = new SettingAppLockPasswordFragment();
        fragment.setArguments((args == null) ? new Bundle() : args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        if (activity instanceof SettingAppLockPasswordActivity) {
            settingAppLockPasswordActivity = (SettingAppLockPasswordActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_app_lock_pattern_password, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void onDestroyView() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void clearMemory() {

    }

    /**
     * initData must run before showPatternCautionDialog, which reads the remote flag that initData
     * sets.
     */
    public void initialize() {
        initLayout();
        initData();
        initSubscription();
        showPatternCautionDialog();
    }

    public void initLayout() {
        patternView.setOnPatternDetectedListener(mPatternListener);
        patternView.setOnPatternStartListener(mPatternStartListener);
        AppLockUtil.setCallSreenBg(screenBg, Global.getCurAppLockResThemeID());
    }

    /**
     * Also run by the reset button, where setting mIsFirstSetting back to true restarts from the
     * first entry. The previous first code stays stored but is ignored until a new one replaces
     * it.
     */
    public void initData() {
        RemoteConfigHelper.getInstance().fetch();
        mIsFirstSetting = true;

        password_setting = getArguments().getBoolean("set_applock_password", false);
        changeAppLockPassword =  getArguments().getBoolean("change_applock_password", false);
        isShowPatternGuideByFireBase = RemoteConfigHelper.getInstance().getIsShowSettingPatternGuide();
    }

    public void initSubscription() {
        compositeSubscription = new CompositeSubscription();
    }

    private PatternView.OnPatternStartListener mPatternStartListener = new PatternView.OnPatternStartListener() {
        @Override
        public void onPatternStart() {
            subTitleView.setText(R.string.string_step_lock_touching_pattern);
        }
    };

    private PatternView.OnPatternDetectedListener mPatternListener = new PatternView.OnPatternDetectedListener() {
        @Override
        public void onPatternDetected() {
            if (patternView != null) {
                // The drawn pattern is read as one integer, and isValidPassword decides whether it
                // is accepted for the current step.
                int result = patternView.getPatternInteger();
                if (isValidPassword(result)) {
                    // First entry: store it, lock input and show the completed state for one
                    // second, then switch to confirmation with an empty pattern.
                    if (mIsFirstSetting) {
                        m1stSecureCode = result;
                        currentProcessPosition = FIRST_SET_COMPLTE;
                        patternView.setCompleteSettingInput(true);
                        patternView.disableInput();
                        // The timer emits on a background scheduler, so the result is moved to the
                        // main thread before it touches the view.
                        compositeSubscription.add(Observable.timer(1000L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        mIsFirstSetting = false;
                                        patternView.setCompleteSettingInput(false);
                                        patternView.enableInput();
                                        patternView.clearPattern();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                }));
                    } else {
                        // The confirmation matched, so save it and navigate. The recommend list
                        // opens only while the stored flag is unset, and the flag is set right
                        // after. Later runs open the protected app list, unless the screen was
                        // opened to change an existing password.
                        m2ndSecureCode = result;
                        currentProcessPosition = ALL_SET_COMPLETE;
                        patternView.setCompleteSettingInput(true);
                        patternView.disableInput();

                        Global.setAppLockPassWord(m2ndSecureCode);
                        if(!Prefs.getInstance().getBoolean("is_show_recommend_top11", false)) {
                            Intent intent = new Intent(getContext(), AppLockRecommendListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            Prefs.getInstance().putBoolean("is_show_recommend_top11", true);
                        } else {
                            if (!changeAppLockPassword) {
                                Intent intent = new Intent(getContext(), AppLockProtectListActivity.class);
                                intent.putExtra("set_applock_password", password_setting);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }

                        // Marking the caution guide as shown stops showPatternCautionDialog from
                        // opening on later visits.
                        if (isShowPatternGuideByFireBase) {
                            setIsShowAppLockPatternGuide();
                        }

                        settingAppLockPasswordActivity.finish();

                        sendStat(m2ndSecureCode);
                    }

                    setCorrectExplainTextView();

                } else {
                    if (result < 1000) {
                        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    } else {
                        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    }
                    // Example: after a first entry of 1234, a short pattern giving 123 gets the
                    // start hint, while a full but different 1243 gets the reconfirm failure text.
                    setWrongExplainTextView(result);
                }
            }
        }
    };

    /**
     * Only values of 1000 or more can pass. In the first step any such value passes; in the second
     * it must equal the first. Example: a first entry 2581 is stored, then a second 2581 passes,
     * 2587 fails, and 258 fails in either step.
     */
    private boolean isValidPassword(int result) {
        if (result >= 1000) {
            return mIsFirstSetting || result == m1stSecureCode;
        }
        return false;
    }

    public void setCorrectExplainTextView() {
        int stringId;
        switch (currentProcessPosition) {
            case FIRST_SET_COMPLTE:
                // After the first entry the subtitle asks for the same pattern again. Every other
                // step, in practice ALL_SET_COMPLETE, shows the saved text.
                stringId = R.string.string_step_lock_reconfirm;
                break;
            default:
                stringId = R.string.digit_lbl_saved;
                break;
        }
        subTitleView.setText(stringId);
    }

    public void setWrongExplainTextView(int result) {
        int stringId;
        // Values under 1000 are rejected in either step and get the start hint. Values of 1000 and
        // above can fail only in confirmation, so they get the reconfirm failure text.
        if (result < 1000) {
            stringId = R.string.string_step_lock_start_pattern; // pattern explain about wrong case
        } else {
            stringId = R.string.string_step_lock_reconfirm_fail;
        }
        subTitleView.setText(stringId);
    }

    @OnClick(R.id.app_lock_password_reset)
    public void onClickPasswordReset() {
        // Returns to the first step without touching the stored password. The pattern is cleared
        // and both titles show the new-password prompt.
        initData();
        patternView.clearPattern();
        titleView.setText(getString(R.string.enter_new_passowrd_app_lock));
        subTitleView.setText(getString(R.string.string_step_lock_start_pattern));
    }

    private void showPatternCautionDialog() {
        // Shown only when the remote flag is on and no pattern has yet been saved with that flag
        // on.
        if (isShowPatternGuideByFireBase && !getIsShowAppLockPatternGuide()) {
            PatternCautionGuidePopup dlg = new PatternCautionGuidePopup(settingAppLockPasswordActivity);
            dlg.show();
        }
    }

    private void sendStat(int settingPatternVal) {
        // secure type 4: pattern lock
        boolean isAppLock = Global.getSecureType() == Constants.SECURE_TYPE_PATTERN ? true : false;
        if(isAppLock) {
            int privacyPatternVal = Global.getSecurePasswordPos1();
            StatisticsUtils.sendAppLockPrivacyPatternGuideResult(true, (privacyPatternVal == settingPatternVal) );
        }
    }

    private boolean getIsShowAppLockPatternGuide(){
        return Prefs.getInstance().getBoolean("isAppLockPatterCautionDialog", false);
    }

    private void setIsShowAppLockPatternGuide(){
        Prefs.getInstance().putBoolean("isAppLockPatterCautionDialog", true);
    }
}
