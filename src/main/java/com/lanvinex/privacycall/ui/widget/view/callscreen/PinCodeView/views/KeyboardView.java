/*
 * Turns touches on a single keypad image into button events by dividing the image into a 3-column
 * by 4-row grid. On touch down, the touched cell is found and a highlight overlay is moved onto
 * it. On touch up, if the finger stayed within 500 ms and the valid distance of the down point,
 * the cell's button goes to the listener and the highlight is hidden 200 ms later. Four preview
 * dots show how many digits have been entered. A shake animation signals a wrong code and blocks
 * touches while it runs. The child views are only inflated when the view is built with attributes
 * outside edit mode, and the other methods use the fields set then.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.enums.KeyboardButtonEnum;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.listener.KeyboardButtonClickedListener;
import com.lanvinex.privacycall.utils.Utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Pin code keyboard widget view
 *
 */
public class KeyboardView extends RelativeLayout implements View.OnTouchListener {
    private Context mContext;
    /**
     * This image's width and height define the key grid, and only its touches are handled.
     */
    private ImageView pincode_view;

    private KeyboardButtonClickedListener mKeyboardButtonClickedListener;

    /**
     * These hold the time and position of the last ACTION_DOWN. They are used both to check the
     * release and to choose the key at release, so the key always comes from the down point.
     */
    private long touch_down_time = 0;
    private float touch_down_x;
    private float touch_down_y;
    /**
     * This gates onTouch. The shake listener clears it at the start and sets it to true at the
     * end, overriding any value passed to setEnablePinCodeView meanwhile.
     */
    private boolean mIsEnableView = true;
    /**
     * This is the maximum movement in pixels per axis for a click. It stays 0 unless
     * initSelectedPointView ran, and then no release counts as a click because no absolute
     * difference is below 0.
     */
    private int validDistance = 0;

    /**
     * The shake animation is loaded on first use and then reused.
     */
    private Animation wrongAnimation = null;
    private Animation.AnimationListener animListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            mIsEnableView = false;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mIsEnableView = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * This overlay is centred on the pressed cell by showPincodeEffect.
     */
    private View effect_view;
    private View select_1;
    private View select_2;
    private View select_3;
    private View select_4;
    /**
     * This holds the highlight timers and animation triggers. It is unsubscribed on detach, and it
     * stays null when nothing was inflated.
     */
    private CompositeSubscription compositeSubscription;

    public KeyboardView(Context context) {
        // Passes null attributes, so initializeView inflates nothing, and the child view fields
        // stay null.
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initializeView(attrs, defStyle);
    }

    private void initializeView(AttributeSet attrs, int defStyle) {
        if (attrs != null && !isInEditMode()) {
            compositeSubscription = new CompositeSubscription();

            // Inflating with this view as root adds the layout's children to it and returns this
            // same view, which makes the cast hold.
            KeyboardView rootView = (KeyboardView) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_keyboard, this);

            initSelectedPointView(rootView);
        }
    }

    private void initSelectedPointView(KeyboardView rootView) {
        effect_view = rootView.findViewById(R.id.effect_view);

        select_1 = rootView.findViewById(R.id.select_1);
        select_2 = rootView.findViewById(R.id.select_2);
        select_3 = rootView.findViewById(R.id.select_3);
        select_4 = rootView.findViewById(R.id.select_4);
        pincode_view = (ImageView) rootView.findViewById(R.id.view_pincode);

        validDistance = Utils.dpToPx(45);
        // The listener is set on the keypad image only, so its coordinates are relative to that
        // image.
        pincode_view.setOnTouchListener(this);

        // A null pin resets all four dots to the normal drawable.
        setPinCodePreviewPosition(null);

    }

    public void setKeyboardButtonClickedListener( KeyboardButtonClickedListener keyboardButtonClickedListener){
        mKeyboardButtonClickedListener = keyboardButtonClickedListener;
    }

    public void showWrongPincodeAnimation() {

        // The empty Observable only completes, so onCompleted runs on the main thread, whatever
        // thread calls this. It requires compositeSubscription to exist.
        compositeSubscription.add(Observable.empty()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (wrongAnimation == null) {
                            wrongAnimation = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                            // The listener disables touch input for as long as the shake runs.
                            wrongAnimation.setAnimationListener(animListener);
                        }
                        startAnimation(wrongAnimation);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                }));


    }

    public void setEnablePinCodeView(boolean val) {
        mIsEnableView = val;
    }

    /**
     * @param buttonDigit type 9 hides the third and fourth preview points
     */
    public void setPincodeDigit(int buttonDigit) {
        if (buttonDigit == 9) {
            select_3.setVisibility(View.GONE);
            select_4.setVisibility(View.GONE);
        } else {
            select_3.setVisibility(View.VISIBLE);
            select_4.setVisibility(View.VISIBLE);
        }
    }

    public void setSettingMode(){
        // The layout is looked up on each call instead of being cached.
        LinearLayout prevView = (LinearLayout) findViewById(R.id.layer_select);
        prevView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // While disabled, events are still consumed but ignored.
        if (mIsEnableView) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touch_down_time = System.currentTimeMillis();

                touch_down_x = event.getX();
                touch_down_y = event.getY();
                KeyboardButtonEnum enumMotionEvent = getSelectedPincode();

                showPincodeEffect(enumMotionEvent);


            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                // Validity uses the release time and position, but the key is still chosen from
                // the down coordinates.
                if (isValidClickEvent(System.currentTimeMillis(), event.getX(), event.getY())) {

                    KeyboardButtonEnum selectedPin =  getSelectedPincode();

                    // BUTTON_NONE covers touches outside any mapped key, such as the bottom-left
                    // cell. A listener must be set before a valid click reaches this point.
                    if(selectedPin != KeyboardButtonEnum.BUTTON_NONE){

                        if(selectedPin == KeyboardButtonEnum.BUTTON_CLEAR){

                            mKeyboardButtonClickedListener.onKeyboardClick(KeyboardButtonEnum.BUTTON_CLEAR);

                        }else{

                            mKeyboardButtonClickedListener.onKeyboardClick(selectedPin);

                        }

                        // The highlight stays visible for 200 ms so the press can be seen. The
                        // early return skips the immediate hide below.
                        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed()){
                            compositeSubscription.add(Observable.timer(200, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            hidePincodeEffect();
                                        }
                                    }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            }, new Action0() {
                                @Override
                                public void call() {

                                }
                            }));
                        }

                        return true;
                    }

                }

                // This is reached for invalid clicks and for BUTTON_NONE, and the highlight is
                // hidden at once.
                hidePincodeEffect();

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            }
        }

        // Returning true even when disabled keeps the whole gesture on this image.
        return true;
    }

    private boolean isValidClickEvent(long touch_up_time, float x, float y) {

        // Example: a press at (100,200) at time 0 and a release at (130,260) at 300 ms, with
        // validDistance 135, gives 30<135, 60<135 and 300<500, so it is a click. A release at 600
        // ms is not.
        return Math.abs(touch_up_time - touch_down_time) < 500 && (Math.abs(x - touch_down_x) < validDistance) && (Math.abs(y - touch_down_y) < validDistance);
    }


    /**
     * Finds the cell of the down point by finding the first cell boundary that exceeds each
     * coordinate. Example: a 300x400 image gives 100x100 cells. A touch at (150,250) gives column
     * 1 and row 2, so the key value is 1+1+6=8. If x is 300 or more, no boundary exceeds it, the
     * column stays -1 and the result is BUTTON_NONE. That includes leftover pixels from the
     * integer division.
     */
    private KeyboardButtonEnum getSelectedPincode() {

        KeyboardButtonEnum ret = KeyboardButtonEnum.BUTTON_NONE;

        final int viewWidth = pincode_view.getWidth();
        final int viewHeight = pincode_view.getHeight();

        final int cellWidth = viewWidth / 3;
        final int cellHeight = viewHeight / 4;

        int indexX = -1;
        int indexY = -1;

        for (int i = 0; i < 3; i++) {
            if (cellWidth * (i + 1) > touch_down_x) {
                indexX = i;
                break;
            }
        }

        for (int i = 0; i < 4; i++) {
            if (cellHeight * (i + 1) > touch_down_y) {
                indexY = i;
                break;
            }
        }

        // In the bottom row, column 1 is BUTTON_0 and column 2 is BUTTON_CLEAR. Column 0 matches
        // no case and stays BUTTON_NONE.
        if (indexY == 3) {
            switch (indexX) {
                case 1:
                    ret = KeyboardButtonEnum.BUTTON_0;
                    break;
                case 2:
                    ret = KeyboardButtonEnum.BUTTON_CLEAR;
                    break;
            }
        } else if (indexX >= 0 && indexY >= 0) {
            // The upper three rows are numbered 1 to 9, row by row, from the top-left cell.
            ret = KeyboardButtonEnum.intToEnum(indexX + 1 + (indexY * 3));
        }

        return ret;
    }



    public void setPinCodePreviewPosition(String pincode) {

        // Null and empty both count as zero digits.
        pincode = TextUtils.isEmpty(pincode) ? "" : pincode;

        int pin_length = pincode.length();

        // Every dot is reset before the first n are filled, so a shorter pin clears the dots it no
        // longer uses. Only the length counts. A length of 2 fills dots 1 and 2. A length above 4
        // matches no case and leaves all dots normal.
        select_1.setBackgroundResource(R.drawable.pin_normal);
        select_2.setBackgroundResource(R.drawable.pin_normal);
        select_3.setBackgroundResource(R.drawable.pin_normal);
        select_4.setBackgroundResource(R.drawable.pin_normal);

        switch (pin_length) {
            case 0:
                break;
            case 1:
                select_1.setBackgroundResource(R.drawable.pin_pressed);
                break;
            case 2:
                select_1.setBackgroundResource(R.drawable.pin_pressed);
                select_2.setBackgroundResource(R.drawable.pin_pressed);
                break;
            case 3:
                select_1.setBackgroundResource(R.drawable.pin_pressed);
                select_2.setBackgroundResource(R.drawable.pin_pressed);
                select_3.setBackgroundResource(R.drawable.pin_pressed);
                break;
            case 4:
                select_1.setBackgroundResource(R.drawable.pin_pressed);
                select_2.setBackgroundResource(R.drawable.pin_pressed);
                select_3.setBackgroundResource(R.drawable.pin_pressed);
                select_4.setBackgroundResource(R.drawable.pin_pressed);
                break;
        }
    }


    private void hidePincodeEffect() {

        effect_view.setVisibility(View.GONE);
    }

    private void showPincodeEffect(KeyboardButtonEnum keyboard_button) {

        if (keyboard_button == KeyboardButtonEnum.BUTTON_NONE) {
            effect_view.setVisibility(View.GONE);
        } else {

            effect_view.setVisibility(View.VISIBLE);

            // These gaps centre the overlay within one cell. Example: a 300-wide image with an
            // 80-wide overlay gives (100-80)/2 = 10.
            int gap_x = ((pincode_view.getWidth() / 3) - effect_view.getWidth()) / 2;
            int gap_y = ((pincode_view.getHeight() / 4) - effect_view.getHeight()) / 2;

            int indexX, indexY;

            if (keyboard_button == KeyboardButtonEnum.BUTTON_0) {
                indexX = 1;
                indexY = 3;
            }else if(keyboard_button == KeyboardButtonEnum.BUTTON_CLEAR){
                indexX = 2;
                indexY = 3;
            }
            else {
                // This reverses the numbering in getSelectedPincode. A value of 8 gives column
                // 7%3=1 and row 7/3=2.
                indexX = (keyboard_button.getButtonValue() - 1) % 3;
                indexY = (keyboard_button.getButtonValue() - 1) / 3;
            }

            // The position is computed as width*index/3 rather than as a whole cell width times
            // index. Example: for BUTTON_CLEAR with the numbers above, x = 600/3+10 = 210.
            effect_view.setX(((((pincode_view.getWidth() * indexX) / 3) + gap_x)));
            effect_view.setY((((pincode_view.getHeight() * indexY) / 4)) + gap_y);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cleanup runs only if the shake animation was loaded at least once. It stops the
        // animation and unsubscribes the composite, which also cancels a pending highlight timer.
        // The isUnsubscribed check in onTouch then keeps new timers from being added.
        if (wrongAnimation != null && compositeSubscription != null) {
            clearAnimation();
            wrongAnimation.cancel();
            compositeSubscription.unsubscribe();
        }
    }
}
