/*
 * Turns a strip of five cells into a two-tap lock: each quick tap is mapped to a cell index from 0
 * to 4, stored in a two-slot selection and checked against a two-index password. setButtonLockInfo
 * must be called first, because it stores the password and the result listener, sets the theme
 * background and attaches the touch listener. When either password index is -1, the view captures
 * a new pattern instead and reports every tap as a success. onTouch turns a matching down/up pair
 * into clickButton, which shows a tap highlight, records the index, refreshes the two guide
 * markers and lets setSecureResult notify the listener. A weakly held Handler hides the tap
 * highlight after 400 ms and the wrong-answer mark after 800 ms, and detaching from the window
 * unbinds the views, drops pending messages and ends the Rx subscription.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.listener.SecureResultListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ButtonView extends RelativeLayout implements View.OnTouchListener {

    private final static String TAG = ButtonView.class.getSimpleName();

    private Context mContext;

    /**
     * Gates onTouch; when it is false, touches are still consumed but ignored. It is toggled by
     * setEnabledButtonView.
     */
    private boolean mIsEnable = true;
    private boolean mIsValidTouch;
    /**
     * True while capturing a new pattern. setButtonLockInfo sets it whenever either password index
     * is -1, so every tap is reported as a success and the guide markers are left untouched.
     */
    private boolean mIsSetting;

    /**
     * Separate from mIsSetting: once setSettingMode sets it, a wrong first tap is flagged at once
     * instead of after the second tap.
     */
    private boolean mIsSettingMode = false;

    /**
     * Time and cell of the down event; a tap counts only if the up event lands in the same cell
     * less than 200 ms later. The index is reset to -1 after each up event.
     */
    private long mTouchDownSystemTime;
    private int mTouchDownButtonIndex;

    /**
     * Expected first and second cell indices; -1 means unset and switches the view into capture
     * mode.
     */
    private int mPassword1 = -1;
    private int mPassword2 = -1;

    private int mButtonYPosition = -1;

    @BindView(R.id.touch_area) RelativeLayout touch_area;
    @BindView(R.id.img_guide_1) TextView img_guide_1;
    @BindView(R.id.img_guide_2) TextView img_guide_2;
    @BindView(R.id.touch_effect) ImageView mWrongEffect;
    @BindView(R.id.click_effect) ImageView click_effect;
    @BindView(R.id.theme_bg) ImageView theme_bg;
    @BindView(R.id.layer_button_view) RelativeLayout layer_button_view;
    Unbinder unbinder;

    /**
     * Taps entered so far, with the first slot filled first and -1 marking an empty slot. It is
     * cleared by clearButtonView or after a wrong full attempt.
     */
    private int[] mArraySelectedButton = {-1, -1};
    private WeakHandler weakHandler = new WeakHandler(this);

    /**
     * Holds the view weakly so delayed hide messages don't keep a detached view alive; what 0
     * hides the wrong-answer mark and refreshes the guides, and what 1 hides the tap highlight.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<ButtonView> mResultView;

        private WeakHandler(ButtonView service) {
            mResultView = new WeakReference<ButtonView>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            ButtonView result = mResultView.get();
            // The view may be collected before a delayed message runs; the message is then
            // dropped.
            if (result != null) {
                switch(msg.what) {
                    case 0: {
                        // Bound views are set to null by unbind, so each one is checked before
                        // use.
                        if (result.mWrongEffect != null) result.mWrongEffect.setVisibility(View.INVISIBLE);
                        // Refreshing here clears the guide markers after a wrong full attempt: the
                        // selection was already reset to -1, but the markers were drawn before
                        // that reset.
                        result.updateGuideCount();
                        break;
                    }
                    case 1: {
                        if (result.click_effect != null) result.click_effect.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Pairs the cell under the down event with the cell under the up event for the throttled tap
     * stream.
     */
    class SecureButton {
        public int upIdx;
        public int downIdx;

        public SecureButton(int _up, int _down) {
            upIdx = _up;
            downIdx = _down;
        }
    }

    private SecureResultListener mResultListener;
    private View mainView;
    private CompositeSubscription compositeSubscription;
    private PublishSubject<SecureButton> subject;

    private void init(Context context) {
        mContext = context;
        mIsEnable = true;
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.view_button_lock, this);

        unbinder = ButterKnife.bind(this, mainView);

        compositeSubscription = new CompositeSubscription();
        this.subject = PublishSubject.create();

        // Items pushed into subject are delivered on the main thread at most once per 200 ms, and
        // only taps whose up and down cells match become clicks.
        Subscription subscription = subject.observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<SecureButton>() {
                    @Override
                    public void call(SecureButton secureButton) {
                        if(secureButton.upIdx == secureButton.downIdx) {
                            clickButton(secureButton.downIdx);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        compositeSubscription.add(subscription);
    }

    private void initData() {
        // Touch handling starts only here, so taps made before setButtonLockInfo never reach
        // clickButton or the unset result listener.
        layer_button_view.setOnTouchListener(this);
    }

    private void setImageButton(int state) {
        int res_id = 0;
        // Maps theme 0, 1 or 2 to its background; any other value falls back to the first theme.
        switch(state) {
            case 0: res_id = R.drawable.button_view_theme_1; break;
            case 1: res_id = R.drawable.button_view_theme_2; break;
            case 2: res_id = R.drawable.button_view_theme_3; break;
            default: res_id = R.drawable.button_view_theme_1; break;
        }

        theme_bg.setBackgroundResource(res_id);
    }

    private void clickButton(int idx) {

        showClickEffect(idx);

        // Fills the first free slot. Once both slots are filled, further taps leave the selection
        // unchanged but are still reported.
        if(mArraySelectedButton[0] == -1) {
            mArraySelectedButton[0] = idx;
        } else if(mArraySelectedButton[1] == -1) {
            mArraySelectedButton[1] = idx;
        }

        // Guides are refreshed before the result check, so a wrong full attempt briefly shows both
        // markers until the delayed handler message clears them.
        updateGuideCount();

        setSecureResult(idx);
    }

    private void updateGuideCount() {
        // In capture mode the markers are not updated; otherwise one marker is shown for each
        // filled slot.
        if( mIsSetting == false){
            img_guide_1.setVisibility( View.INVISIBLE );
            img_guide_2.setVisibility( View.INVISIBLE );

            if( mArraySelectedButton[0] != -1 ){
                img_guide_1.setVisibility( View.VISIBLE );
            }
            if( mArraySelectedButton[1] != -1 ){
                img_guide_2.setVisibility( View.VISIBLE );
            }
        }
    }

    /**
     * Reports through mResultListener, which setButtonLockInfo must have set. Example with
     * password 1,3: taps on 1 then 3 report true,1,3, while taps on 1 then 2 show the wrong mark
     * on cell 2, clear the selection and report false,1,2.
     */
    private void setSecureResult(int idx) {
        // Copied before the slots may be reset, so a failed attempt still reports the indices that
        // were entered.
        int n1stSelected = mArraySelectedButton[0];
        int n2ndSelected = mArraySelectedButton[1];
        if(mIsSetting) {
            // Capture mode reports success on every tap; after the first tap the second slot is
            // still -1.
            mResultListener.onSecureResult(true, mArraySelectedButton[0], mArraySelectedButton[1]);
        }
        else {
            if(mArraySelectedButton[0] != -1 && mArraySelectedButton[1] != -1) {  //두번 모두 터치가 심어 졌을 경우에만 결과 처리.
                if(mPassword1 == mArraySelectedButton[0] && mPassword2 == mArraySelectedButton[1]) {
                    mResultListener.onSecureResult(true, mArraySelectedButton[0], mArraySelectedButton[1]);
                }
                else {
                    showWrongIndexEffect(idx);
                    mArraySelectedButton[0] = mArraySelectedButton[1] = -1;
                    mResultListener.onSecureResult(false, n1stSelected, n2ndSelected);
                }
            }
            else { // 한개 밖에 터치 안되었을 경우
                // An early hint, only in setting mode: a first tap that differs from the first
                // password index gets the wrong mark, but its slot is kept.
                if(mIsSettingMode && (mArraySelectedButton[0] != -1) && (mPassword1 != mArraySelectedButton[0])) {
                    showWrongIndexEffect(idx);
                }
                // A partial entry reports false with one filled slot and -1.
                mResultListener.onSecureResult(false, mArraySelectedButton[0], mArraySelectedButton[1]);
            }
        }
    }

    /**
     * Centers the wrong mark in cell idx of the measured touch area. A width of 500 gives 100 px
     * cells, so with a 40 px mark and idx 2, x is 200 + 30 = 230. Handler message 0 hides it again
     * after 800 ms.
     */
    public void showWrongIndexEffect(int idx) {
        // Drops the tap highlight so only the wrong mark is visible.
        showTouchEffect(false, idx);
        int width = touch_area.getWidth();
        int cell_width = width/5;
        int img_width = mWrongEffect.getWidth();
        int x = (cell_width*idx)+((cell_width-img_width)/2);

        if(mButtonYPosition == -1) mButtonYPosition = (getHeight()/2);
        mWrongEffect.setX(x);
        mWrongEffect.setVisibility(View.VISIBLE);
        weakHandler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * Positions the highlight from dimension resources rather than from the measured width. A 500
     * px width gives 100 px cells, so a 60 px effect for idx 1 lands at 100 + 50 - 30 = 120.
     */
    public void showTouchEffect(boolean is_show, int idx) {

        // click_effect is null after unbind.
        if (click_effect == null)
            return;

        if(!is_show) {
            click_effect.setVisibility(View.INVISIBLE);
        }
        else {
            float btnWidth = getResources().getDimensionPixelSize(R.dimen.button_view_image_width) / 5.0f;
            float img_width = getResources().getDimensionPixelSize(R.dimen.button_view_click_effect_size);
            float x = (btnWidth * idx) + (btnWidth / 2.0f) - (img_width/ 2.0f);
            if (mButtonYPosition == -1) mButtonYPosition = (getHeight()/2);
            click_effect.setX(x);
            click_effect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same placement as showTouchEffect, but the highlight is hidden automatically 400 ms
     * later by message 1.
     */
    public void showClickEffect(int idx) {

        // weakHandler is null after detaching, and no effect is shown then.
        if (weakHandler == null)
            return;

        // Removing a pending hide restarts the 400 ms timer on rapid taps, so the new highlight is
        // not hidden early.
        weakHandler.removeMessages(1);
        float btnWidth = getResources().getDimensionPixelSize(R.dimen.button_view_image_width) / 5.0f;
        float img_width = getResources().getDimensionPixelSize(R.dimen.button_view_click_effect_size);
        float x = (btnWidth * idx) + (btnWidth / 2.0f) - (img_width/ 2.0f);
        if (mButtonYPosition == -1) mButtonYPosition = (getHeight()/2);
        click_effect.setX(x);
        click_effect.setVisibility(View.VISIBLE);
        weakHandler.sendEmptyMessageDelayed(1, 400);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(mIsEnable) {
            float x = event.getX();
            int nTotalWidth = v.getWidth();
            int nCelWidth = nTotalWidth / 5;

            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                {
                    mIsValidTouch = true;
                    mTouchDownSystemTime = System.currentTimeMillis();
                    // The cell index is x divided by the cell width, capped at 4. With width 500,
                    // x 430 gives 4, and x 500 would give 5, which is capped to 4.
                    mTouchDownButtonIndex = Math.min((int)x / nCelWidth, 4);
                    showTouchEffect(true, mTouchDownButtonIndex);
                }
                break;
                case MotionEvent.ACTION_UP:
                {
                    int nUpIndex = Math.min((int)x / nCelWidth, 4);

                    if(mIsValidTouch) {
                        // The tap must be released in under 200 ms and in the same cell; otherwise
                        // the highlight is only removed.
                        if(System.currentTimeMillis() - mTouchDownSystemTime < 200) { //Valid Click.
                            if(nUpIndex == mTouchDownButtonIndex) {
                                clickButton(mTouchDownButtonIndex);
                            } else {
                                showTouchEffect(false, mTouchDownButtonIndex);
                            }
                        } else {
                            showTouchEffect(false, mTouchDownButtonIndex);
                        }
                    }
                    else {
                        showTouchEffect(false, mTouchDownButtonIndex);
                    }
                    // Marks that no press is pending.
                    mTouchDownButtonIndex = -1;
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                {
                    // Cancelled or outside gestures only hide the highlight; nothing is recorded.
                    showTouchEffect(false, mTouchDownButtonIndex);
                }
                break;
            }
        }
        return true;
    }

    /**
     * Must be called before use. It clears any earlier selection and password, then stores the new
     * ones, and either index being -1 switches to capture mode. buttonResID selects the theme
     * index passed to setImageButton.
     */
    public void setButtonLockInfo(int buttonResID, int nPW1, int nPW2, SecureResultListener ResultListener) {

        clearButtonView();

        mPassword1 = nPW1;
        mPassword2 = nPW2;
        mResultListener = ResultListener;
        if(mPassword1 == -1 || mPassword2 == -1) mIsSetting = true;
        else mIsSetting = false;

        initData();
        setImageButton(buttonResID);
    }

    public void setSettingMode() {
        // Nothing in this class turns setting mode off again.
        mIsSettingMode = true;
    }

    public void setEnabledButtonView(boolean _bEnabled) {
        // Affects only onTouch; effects that are already queued still finish.
        mIsEnable = _bEnabled;
    }

    /**
     * The other constructors delegate here, so init runs once per instance.
     */
    public ButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ButtonView(Context context) {
        this(context, null);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Leaves mIsSetting as it is; setButtonLockInfo recomputes it after calling this method.
     */
    public void clearButtonView() {
        mPassword1 = -1;
        mPassword2 = -1;
        mArraySelectedButton[0] = -1;
        mArraySelectedButton[1] = -1;
    }

    /**
     * Restores an earlier selection without reporting it; the guide markers change only on the
     * next tap or handler message.
     */
    public void setSelectedButton(int selected1st, int selected2nd) {
        if( mArraySelectedButton != null ){
            mArraySelectedButton[0] = selected1st;
            mArraySelectedButton[1] = selected2nd;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The handler is set to null after the first pass, so a repeated detach does not call
        // unbind again, which would throw because the bindings are already cleared. Pending hide
        // messages are dropped as well.
        if( unbinder != null && weakHandler != null ) {
            unbinder.unbind();
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }

        if(compositeSubscription != null) {
            // Ends the subscription to the throttled tap stream.
            compositeSubscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }
}
