package com.lanvinex.privacycall.ui.widget.view.autofitTextView;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that shrinks its text size until the text fits its width, down to a third
 * of the size it was given. Longer names get smaller; the size set in the layout is the maximum.
 */
public class AutofitTextView extends TextView {

    private float maxTextSize;
    private float minTextSize;
    private final TextPaint measurePaint = new TextPaint();

    public AutofitTextView(Context context) {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        minTextSize = maxTextSize / 3f;
        setSingleLine(true);
    }

    private void refitText(CharSequence text, int viewWidth) {
        // Also skips the calls that TextView makes from its own constructor.
        if (maxTextSize <= 0 || measurePaint == null) {
            return;
        }
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || text == null) {
            return;
        }
        measurePaint.set(getPaint());
        float size = maxTextSize;
        measurePaint.setTextSize(size);
        while (size > minTextSize && measurePaint.measureText(text, 0, text.length()) > available) {
            size -= 1f;
            measurePaint.setTextSize(size);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text, getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText(), w);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize / 3f;
        refitText(getText(), getWidth());
    }
}
