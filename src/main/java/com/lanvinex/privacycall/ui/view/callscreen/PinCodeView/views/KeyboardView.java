/*
 * Draws a 3-by-4 PIN keypad from a single image and turns taps on that image into key events. A
 * press records its time and position and highlights the cell under it. A release that stays close
 * enough in time and space then reports the key to the listener set via
 * setKeyboardButtonClickedListener. The key is always worked out from the press coordinates, so
 * both steps share the touch_down fields. After a reported key, a message to the weak handler
 * hides the highlight 200 ms later; otherwise it is hidden at once, and two indicator views show
 * how many PIN digits the caller says are entered.
 */
package com.lanvinex.privacycall.ui.view.callscreen.PinCodeView.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.lanvinex.privacycall.ui.view.callscreen.PinCodeView.enums.KeyboardButtonEnum;
import com.lanvinex.privacycall.ui.view.callscreen.PinCodeView.listener.KeyboardButtonClickedListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class KeyboardView extends RelativeLayout implements View.OnTouchListener{

    private Context mContext;
    private KeyboardButtonClickedListener mKeyboardButtonClickedListener;

    private ImageView pincode_view;
    private View effect_view;
    private View select_1;
    private View select_2;

    /**
     * Press time and position, written on ACTION_DOWN and read on ACTION_UP both for the click
     * test and for choosing the key.
     */
    private long touch_down_time = 0;
    private float touch_down_x;
    private float touch_down_y;

    /**
     * When false, onTouch ignores every event but still consumes it.
     */
    private boolean mIsEnableView = true;

    /**
     * The handler holds the view only weakly, so a pending delayed hide does not keep a detached
     * view alive; message 0 hides the highlight.
     */
    private WeakHandler weakHandler = new WeakHandler(this);
    private static class WeakHandler extends Handler{
        private final WeakReference<KeyboardView> mResultView;
        private WeakHandler(KeyboardView service){
            mResultView = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(final Message msg){
            KeyboardView view = mResultView.get();
            if(view != null) {
                switch (msg.what) {
                    case 0:
                        view.hidePincodeEffect();
                        break;
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // constructor
    ////////////////////////////////////////////////////////////////////////////////
    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        mContext = context;

		/* Initialize the view configuration */
        initializeView(attrs, defStyle);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // private functions
    ////////////////////////////////////////////////////////////////////////////////
	/* Screen View Configuration */
    private void initializeView(AttributeSet attrs, int defStyle) {
        // Child views are inflated and looked up only when attrs is non-null and not in edit mode,
        // so the one-argument constructor leaves the child fields unset.
        if (attrs != null && !isInEditMode()) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            KeyboardView view = (KeyboardView) li.inflate(R.layout.view_keyboard, this);
            initSelectedPointView(view);
        }
    }

    private void initSelectedPointView(KeyboardView view) {
        effect_view = view.findViewById(R.id.effect_view);
        select_1 = view.findViewById(R.id.select_1);
        select_2 = view.findViewById(R.id.select_2);

        pincode_view = (ImageView) view.findViewById(R.id.view_pincode);
        pincode_view.setOnTouchListener(this);

        // A null PIN has length zero, so both indicators start in the normal state.
        setPinCodePreviewPosition(null);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // public functions
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setKeyboardButtonClickedListener(KeyboardButtonClickedListener keyboardButtonClickedListener) {
        mKeyboardButtonClickedListener = keyboardButtonClickedListener;
    }

    /**
     * show wrong pincode animation
     */
    public void showWrongPincodeAnimation(){
        // An empty Observable completes at once, and observeOn moves onCompleted to the main
        // thread, where the shake animation starts on this whole view. Unsubscribing runs
        // doOnUnsubscribe, which clears the composite.
        final CompositeSubscription subscription = new CompositeSubscription();
        subscription.add(Observable.empty()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        subscription.unsubscribe();
                    }
                }).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                        KeyboardView.this.startAnimation(animation);
                    }

                    @Override
                    public void onError(final Throwable e) {}

                    @Override
                    public void onNext(final Object el) {}
                }));
    }

    public void setEnablePinCodeView(boolean val){
        mIsEnableView = val;
    }

    public void setSettingMode(){
        // INVISIBLE rather than GONE keeps the indicator row's space, so the keypad does not
        // shift.
        LinearLayout layer_select = (LinearLayout) findViewById(R.id.layer_select);
        layer_select.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(mIsEnableView) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touch_down_time = System.currentTimeMillis();
                touch_down_x = event.getX();
                touch_down_y = event.getY();

                // Highlights the cell under the finger right away; a press outside any key hides
                // the highlight instead.
                showPincodeEffect(getSelectedPincode());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                // Example: a press at (100, 100) released 250 ms later at (130, 140) passes, while
                // a release at (160, 100) is 60 px off and fails.
                if (isValidClickEvent(System.currentTimeMillis(), event.getX(), event.getY())) {
                    KeyboardButtonEnum selectedPinCode;
                    // The key comes from the press position, not the release position.
                    if ((selectedPinCode = getSelectedPincode()) != KeyboardButtonEnum.BUTTON_NONE) {
                        if (selectedPinCode == KeyboardButtonEnum.BUTTON_CLEAR) {
                            mKeyboardButtonClickedListener.onKeyboardClick(KeyboardButtonEnum.BUTTON_CLEAR);
                        } else {
                            mKeyboardButtonClickedListener.onKeyboardClick(selectedPinCode);
                        }
                        // Keeps the highlight visible for 200 ms after a reported key; returning
                        // here skips the immediate hide below.
                        weakHandler.sendEmptyMessageDelayed(0, 200);
                        return true;
                    }
                }
                // Reached for rejected releases and for presses outside a key.
                hidePincodeEffect();

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            }
        }
        // Always consumes the event so the image keeps receiving the rest of the gesture.
        return true;
    }

    private boolean isValidClickEvent(long touch_up_time, float x, float y) {
        // Both limits are strict, so exactly 300 ms or exactly 50 px fails.
        return (Math.abs(touch_up_time - touch_down_time) < 300) // 0.3 sec
                && Math.abs(x - touch_down_x) < 50
                && Math.abs(y - touch_down_y) < 50;
    }

    /**
     * Maps the press position to a key by splitting the image into equal cells. Example: on a 300
     * by 400 image the cells are 100 by 100, and a press at (150, 250) gives column 1, row 2.
     */
    private KeyboardButtonEnum getSelectedPincode() {
        KeyboardButtonEnum ret = KeyboardButtonEnum.BUTTON_NONE;
        int indexX = -1;
        int indexY = -1;

        int viewWidth = pincode_view.getWidth();
        int viewHeight = pincode_view.getHeight();

        // keypad is 3 columns by 4 rows
        int cellWidth = viewWidth / 3;
        int cellHeight = viewHeight / 4;

        // Each loop finds the first cell boundary past the coordinate; a coordinate at or beyond
        // the last boundary leaves the index at -1, which gives BUTTON_NONE.
        for (int i = 0; i < 3; i++) {
            if ((i + 1) * cellWidth > touch_down_x) {
                indexX = i;
                break;
            }
        }

        for (int i = 0; i < 4; i++) {
            if ((i + 1) * cellHeight > touch_down_y) {
                indexY = i;
                break;
            }
        }

        // Bottom row: the left cell has no key, the middle is 0 and the right is clear.
        if (indexY == 3) {
            switch (indexX) {
                case 0:
                    break;
                case 1:
                    ret = KeyboardButtonEnum.BUTTON_0;
                    break;
                case 2:
                    ret = KeyboardButtonEnum.BUTTON_CLEAR;
                    break;
            }
        } else if (indexX >= 0 && indexY >= 0) {

            // The top three rows number keys across, then down: column 1, row 2 gives 1 + 1 + 2 *
            // 3 = 8.
            ret = KeyboardButtonEnum.intToEnum(indexX + 1 + indexY * 3);
        }

        return ret;
    }

    public void setPinCodePreviewPosition(final String pincode) {
        // Only lengths 0, 1 and 2 change the indicators; longer input leaves them as they were.
        String mBuffer = (!TextUtils.isEmpty(pincode) ? pincode : "");
        int length = mBuffer.length();

        switch(length) {
            case 0 :
                select_1.setBackgroundResource(R.drawable.pin_normal);
                select_2.setBackgroundResource(R.drawable.pin_normal);
                break;
            case 1 :
                select_1.setBackgroundResource(R.drawable.pin_pressed);
                select_2.setBackgroundResource(R.drawable.pin_normal);
                break;
            case 2:
                select_1.setBackgroundResource(R.drawable.pin_pressed);
                select_2.setBackgroundResource(R.drawable.pin_pressed);
                break;
        }
    }

    private void hidePincodeEffect() {
        effect_view.setVisibility(View.GONE);
    }

    private void showPincodeEffect(final KeyboardButtonEnum selectedPin) {
        if (selectedPin == KeyboardButtonEnum.BUTTON_NONE) {
            effect_view.setVisibility(View.GONE);
            return;
        }

        effect_view.setVisibility(View.VISIBLE);

        // The gaps center the highlight inside its cell. Example: a 300 px wide image and a 60 px
        // highlight give a 100 px cell and a gap_x of 20.
        int gap_x = ((pincode_view.getWidth() / 3) - effect_view.getWidth()) / 2;
        int gap_y = ((pincode_view.getHeight() / 4) - effect_view.getHeight()) / 2;
        int indexX = 0;
        int indexY = 0;

        if (selectedPin == KeyboardButtonEnum.BUTTON_0) {
            indexX = 1;
            indexY = 3;
        } else if (selectedPin == KeyboardButtonEnum.BUTTON_CLEAR) {
            indexX = 2;
            indexY = 3;
        } else {
            // Inverse of the numbering in getSelectedPincode: a value of 5 gives column 1, row 1,
            // so with the sizes above x is 300 * 1 / 3 + 20 = 120.
            indexX = (selectedPin.getButtonValue() - 1) % 3;
            indexY = (selectedPin.getButtonValue() - 1) / 3;
        }

        effect_view.setX(((pincode_view.getWidth() * indexX) / 3) + gap_x);
        effect_view.setY(((pincode_view.getHeight() * indexY) / 4) + gap_y);
    }
}
