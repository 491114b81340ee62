package com.lanvinex.privacycall.ui.widget.view.pincodeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvinex.privacycall.utils.Utils;

/**
 * Row of one dot per PIN digit. A dot is filled for each digit entered so far; PinLockView
 * updates it as digits are typed and cleared.
 */
public class IndicatorDots extends LinearLayout {

    private static final int DEFAULT_PIN_LENGTH = 4;

    private int mPinLength = DEFAULT_PIN_LENGTH;

    public IndicatorDots(Context context) {
        super(context);
        initView(context);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        removeAllViews();
        for (int i = 0; i < mPinLength; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(Utils.dp(14), Utils.dp(14));
            params.setMargins(Utils.dp(8), 0, Utils.dp(8), 0);
            dot.setLayoutParams(params);
            addView(dot);
        }
        updateDot(0);
    }

    /**
     * Fills the first length dots and empties the rest.
     */
    void updateDot(int length) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            if (i < length) {
                shape.setColor(Color.WHITE);
            } else {
                shape.setColor(Color.TRANSPARENT);
            }
            shape.setStroke(Utils.dp(2), Color.WHITE);
            getChildAt(i).setBackgroundDrawable(shape);
        }
    }

    void setPinLength(int pinLength) {
        if (pinLength != mPinLength) {
            mPinLength = pinLength;
            initView(getContext());
        }
    }
}
