/*
 * Counts down a time the user sets in hours and minutes with four hold-to-repeat buttons. The cur*
 * fields hold that time and are shared by onClick, setTimer and the countdown. startTimer starts a
 * java.util.Timer whose background task only posts a message, so each tick (decreaseSecond,
 * redraw, indicator blink) runs on the handler's thread. The listener gets the total after each
 * button press and on start, then either completion or a setting of 0 when the countdown stops.
 */
package com.lanvinex.privacycall.ui.view;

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

public class TimePicker extends LinearLayout implements View.OnClickListener {
    public final static String TAG = TimePicker.class.getSimpleName();

    /**
     * Hour ceiling; reaching it clears the minutes, so 12:00 is the largest time the buttons can
     * set.
     */
    private static final int MAX_HOUR = 12;
    /**
     * Base for carrying and borrowing between minutes and hours; MAX_SECOND plays the same part
     * between seconds and minutes.
     */
    private static final int MAX_MINUTE = 60;
    private static final int MAX_SECOND = 60;

    /**
     * Step of each minute-button press, and also the floor onClick applies when hours and minutes
     * both reach zero.
     */
    private static final int INCREASE_MINUTE = 10;
    /**
     * The two intervals handed to every button's RepeatListener.
     */
    private static final int INTERVAL_INITIAL = 400;
    private static final int INTERVAL_REPEAT = 200;

    private static final int MSG_UPDATE_TIME_INDIATOR = 0;

    private Context context;

    private TimePickerListener listener;
    private Timer timer;

    private TextView txtHour;
    private TextView txtMinute;

    private ImageButton btnHourUpper;
    private ImageButton btnHourLower;
    private ImageButton btnMinuteUpper;
    private ImageButton btnMinuteLower;

    private ImageView indicator;

    /**
     * curMSecond is only the sub-second remainder from setTimer; it delays the first tick and is
     * never shown.
     */
    private int curHour;
    private int curMinute;
    private int curSecond;
    private int curMSecond;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the view, and the timer thread's messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME_INDIATOR:
                    decreaseSecond();
                    updateScreen();
                    updateTimerIndicator();

                    // Once a tick has taken every part to zero the countdown ends as complete;
                    // stopTimer also redraws and leaves the indicator visible.
                    if (isTimePickerComplete()) {
                        stopTimer(true);
                    }
                    break;
            }
        }
    };

    public TimePicker(Context context) {
        super(context);
        this.context = context;

        initLayout();
        updateScreen();
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initLayout();
        updateScreen();
    }

    /**
     * Splits the milliseconds by division and remainder: 3,725,500 gives hour 1, minute 2 (125,500
     * / 60,000), second 5 and msec 500. Hours are not limited to MAX_HOUR here.
     */
    public void setTimer(long msec) {
        this.curHour = (int) (msec / (60 * 60 * 1000));
        this.curMinute = (int) ((msec % (60 * 60 * 1000)) / (60 * 1000));
        this.curSecond = (int) ((msec % (60 * 1000)) / 1000);
        this.curMSecond = (int) (msec % 1000);
        LogUtils.d(TAG, "setTimer hour:" + curHour + ", minute:" + curMinute + ", sec:" + curSecond + ", msec:" + curMSecond);

        updateScreen();
    }

    /**
     * Sums the parts back into milliseconds without curMSecond, so 3,725,500 from setTimer reads
     * back as 3,725,000.
     */
    public long getTimer() {
        long settingTime = 0;
        settingTime += curHour * 60L * 60 * 1000;
        settingTime += curMinute * 60L * 1000;
        settingTime += curSecond * 1000L;

        return settingTime;
    }

    public void startTimer() {
        // Timer 설정값이 0일 경우 무시한다.
        int value = curHour + curMinute + curSecond;
        if (value != 0) {

            // Timer는 1회만 running을 허용하기 때문에 널일때만 실행한다.
            if (this.timer == null) {
                this.timer = new Timer();
                // The first tick waits curMSecond plus one second, which uses up the fraction of a
                // second left from setTimer and the second it removes. After that it ticks every
                // 1000 ms at a fixed rate.
                this.timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MSG_UPDATE_TIME_INDIATOR);
                    }
                }, curMSecond + 1000L, 1000);

                // Reports the starting total; a start while a timer already runs skips this.
                notifyTimePickerSetting();
            }
        }
    }

    /**
     * Does nothing unless a countdown is running. With isTimerComplete true the listener gets
     * onTimePickerComplete, otherwise onTimePickerSetting(0).
     */
    public void stopTimer(boolean isTimerComplete) {
        if (this.timer != null) {
            timer.cancel();
            timer = null;

            // The timer is already null here, so this makes the indicator visible rather than
            // toggling it.
            updateTimerIndicator();
            updateScreen();

            if (listener != null) {
                if (isTimerComplete) {
                    listener.onTimePickerComplete();
                } else {
                    listener.onTimePickerSetting(0);
                }
            }
        }
    }

    public boolean isRunningTimer() {
        return this.timer != null;
    }

    public void setOnTimePickerListener(TimePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Every button gets a RepeatListener that reports to this view's onClick, which tells the
     * buttons apart by id.
     */
    private void initLayout() {
        View rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_picker, this);

        txtHour = (TextView) rootView.findViewById(R.id.hour_time);
        txtMinute = (TextView) rootView.findViewById(R.id.minute_time);

        btnHourUpper = (ImageButton) rootView.findViewById(R.id.hour_upper);
        btnHourLower = (ImageButton) rootView.findViewById(R.id.hour_lower);
        btnMinuteUpper = (ImageButton) rootView.findViewById(R.id.minute_upper);
        btnMinuteLower = (ImageButton) rootView.findViewById(R.id.minute_lower);

        indicator = (ImageView) rootView.findViewById(R.id.indicator);

        btnHourUpper.setOnTouchListener(new RepeatListener(INTERVAL_INITIAL, INTERVAL_REPEAT, this));
        btnHourLower.setOnTouchListener(new RepeatListener(INTERVAL_INITIAL, INTERVAL_REPEAT, this));
        btnMinuteUpper.setOnTouchListener(new RepeatListener(INTERVAL_INITIAL, INTERVAL_REPEAT, this));
        btnMinuteLower.setOnTouchListener(new RepeatListener(INTERVAL_INITIAL, INTERVAL_REPEAT, this));
    }

    /**
     * Stops at MAX_HOUR; at 12 the minutes are cleared.
     */
    private void increaseHour() {
        if (curHour < MAX_HOUR) curHour++;
        if (curHour == MAX_HOUR) curMinute = 0;
    }

    private void decreaseHour() {
        if (curHour > 0) curHour--;
    }

    /**
     * Adds 10 minutes and carries into the hour: 1:55 gives 65 minutes, then hour 2 and minute 5.
     * At 12 the minutes are forced back to 0, so 12:00 plus 10 stays 12:00.
     */
    private void increaseMinute() {
        curMinute += INCREASE_MINUTE;

        if (curMinute >= MAX_MINUTE) {
            increaseHour();
            curMinute -= MAX_MINUTE;
        }

        if (curHour == MAX_HOUR) curMinute = 0;
    }

    /**
     * Removes 10 minutes and borrows an hour when needed: 2:05 gives -5, then 1:55. At hour 0 it
     * clears minutes, seconds and msec instead, so 0:05 becomes 0:00:00, which onClick then lifts
     * to 10 minutes.
     */
    private void decreaseMinute() {
        curMinute -= INCREASE_MINUTE;
        if (curMinute < 0) {
            if (curHour > 0) {
                decreaseHour();
                curMinute = MAX_MINUTE - Math.abs(curMinute);
            } else {
                curMinute = curSecond = curMSecond = 0;
            }
        }
    }

    // 1분 단위로 시간을 setting 한다.
    private void decreaseMinute(int decreaseValue) {
        // The countdown calls this with 1: at 1:00 the minute goes to -1, so the hour drops to 0
        // and the minute becomes 59.
        curMinute -= decreaseValue;
        if (curMinute < 0) {
            if (curHour > 0) {
                decreaseHour();
                curMinute = MAX_MINUTE - Math.abs(curMinute);
            } else {
                curMinute = 0;
            }
        }
    }

    /**
     * One tick, borrowing through minutes and hours: 1:00:00 gives second -1, decreaseMinute(1)
     * makes 0:59, and the second becomes 59. At all zero it stays at zero.
     */
    private void decreaseSecond() {
        curSecond--;
        if (curSecond < 0) {
            if (curHour > 0 || curMinute > 0) {
                decreaseMinute(1);
                curSecond = MAX_SECOND - Math.abs(curSecond);
            } else {
                curSecond = curMSecond = 0;
            }
        }
    }

    /**
     * Only hours and minutes are shown, two digits each; seconds run down without appearing.
     */
    private void updateScreen() {
        LogUtils.d(TAG, "updateScreen hour:" + curHour + ", minute:" + curMinute + ", sec:" + curSecond + ", msec:" + curMSecond);
        txtHour.setText(String.format("%02d", curHour));
        txtMinute.setText(String.format("%02d", curMinute));
    }

    /**
     * While stopped the indicator stays visible; while running each tick flips it, so it blinks
     * once a second.
     */
    private void updateTimerIndicator() {
        if (this.timer == null) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility((indicator.getVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Same sum as getTimer, sent only when a listener is set.
     */
    private void notifyTimePickerSetting() {
        if (listener != null) {
            long settingTime = 0;
            settingTime += curHour * 60L * 60 * 1000;
            settingTime += curMinute * 60L * 1000;
            settingTime += curSecond * 1000L;

            LogUtils.d(TAG, "onTimePickerSetting settingTime:" + settingTime);
            listener.onTimePickerSetting(settingTime);
        }
    }

    /**
     * No part ever goes negative, so a zero sum means every part is zero.
     */
    private boolean isTimePickerComplete() {
        // 모든 Time 설정값이 Zero일 경우
        return (curHour + curMinute + curSecond == 0);
    }

    /**
     * Clicks change the same fields the countdown reads, so pressing a button while the timer runs
     * changes the remaining time directly.
     */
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

        // Hour + Minute이 0일 경우 10분
        if (curHour == 0 && curMinute == 0) curMinute = INCREASE_MINUTE;

        updateScreen();

        // Notify
        notifyTimePickerSetting();

        // stopTimer(false) reports onTimePickerSetting(0) to the listener instead of completion.
        if (isTimePickerComplete()) {
            stopTimer(false);
        }
    }

    /**
     * Cancels the countdown without going through stopTimer, so the listener gets no callback on
     * detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * onTimePickerSetting receives whole-second milliseconds with no msec part, or 0 when a
     * countdown is stopped without finishing.
     */
    public interface TimePickerListener {
        /**
         * 시간 설정 중일 경우 실시간 통보
         */
        void onTimePickerSetting(long settingTime);

        /**
         * TimePicker 시간 완료
         */
        void onTimePickerComplete();
    }
}
