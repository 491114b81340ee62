/*
 * Drives the screen for a theater mode that dims the display: a seek bar sets the darkness, a
 * timer sets how long the mode lasts, and a button starts or stops it. Settings live in Global, so
 * each handler writes there first and then calls remoteTheaterModeControl, which reads them back
 * and pushes them through the bound IRemoteTheaterModeService. Start and stop requests go to
 * TheaterModeService as startService intents. The start intents also carry resultReceiver, whose
 * callback re-reads Global and refreshes the timer and the button. The service is bound and
 * started in onCreate and unbound in onDestroyView.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.IRemoteTheaterModeService;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.service.TheaterModeService;
import com.lanvinex.privacycall.ui.activity.TheaterModeActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.view.TimePicker;
import com.lanvinex.privacycall.ui.widget.view.discreteSeekBar.DiscreteSeekBar;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.ArrayList;

/**
 * Theater Mode Fragment
 */
public class TheaterModeFragment extends BaseFragment implements TimePicker.TimePickerListener, DiscreteSeekBar.OnProgressChangeListener, CompoundButton.OnCheckedChangeListener {

    public final static String TAG = TheaterModeFragment.class.getSimpleName();

    @BindView(R.id.main_layout) View mainView;
    @BindView(R.id.seekbar) DiscreteSeekBar seekBar;
    @BindView(R.id.time_picker) TimePicker timePicker;
    @BindView(R.id.onoff) Button onoff;
    @BindView(R.id.layer_check_button_audio) LinearLayout layer_check_button_audio;
    @BindView(R.id.tv_sound_title) TextView tv_sound_title;
    @BindView(R.id.txt_audio_comments) TextView txt_audio_comments;
    @BindView(R.id.switch_audio_btn) CheckBox switch_audio_btn;

    private Context mContext;
    private TheaterModeActivity theaterModeActivity;
    private IRemoteTheaterModeService remoteService;
    private Handler handler = new Handler();

    private boolean isTrackingTouch;
    private boolean isCheckAudioOption = false;
    private Bundle mExtras;

    private int statUserAction = 0;
    private boolean isPermissionSettingPause = false;
    public boolean mIsStartPermissionSetting = false;
    private ArrayList<Integer> statPermission = new ArrayList<>();

    /**
     * Substitutes an empty Bundle for null so that onCreate can read getArguments() without a null
     * check.
     */
    public static TheaterModeFragment newInstance(Bundle bundle) {
        Bundle args = bundle;
        if (bundle == null) {
            args = new Bundle();
        }
        TheaterModeFragment fragment = new TheaterModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are never null when the fragment is made through newInstance.
        // launch_from_notification chooses the popup-style toolbar over the back-arrow one.
        mExtras = getArguments();
        boolean launchFromNoti = mExtras.getBoolean("launch_from_notification", false);
        if (launchFromNoti)
            setPopupToolbar();
        else
            setArrowToolbar();

        // The binding requested below uses mContext, which onAttach has already set by the time
        // onCreate runs.
        setTitle(getResources().getString(R.string.guide_lbl_theater_mode));

        // setting service start
        bindServiceTheaterMode();
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext =  context;
        // theaterModeActivity is set only when the host is a TheaterModeActivity. startTheaterMode
        // and finishActivity use it to show the permission guide and to close the screen.
        Activity activity = (Activity)context;
        if (activity instanceof TheaterModeActivity) theaterModeActivity = (TheaterModeActivity)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mainView is assigned the inflated root here, and clearMemory later hands it to
        // ViewUnbindHelper.
        mainView = inflater.inflate(R.layout.fragment_theater_mode, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initLayout runs first so that the listeners are attached and the audio checkbox is
        // restored. initTheaterMode then loads the seek bar and timer from Global, and
        // updateScreen sets the button label.
        initLayout();
        initTheaterMode();
        updateScreen();
    }

    @Override
    public void onDestroyView() {
        // Unbinding mConnection and clearing pending handler posts keeps service callbacks and the
        // delayed finishActivity from acting after the view is gone. The audio option is saved
        // back to Global last.
        clearMemory();
        mContext.unbindService(mConnection);
        handler.removeCallbacksAndMessages(null);

        Global.setIsTheaterModeAudioOption(isCheckAudioOption);

        super.onDestroyView();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }


    private void initLayout() {

        isCheckAudioOption = Global.getIsTheaterModeAudioOption();
        // The checkbox is restored before its change listener is attached below, so restoring the
        // value does not call onCheckedChanged.
        switch_audio_btn.setChecked(isCheckAudioOption);

        seekBar.setOnProgressChangeListener(this);
        timePicker.setOnTimePickerListener(this);

        switch_audio_btn.setOnCheckedChangeListener(this);

    }

    // theater mode 값 초기화
    private void initTheaterMode() {

        // darkness 를 seekBar 의 percent 값으로 변환
        int value = Global.convertTheaterModeColorToPercent(Global.getTheaterModeDarkness());
        seekBar.setProgress(value);

        // timer 의 시작/멈춤 상태 반영
        boolean isModeOnOff = Global.getTheaterModeOnOff();
        long offTime = Global.getTheaterModeOffTime();
        long timerValue = Global.getTheaterModeSettingTime();
        long currentTime = System.currentTimeMillis();
        // The timer counts as running only if the mode is on and the stored off time is still
        // ahead. For example, with offTime 10 minutes ahead, the picker resumes from the 600000 ms
        // that are left. Otherwise it shows the saved setting time, stopped.
        boolean isRunningTimer = (isModeOnOff && offTime > currentTime);

        if (isRunningTimer) {
            timePicker.setTimer(offTime - currentTime);
            timePicker.startTimer();
        } else {
            timePicker.setTimer(timerValue);
            timePicker.stopTimer(false);
        }
    }

    // onoff button 의 text 변경
    private void updateScreen() {
        boolean isModeOnOff = Global.getTheaterModeOnOff();
        // This guards calls that arrive from resultReceiver or the timer while the button is not
        // bound.
        if (!isDetached() && onoff!= null)
            onoff.setText(isModeOnOff ? R.string.Stop : R.string.Start);
    }



    // theater mode service 와 bind
    private void bindServiceTheaterMode() {
        // remote call service
        Intent remoteIntent = new Intent(mContext, TheaterModeService.class);
        // The action is set to the AIDL interface's class name, and the resulting binder arrives
        // in mConnection.onServiceConnected.
        remoteIntent.setAction(IRemoteTheaterModeService.class.getName());
        mContext.bindService(remoteIntent, mConnection, Context.BIND_AUTO_CREATE);

        // A separate startService call passes the current on/off state and hands over
        // resultReceiver, so replies from the service refresh the timer and the button.
        Intent intent = new Intent(mContext, TheaterModeService.class);
        intent.setAction("com.lanvinex.privacycall.THEATER_MODE_ONOFF");
        intent.putExtra("theater_mode_receiver", resultReceiver);
        intent.putExtra("theater_mode_onoff", Global.getTheaterModeOnOff());
        mContext.startService(intent);
    }

    /**
     * Binds again and sends an "on" request with launch type "1" and the audio option. This
     * differs from bindServiceTheaterMode, which forwards the stored on/off state instead.
     */
    private void startServiceTheaterMode() {

        // remote call service
        Intent remoteIntent = new Intent(mContext, TheaterModeService.class);
        remoteIntent.setAction(IRemoteTheaterModeService.class.getName());
        mContext.bindService(remoteIntent, mConnection, Context.BIND_AUTO_CREATE);

        // theater mode
        Intent intent = new Intent(mContext, TheaterModeService.class);
        intent.setAction("com.lanvinex.privacycall.THEATER_MODE_ONOFF");
        intent.putExtra("theater_mode_receiver", resultReceiver);
        intent.putExtra("theater_mode_launch_type", "1");
        intent.putExtra("theater_mode_onoff", true);

        intent.putExtra("night_mode_audio_option", isCheckAudioOption);
        mContext.startService(intent);
    }

    /**
     * Stop requests carry no receiver. endType is "2" when the user presses stop, and "6" when the
     * timer ends or is set to zero.
     */
    private void stopServiceTheaterMode(String endType) {

        Intent intent = new Intent(mContext, TheaterModeService.class);
        intent.setAction("com.lanvinex.privacycall.THEATER_MODE_ONOFF");
        intent.putExtra("theater_mode_onoff", false);
        intent.putExtra("theater_mode_end_type", endType);
        mContext.startService(intent);
    }

    /**
     * Reads every setting from Global at call time, so callers must store new values in Global
     * first. Preview calls pass isTrackingTouch where control calls pass the on/off flag. Does
     * nothing until mConnection has delivered the binder, and a RemoteException is only logged.
     */
    private void remoteTheaterModeControl(boolean isPreview) {
        if (this.remoteService != null) {
            try {
                boolean isModeOnOff = Global.getTheaterModeOnOff();
                long startTime = Global.getStatTheaterModeStartTime();
                long offTime = Global.getTheaterModeOffTime();
                long timerValue = Global.getTheaterModeSettingTime();
                int darkness = Global.getTheaterModeDarkness();
                if (!isPreview) this.remoteService.onRemoteTheaterModeControl(isModeOnOff, startTime, offTime, timerValue, darkness);
                else this.remoteService.onRemoteTheaterModePreview(isTrackingTouch, startTime, offTime, timerValue, darkness);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // service 로부터 결과값 수신
    private ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // timePicker is null once the views are unbound, so late replies are dropped.
            if (TheaterModeFragment.this.timePicker != null){

                // fragment 갱신
                initTheaterMode();

                // button 의 text 갱신
                updateScreen();
            }
        }
    };

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Changes not made by the user are skipped. The bright and dark buttons store the darkness
        // themselves.
        if (fromUser) {

            // seekbar 값을 darkness 로 변환하여 저장
            int color = Global.convertTheaterModePercentToColor(value);
            Global.setTheaterModeDarkness(color);

            // seekbar 설정 시 service 에 적용
            remoteTheaterModeControl(true);
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        // isTrackingTouch is sent as the first argument of preview calls while the drag lasts.
        // onStopTrackingTouch clears it and saves the final position.
        isTrackingTouch = true;
        remoteTheaterModeControl(true);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        isTrackingTouch = false;
        // Saves the final thumb position, so the stored darkness matches where the drag ended.
        int color = Global.convertTheaterModePercentToColor(seekBar.getProgress());
        Global.setTheaterModeDarkness(color);
        remoteTheaterModeControl(true);
    }


    @Override
    public void onResume() {
        super.onResume();

        // isPermissionSettingPause is set when the user left for the permission manager from the
        // guide popup. On return it is cleared, and one statistics event is sent with the recorded
        // permissions and user action.
        if (isPermissionSettingPause) {
            isPermissionSettingPause = false;
            StatisticsUtils.sendXiaomiAppPopupEvent(statPermission, statUserAction, 1);
        }

    }

    @SuppressWarnings("unused")
    @OnClick (R.id.onoff)
    public void onClickTheaterModeOnOff() {

        // The button acts on the stored state, not on its label. The caution popup appears only on
        // the first start. Its flag is saved before the popup shows, so it is not shown again even
        // if OK is never pressed.
        boolean isModeOnOff = Global.getTheaterModeOnOff();
        if (!isModeOnOff) {

            // 최초 알럿 표시
            boolean isOnceAlert = Prefs.getInstance().getBoolean("pref_once_theater_alert", false);
            if (!isOnceAlert) {
                Prefs.getInstance().putBoolean("pref_once_theater_alert", true);
                showPopupCautionTheaterMode();
            } else {
                startTheaterMode();
            }

        } else {

            stopTheaterMode();
        }

        return;
    }

    @SuppressWarnings("unused")
    @OnClick (R.id.bright)
    public void onClickSeekbarBrite() {

        // 0 is the brightest position. This stores and previews the darkness directly rather than
        // relying on the seek bar listener.
        seekBar.setProgress(0);
        int color = Global.convertTheaterModePercentToColor(0);
        Global.setTheaterModeDarkness(color);
        remoteTheaterModeControl(true);
    }

    @SuppressWarnings("unused")
    @OnClick (R.id.dark)
    public void onClickSeekbarDark() {

        // Same as the bright button, but with 100, the darkest position.
        seekBar.setProgress(100);
        int color = Global.convertTheaterModePercentToColor(100);
        Global.setTheaterModeDarkness(color);
        remoteTheaterModeControl(true);
    }

    private void showPopupCautionTheaterMode() {
        // The popup has only an OK button, and that button starts the mode.
        final CustomPopup customPopup = new CustomPopup(getContext(), false, R.layout.view_custom_popup_dark);
        customPopup.setTitle(R.string.Caution);
        customPopup.setMessage(R.string.caution_theater_mode_2);
        customPopup.setPositiveButton(R.string.Ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTheaterMode();
            }
        });
        customPopup.hideNegativeButton();
        customPopup.show();
    }

    private void startTheaterMode() {
        // A zero timer means no duration is set, so nothing starts.
        if (timePicker.getTimer() == 0)  {
            return;
        }

        // When a permission manager exists, the device-specific exemption does not apply, and
        // floating windows are not allowed, the guide popup is shown instead of starting. The
        // isFinishing check avoids showing it on a closing activity.
        if(PermissionsUtils.hasPermissionManager() == true && PermissionsUtils.isHuawei() == false
                && PermissionsUtils.isFloatingWindowAllowed()== false && !theaterModeActivity.isFinishing()) {
            Utils.setPermissionGuidePopup(theaterModeActivity, Constants.PHONE_PERMISSION_DISPLAY, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.detail_view:
                            // detail_view records action 1 and the permission list for the
                            // onResume statistics event. It then opens the permission manager if
                            // one can be reached by intent, or a guide web view otherwise.
                            statUserAction = 1;
                            statPermission = PermissionsUtils.getPermissionArrayList();
                            if(PermissionsUtils.hasIntentPermissionManager(theaterModeActivity)) {
                                isPermissionSettingPause = true;
                                theaterModeActivity.mIsStartPermissionSetting = true;
                                PermissionsUtils.goToPermissionManager(theaterModeActivity);
                            }else {
                                Utils.setPermissionGuideWebView(theaterModeActivity);
                            }
                            break;
                        case R.id.close:
                            // close records action 0 and finishes the activity without starting
                            // the mode.
                            statUserAction = 0;
                            isPermissionSettingPause = false;
                            theaterModeActivity.finish();
                            break;
                    }
                }
            });
            return;
        }else{
            // Starts the countdown locally, then asks the service to turn the mode on.
            timePicker.startTimer();
            startServiceTheaterMode();

            // theater mode 가 실행 중이 아니면 1초 후 activity 를 종료한다.
            if (!isRunningTheaterMode())
                delayFinishActivity(1000);

        }

    }

    private void stopTheaterMode() {

        // preview mode 로 전환
        timePicker.stopTimer(false);
        // Resets the picker to the saved duration so that a later start uses it again.
        timePicker.setTimer(Global.getTheaterModeSettingTime());
        remoteTheaterModeControl(false);
        // service 종료
        stopServiceTheaterMode("2");
    }


    /**
     * Removing first keeps a single pending finish, so repeated calls restart the delay rather
     * than stacking.
     */
    private void delayFinishActivity(long delayMillis) {
        handler.removeCallbacks(finishActivity);
        handler.postDelayed(finishActivity, delayMillis);
    }

    private void cancelFinishActivity() {
        handler.removeCallbacks(finishActivity);
    }

    private Runnable finishActivity = new Runnable() {
        @Override
        public void run() {
            // isAdded skips the finish if the fragment was removed before the delay ran.
            if (isAdded())
                theaterModeActivity.finish();
        }
    };

    /**
     * Running means the mode is on, the off time is still ahead, a nonzero duration is set, and
     * the service binder is held. For example, if the binder has not connected yet, this returns
     * false even with a valid timer, and startTheaterMode then closes the activity after 1000 ms.
     */
    private boolean isRunningTheaterMode() {
        boolean isModeOnOff = Global.getTheaterModeOnOff();
        long offTime = Global.getTheaterModeOffTime();
        long settingTime = Global.getTheaterModeSettingTime();
        long currentTime = Utils.getCurrentTime();

        boolean isRunningTimer = (isModeOnOff && offTime > currentTime && settingTime > 0);
        boolean isRunningService = remoteService != null;

        return isRunningTimer && isRunningService;
    }

    // service connection
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Until this callback, remoteService is null and every remoteTheaterModeControl call
            // is dropped.
            remoteService = IRemoteTheaterModeService.Stub.asInterface(service);

            // remoteService 를 얻으면 theater mode 를 제어한다.
            if (Global.getTheaterModeOnOff())
                remoteTheaterModeControl(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared on disconnect, so later control calls are skipped and isRunningTheaterMode
            // reports false.
            remoteService = null;
        }
    };


    // Timer Callback
    @Override
    public void onTimePickerComplete() {

        // theater mode 종료 flag 저장
        Global.setTheaterModeOffTime(0);

        // Off time 0 is stored first. The service is then asked to stop with end type "6", and the
        // settings are pushed.
        stopServiceTheaterMode("6");

        remoteTheaterModeControl(false);

        // button 의 text 변경
        updateScreen();

    }

    @Override
    public void onTimePickerSetting(long timerValue) {

        // A zero duration clears the off time and, if the mode is on, stops the service and
        // cancels any pending activity finish. A nonzero value while running moves the off time to
        // now plus the value; for example, 1800000 ms ends the mode 30 minutes from now. While the
        // mode is off, a nonzero value only becomes the saved duration.
        boolean isModeOnOff = Global.getTheaterModeOnOff();
        if (timerValue == 0) {

            // set default value
            Global.setTheaterModeOffTime(0);

            if (isModeOnOff) {
                stopServiceTheaterMode("6");
                cancelFinishActivity();
            }

        } else {

            if (isModeOnOff) {
                long currentTime = System.currentTimeMillis();
                Global.setTheaterModeOffTime(currentTime + timerValue);
            } else {
                Global.setTheaterModeOffTime(0);
                Global.setTheaterModeSettingTime(timerValue);
            }
        }

        // The settings are pushed in every case so the service sees the new off time or duration.
        remoteTheaterModeControl(false);

        // button 의 text 변경
        updateScreen();
    }


    @SuppressWarnings("unused")
    @OnClick (R.id.layer_check_button_audio)
    public void onClickAudioCheckBox() {
        // Clicking the row toggles the checkbox, and the toggle reaches onCheckedChanged.
        switch_audio_btn.toggle();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved to Global right away, and startServiceTheaterMode reads isCheckAudioOption on the
        // next start.
        isCheckAudioOption  = isChecked;
        Global.setIsTheaterModeAudioOption(isCheckAudioOption);
    }
}
