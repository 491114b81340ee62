package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Invisible full-height view that watches its own height: when it shrinks by more than a quarter
 * the soft keyboard is taken as shown, and when it grows back as hidden.
 */
public class SoftKeyboardDectectorView extends View {

    public interface OnShownKeyboardListener {
        void onShowSoftKeyboard();
    }

    public interface OnHiddenKeyboardListener {
        void onHiddenSoftKeyboard();
    }

    private boolean mShownKeyboard;
    private OnShownKeyboardListener mOnShownSoftKeyboard;
    private OnHiddenKeyboardListener onHiddenSoftKeyboard;

    public SoftKeyboardDectectorView(Context context) {
        super(context);
    }

    public SoftKeyboardDectectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || h == oldh) {
            return;
        }
        if (!mShownKeyboard && h < oldh * 3 / 4) {
            mShownKeyboard = true;
            if (mOnShownSoftKeyboard != null) {
                mOnShownSoftKeyboard.onShowSoftKeyboard();
            }
        } else if (mShownKeyboard && h > oldh) {
            mShownKeyboard = false;
            if (onHiddenSoftKeyboard != null) {
                onHiddenSoftKeyboard.onHiddenSoftKeyboard();
            }
        }
    }

    public void setOnShownKeyboard(OnShownKeyboardListener listener) {
        mOnShownSoftKeyboard = listener;
    }

    public void setOnHiddenKeyboard(OnHiddenKeyboardListener listener) {
        onHiddenSoftKeyboard = listener;
    }
}
