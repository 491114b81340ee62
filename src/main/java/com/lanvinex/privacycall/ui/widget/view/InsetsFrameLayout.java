/*
 * A frame layout that, on KitKat and later, records the left, top and right system window insets
 * in a four-slot array. It then lets its children lay out as if those sides had no inset.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class InsetsFrameLayout extends FrameLayout {

    /**
     * Slot 3, the bottom, is never written here, so it stays 0.
     */
    public int[/*LTRB*/] mInsets = new int[4];

    public InsetsFrameLayout(Context context) {
        super(context);
    }

    public InsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the live array, so callers see later updates and can also change it.
     */
    public final int[] getInsets() {
        return mInsets;
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;

            // Zeroing these sides before the call passes only the bottom inset on to the
            // superclass.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
