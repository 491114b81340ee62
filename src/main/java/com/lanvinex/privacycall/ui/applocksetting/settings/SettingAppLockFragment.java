/*
 * Lets the user change app lock options, each stored through Global. init reads the current values
 * into the views, registers this fragment as the listener for the lock-mode radio group and the
 * row switches, and records three of them as a baseline. Every later change is written to Global
 * at once by the two onCheckedChanged methods, most with a per-action statistic. Row clicks open
 * the password, gallery and intruder photo screens. When the view is destroyed, sendStat compares
 * Global against the baseline and reports only the options that differ.
 */
package com.lanvinex.privacycall.ui.applocksetting.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.applockgallery.couch.AppLockCouchGalleryListActivity;
import com.lanvinex.privacycall.ui.applockgallery.folder.AppLockGalleryFolderListActivity;
import com.lanvinex.privacycall.ui.applocksetting.password.SettingAppLockPasswordActivity;
import com.lanvinex.privacycall.ui.intrudergallery.list.IntruderGalleryListActivity;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

public class SettingAppLockFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener{
    public static final String TAG = "SettingAppLockFragment";

    public static SettingAppLockFragment newInstance() {
        return new SettingAppLockFragment();
    }

    @BindView(R.id.show_pattern) SettingMenuView show_pattern;
    @BindView(R.id.use_finger_print) SettingMenuView use_finger_print;
    @BindView(R.id.lock_immediate) AppCompatRadioButton lock_immediate;
    @BindView(R.id.lock_screen_off) AppCompatRadioButton lock_screen_off;
    @BindView(R.id.lock_mode) RadioGroup lock_mode;
    @BindView(R.id.use_wrong_password_vibrate) SettingMenuView use_wrong_password_vibrate;
    @BindView(R.id.use_intruder_mode) SettingMenuView use_intruder_mode;

    /**
     * Lock mode, pattern display and fingerprint use as read in init; sendStat treats them as the
     * baseline for this view's lifetime.
     */
    private int appLockMode;
    private boolean isPatternStealthMode;
    private boolean isFingerPrintMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_applock, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after every change made while the view was shown, so the summary reflects the final
        // state rather than each toggle.
        sendStat();
    }

    @Override
    public void clearMemory() {

    }

    public void init(){
        // Only modes 0 and 1 have a button; any other stored mode leaves both unchecked.
        if (Global.getAppLockMode() == 0)
            lock_immediate.setChecked(true);
        else if (Global.getAppLockMode() == 1)
            lock_screen_off.setChecked(true);

        // Registered after setting the initial check, so restoring the saved mode neither rewrites
        // Global nor sends a statistic.
        lock_mode.setOnCheckedChangeListener(this);
        show_pattern.initOnOff(Global.isShowAppLockPattern(), this);

        // Without fingerprint hardware the row is hidden and its switch is not given this fragment
        // as listener.
        use_finger_print.setVisibility(AppLockUtil.hasFigerPrint() ? View.VISIBLE : View.GONE);
        if (AppLockUtil.hasFigerPrint())
            use_finger_print.initOnOff(Global.isUseFingerPrint(), this);

        use_wrong_password_vibrate.initOnOff(Global.isUseWrongPasswordVibrate(), this);

        // Intruder photos need a front camera; the switch turns the capture on, the row opens the
        // photos.
        use_intruder_mode.setVisibility(AppLockUtil.unUseIntruderModeDevice() ? View.GONE : View.VISIBLE);
        use_intruder_mode.initOnOff(Global.isIntruderMode(), this);

        // 통계
        appLockMode = Global.getAppLockMode();
        isPatternStealthMode = Global.isShowAppLockPattern();
        isFingerPrintMode = Global.isUseFingerPrint();
    }

    @OnClick(R.id.chagne_password)
    public void onClickChangePassword(){
        Intent intent = new Intent(getContext(), SettingAppLockPasswordActivity.class);
        intent.putExtra("change_applock_password", true);
        // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task, clearing
        // activities above it, instead of stacking a second copy; the same flags are used for
        // every screen opened here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Statistic codes sent from this fragment: 0 and 1 for lock mode, 2 for password change, 3
        // and 4 for pattern on and off, 5 and 6 for fingerprint on and off, 7 for the user
        // gallery.
        StatisticsUtils.sendSettingAppLockSelect(2);
    }

    @OnClick(R.id.use_intruder_mode)
    public void onClickIntruderPhotos(){
        Intent intent = new Intent(getContext(), IntruderGalleryListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.user_gallery)
    public void onClickUserGallery(){
        Intent intent = new Intent(getContext(), AppLockGalleryFolderListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        StatisticsUtils.sendSettingAppLockSelect(7);
    }

    @OnClick(R.id.show_pattern)
    public void onClickShowPatten(View menu){
        // Only a SettingMenuView is flipped; the new value is not written to Global here.
        if(menu instanceof SettingMenuView) {
            ((SettingMenuView)menu).setOnOff(!((SettingMenuView)menu).getOnOff());
        }
    }

    @OnClick(R.id.couch_gallery)
    public void onClickCouchGallery(){
        Intent intent = new Intent(getContext(), AppLockCouchGalleryListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any id other than lock_immediate, including -1 when the group is cleared, selects mode
        // 1.
        if (checkedId == R.id.lock_immediate) {
            Global.setAppLockMode(0);
            StatisticsUtils.sendSettingAppLockSelect(0);
        } else {
            Global.setAppLockMode(1);
            StatisticsUtils.sendSettingAppLockSelect(1);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Switch events are routed by the tag, which must hold the owning SettingMenuView row; a
        // button with no tag is ignored, and rows are matched by identity.
        if(compoundButton.getTag() != null) {
            View menu = (View) compoundButton.getTag();
            if (menu == show_pattern) {
                Global.setShowAppLockPattern(isChecked);
                StatisticsUtils.sendSettingAppLockSelect(isChecked ? 3 : 4);
            } else if (menu == use_finger_print) {
                Global.setUseFingerPrint(isChecked);
                StatisticsUtils.sendSettingAppLockSelect(isChecked ? 5 : 6);
            } else if (menu == use_wrong_password_vibrate) {
                // Vibration and intruder changes are saved but send no statistic.
                Global.setUseWrongPasswordVibrate(isChecked);
            } else if (menu == use_intruder_mode) {
                Global.setIntruderMode(isChecked);
            }
        }
    }

    /**
     * Reports which of the three baseline options differ from Global, using -1 for unchanged, 0 or
     * 1 for a changed boolean and the new number for a changed mode; e.g. mode 0 changed to 1 with
     * pattern and fingerprint untouched sends (1, -1, -1), while toggling an option back to its
     * starting value sends nothing.
     */
    private void sendStat() {
        int curAppLockMode = Global.getAppLockMode();
        boolean curIsPatternStealthMode = Global.isShowAppLockPattern();
        boolean curIsFingerPrintMode = Global.isUseFingerPrint();

        int resultAppLockMode = -1;
        int resultStealthMode = -1;
        int resultFingerPrint = -1;

        if (curAppLockMode != appLockMode) {
            resultAppLockMode = curAppLockMode;
        }

        if (curIsPatternStealthMode != isPatternStealthMode) {
            if (curIsPatternStealthMode) {
                resultStealthMode = 1;
            } else {
                resultStealthMode = 0;
            }
        }

        if (curIsFingerPrintMode != isFingerPrintMode) {
            if (curIsFingerPrintMode) {
                resultFingerPrint = 1;
            } else {
                resultFingerPrint = 0;
            }
        }

        if (resultAppLockMode != -1 || resultStealthMode != -1 || resultFingerPrint != -1) {
            StatisticsUtils.sendSettingAppLockOpttion(resultAppLockMode, resultStealthMode, resultFingerPrint);
        }
    }
}
