/*
 * A FrameLayout subclass with no behaviour of its own: each constructor only forwards to the
 * matching FrameLayout constructor, so the view can be created in code or inflated from XML.
 */
package com.lanvinex.privacycall.ui.widget.view.pincodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PincodeLockView extends FrameLayout {
    public PincodeLockView(Context context) {
        super(context);
    }

    public PincodeLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PincodeLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
