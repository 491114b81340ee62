package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvinex.privacycall.utils.Utils;

/**
 * TextView whose text is drawn with a dark outline under the fill, so it stays readable on a
 * picture.
 */
public class StrokeTextView extends TextView {

    private static final int STROKE_COLOR = Color.BLACK;
    private boolean isDrawingStroke = false;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        int fillColor = getCurrentTextColor();

        // Outline pass first, then the normal fill pass on top.
        isDrawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.dp(2));
        setTextColor(STROKE_COLOR);
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        setTextColor(fillColor);
        isDrawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor during onDraw asks for a redraw; that request is dropped to avoid a loop.
        if (!isDrawingStroke) {
            super.invalidate();
        }
    }
}
