/*
 * A countdown widget that shows hours and minutes and edits them with up and down buttons, in
 * 1-hour and 10-minute steps up to 12:00. State lives in curHour, curMinute, curSecond and
 * curMSecond. setTimer splits milliseconds into these fields, and getTimer adds them back up
 * without the milliseconds. startTimer schedules a java.util.Timer whose task posts a message once
 * a second. The handler then takes off one second, redraws, blinks the indicator and calls
 * stopTimer(true) at zero. The listener gets the total in milliseconds after every edit and at
 * start, 0 on a manual stop, and onTimePickerComplete when the countdown runs out.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.listener.RepeatListener;
import com.lanvinex.privacycall.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimePicker  extends LinearLayout implements View.OnClickListener {

    public static final String TAG = TimePicker.class.getSimpleName();

    private Context context;
    /**
     * Non-null exactly while a countdown is running; isRunningTimer, startTimer and
     * updateTimerIndicator all depend on this.
     */
    private Timer timer;

    // UI Members
    private TextView txtHour;
    private TextView txtMinute;
    private ImageButton btnHourUpper;
    private ImageButton btnHourLower;
    private ImageButton btnMinuteUpper;
    private ImageButton btnMinuteLower;
    private ImageView indicator;

    private int curHour;
    private int curMinute;
    private int curSecond;
    private int curMSecond;

    private TimePickerListener listener;

    private static final int INCREASE_MINUTE = 10;

    /**
     * Reaching 12 hours forces the minutes to 0, so edits stop at 12:00.
     */
    private static final int MAX_HOUR = 12;
    private static final int MAX_MINUTE = 60;
    private static final int MAX_SECOND = 60;

    private static final int INTERVAL_INITIAL = 400;
    private static final int INTERVAL_REPEAT = 200;

    private static final int MSG_UPDATE_TIME_INDIATOR = 0;
    /**
     * Class constructor.
     */
    public TimePicker(Context context) {
        super(context);
        this.context = context;
        initLayout();
        updateScreen();
    }

    /**
     * Class constructor.
     */
    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
        // initialize
        updateScreen();
    }

    public void setTimer(long time) {
        // Example: 5,025,500 ms gives 1 hour, 1,425,500 ms left, so 23 minutes; then 45,500 ms
        // left, so 45 seconds and 500 ms. Hours are not capped at MAX_HOUR here.
        this.curHour    = (int)(  time / (60 * 60 * 1000));
        this.curMinute  = (int)(( time % (60 * 60 * 1000)) / (60 * 1000));
        this.curSecond  = (int)((( time % (60 * 60 * 1000)) % (60 * 1000)) / 1000);
        this.curMSecond = (int)(( time % (60 * 60 * 1000)) % (60 * 1000)) % 1000;

        LogUtils.d(TAG, "setTimer " + "hour:" + curHour + ", minute:" + curMinute + ", sec:" + curSecond + ", msec:" + curMSecond);

        updateScreen();
    }


    /**
     * curMSecond is left out, so 5,025,500 ms from setTimer comes back as 5,025,000 ms.
     */
    public long getTimer() {
        long settingTime = 0;
        settingTime += curHour    * (60 * 60 * 1000L);
        settingTime += curMinute  * (60 * 1000L);
        settingTime += curSecond  * (1000L);

        return settingTime;
    }

    public void startTimer() {
        // Nothing happens when the time is zero or a timer is already running, so repeated calls
        // do not stack timers.
        if(curHour + curMinute + curSecond != 0  && timer == null) {
            timer = new Timer();
            // The task runs on the Timer's own thread and only posts a message, so the countdown
            // and view updates happen on the handler's thread. The first tick is delayed by the
            // leftover milliseconds plus the second it removes: 5,500 ms ticks first at 1,500 ms,
            // then every second.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_UPDATE_TIME_INDIATOR);
                }
            }, curMSecond + 1000L, 1000);

            this.notifyTimePickerSetting();
        }
    }

    /**
     * Does nothing when no timer is running, including no listener call. Clearing timer first
     * makes updateTimerIndicator show the indicator steadily.
     */
    public void stopTimer(boolean expireTimer) {
        if (timer != null) {
            timer.cancel();
            timer = null;

            updateTimerIndicator();
            updateScreen();

            if(listener != null) {
                if (expireTimer)    listener.onTimePickerComplete();
                else    listener.onTimePickerSetting(0);
            }
        }
    }

    public boolean isRunningTimer() {
        return (timer != null);
    }

    public void setOnTimePickerListener(TimePickerListener listener) {
        this.listener = listener;
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds this view, so the
     * countdown and redraws run there, not on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME_INDIATOR:
                    decreaseSecond();
                    updateScreen();
                    updateTimerIndicator();
                    if(isTimePickerComplete())
                    {
                        stopTimer(true);
                    }
                    break;
            }
        }
    };

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_picker, this);

        txtHour      = (TextView) view.findViewById(R.id.hour_time);
        txtMinute    = (TextView) view.findViewById(R.id.minute_time);
        btnHourUpper    = (ImageButton) view.findViewById(R.id.hour_upper);
        btnHourLower    = (ImageButton) view.findViewById(R.id.hour_lower);
        btnMinuteUpper  = (ImageButton) view.findViewById(R.id.minute_upper);
        btnMinuteLower  = (ImageButton) view.findViewById(R.id.minute_lower);
        indicator       = (ImageView) view.findViewById(R.id.indicator);

        // Each button gets a RepeatListener built with the two intervals and this view's onClick
        // handler.
        btnHourUpper.setOnTouchListener(new RepeatListener(INTERVAL_INITIAL, INTERVAL_REPEAT, this));
        btnHourLower.setOnTouchListener(new RepeatListener(INTERVAL_INITIAL, INTERVAL_REPEAT, this));
        btnMinuteUpper.setOnTouchListener(new RepeatListener(INTERVAL_INITIAL, INTERVAL_REPEAT, this));
        btnMinuteLower.setOnTouchListener(new RepeatListener(INTERVAL_INITIAL, INTERVAL_REPEAT, this));
    }

    private void increaseHour() {
        if(curHour < MAX_HOUR )   curHour ++;

        if(curHour == MAX_HOUR) curMinute = 0;
    }

    private void decreaseHour() {
        if(curHour > 0 ) curHour --;
    }

    /**
     * Example: 1:50 plus 10 makes 60 minutes, so the hour becomes 2 and the minutes 0. From 11:50
     * the hour reaches 12, and the check below keeps 12:00.
     */
    private void increaseMinute() {
        curMinute += INCREASE_MINUTE;
        if(curMinute >= MAX_MINUTE) {
            increaseHour();
            curMinute -= MAX_MINUTE;
        }

        if(curHour == MAX_HOUR) curMinute = 0;
    }

    /**
     * Example: 1:05 minus 10 gives -5, so the time borrows to 0:55. From 0:05 it clamps to 0:00
     * and clears seconds and milliseconds, and onClick then raises the minutes to 10.
     */
    private void decreaseMinute() {
        curMinute -= INCREASE_MINUTE;
        if(curMinute < 0) {
            if(curHour > 0) {
                decreaseHour();
                curMinute = MAX_MINUTE - Math.abs(curMinute);
            }
            else {
                curMinute = 0;
                curSecond = 0;
                curMSecond = 0;
            }
        }
    }

    /**
     * Used by the countdown to take off one minute. It borrows an hour the same way, but at hour 0
     * it only clamps the minutes and keeps the seconds.
     */
    private void decreaseMinute(int minute) {
        curMinute -= minute;
        if(curMinute < 0) {
            if(curHour > 0) {
                decreaseHour();
                curMinute = MAX_MINUTE - Math.abs(curMinute);
            } else {
                curMinute = 0;
            }
        }
    }

    /**
     * Example: 0:01:00 goes to -1 seconds, borrows a minute and becomes 0:00:59. At 0:00:00 it
     * stays at zero.
     */
    private void decreaseSecond() {
        curSecond --;
        if(curSecond < 0) {
            if(curHour > 0 || curMinute > 0) {
                decreaseMinute(1);
                curSecond = MAX_SECOND - Math.abs(curSecond);
            } else {
                curSecond = 0;
                curMSecond = 0;
            }
        }
    }

    private void updateScreen() {
        LogUtils.d(TAG, "updateScreen " + "hour:" + curHour + ", minute:" + curMinute + ", sec:" + curSecond + ", msec:" + curMSecond);

        // Only hours and minutes are displayed, padded to two digits, so 5 shows as "05".
        txtHour.setText(String.format("%02d", curHour));
        txtMinute.setText(String.format("%02d", curMinute));
    }

    private void updateTimerIndicator() {
        if(timer == null) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            // While running, the indicator flips on every tick, so it is visible every other
            // second.
            indicator.setVisibility(indicator.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Uses the same sum as getTimer, so milliseconds are not included in the reported time.
     */
    private void notifyTimePickerSetting() {
        if(listener != null) {
            long settingTime = 0;
            settingTime += curHour   * (60 * 60 * 1000L);
            settingTime += curMinute * (60 * 1000L);
            settingTime += curSecond * (1000L);

            LogUtils.d(TAG, "onTimePickerSetting " + "settingTime:" + settingTime);

            listener.onTimePickerSetting(settingTime);
        }
    }

    /**
     * Milliseconds are ignored, so 0:00:00 with leftover milliseconds still counts as complete.
     */
    private boolean isTimePickerComplete() {
        return (curHour + curMinute + curSecond == 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hour_upper:
                increaseHour();
                break;
            case R.id.hour_lower:
                decreaseHour();
                break;
            case R.id.minute_upper:
                increaseMinute();
                break;
            case R.id.minute_lower:
                decreaseMinute();
                break;
        }

        // An edit can never end at 0:00; that value is raised to 10 minutes.
        if(curHour == 0 && curMinute == 0) curMinute = INCREASE_MINUTE;

        updateScreen();
        // The listener is notified after every press, including each repeat while a button is
        // held.
        this.notifyTimePickerSetting();

        if(isTimePickerComplete())
        {
            stopTimer(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The countdown is cancelled when the view leaves the window, without any listener
        // callback, so the Timer thread does not keep posting ticks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * onTimePickerSetting receives the total in milliseconds, or 0 on a manual stop;
     * onTimePickerComplete fires only when the countdown reaches zero.
     */
    public interface TimePickerListener {
        void onTimePickerSetting(long time);
        void onTimePickerComplete();
    }

}
