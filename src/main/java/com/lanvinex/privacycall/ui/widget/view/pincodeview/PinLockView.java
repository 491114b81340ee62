package com.lanvinex.privacycall.ui.widget.view.pincodeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvinex.privacycall.utils.Utils;

/**
 * Number keypad, 1 to 9 then an empty key, 0 and delete. Each digit is appended to the PIN and
 * reported through onPinChange; reaching the PIN length reports onComplete, and deleting the last
 * digit reports onEmpty. An attached IndicatorDots shows how many digits are in.
 */
public class PinLockView extends LinearLayout {

    private static final int DEFAULT_PIN_LENGTH = 4;
    private static final String DELETE_LABEL = "\u232B";

    private String mPin = "";
    private int mPinLength = DEFAULT_PIN_LENGTH;
    private int mTextColor = Color.WHITE;
    private IndicatorDots mIndicatorDots;
    private PinLockListener mPinLockListener;

    private final OnClickListener keyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                onNumberClicked((Integer) tag);
            } else {
                onDeleteClicked();
            }
        }
    };

    public PinLockView(Context context) {
        super(context);
        initView(context);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        int[][] rows = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {-1, 0, -2}};
        for (int[] row : rows) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER);
            for (int key : row) {
                Button button = new Button(context);
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                button.setTextColor(mTextColor);
                if (key >= 0) {
                    button.setText(String.valueOf(key));
                    button.setTag(key);
                    button.setOnClickListener(keyClickListener);
                } else if (key == -2) {
                    button.setText(DELETE_LABEL);
                    button.setOnClickListener(keyClickListener);
                } else {
                    button.setEnabled(false);
                }
                rowLayout.addView(button, new LayoutParams(Utils.dp(80), Utils.dp(64)));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onNumberClicked(int keyValue) {
        if (mPin.length() < mPinLength) {
            mPin = mPin.concat(String.valueOf(keyValue));
            if (mIndicatorDots != null) {
                mIndicatorDots.updateDot(mPin.length());
            }
            if (mPinLockListener != null) {
                if (mPin.length() == mPinLength) {
                    mPinLockListener.onComplete(mPin);
                } else {
                    mPinLockListener.onPinChange(mPin.length(), mPin);
                }
            }
        }
    }

    private void onDeleteClicked() {
        if (mPin.length() > 0) {
            mPin = mPin.substring(0, mPin.length() - 1);
            if (mIndicatorDots != null) {
                mIndicatorDots.updateDot(mPin.length());
            }
            if (mPinLockListener != null) {
                if (mPin.length() == 0) {
                    mPinLockListener.onEmpty();
                } else {
                    mPinLockListener.onPinChange(mPin.length(), mPin);
                }
            }
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.mPinLockListener = pinLockListener;
    }

    public void setPinLength(int pinLength) {
        this.mPinLength = pinLength;
        if (mIndicatorDots != null) {
            mIndicatorDots.setPinLength(pinLength);
        }
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                ((Button) row.getChildAt(j)).setTextColor(textColor);
            }
        }
    }

    /**
     * Clears the entered digits and the dots. The listener is not told.
     */
    public void resetPinLockView() {
        mPin = "";
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDot(mPin.length());
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.mIndicatorDots = indicatorDots;
        indicatorDots.setPinLength(mPinLength);
    }
}
