package com.lanvinex.privacycall.ui.widget.view.fitssytemwindows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * FrameLayout that passes the window insets to every child, not only to the first one that
 * consumes them, so each lock-screen layer it holds can fit the system windows.
 */
public class FitsSystemWindowsFrameLayout2 extends FrameLayout {

    public FitsSystemWindowsFrameLayout2(Context context) {
        super(context);
    }

    public FitsSystemWindowsFrameLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsSystemWindowsFrameLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        WindowInsets result = onApplyWindowInsets(insets);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        return result;
    }
}
