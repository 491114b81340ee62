/*
 * Draws a drawable inline in text, sized by the drawable's bounds and shifted vertically by the
 * difference between its intrinsic height and the paint's ascent-to-descent height. getSize and
 * draw both get the drawable through getCachedDrawable, which holds it behind a weak reference and
 * asks ImageSpan for it again once that reference has been cleared.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * A span which adjusts size to layout when positioned in the text.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * Read and refilled only by getCachedDrawable; it is null until the first call.
     */
    public WeakReference<Drawable> mDrawableRef;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getCachedDrawable();
        Rect rect = drawable.getBounds();

        // The line metrics are copied from the paint rather than from the drawable, so the image
        // does not make the line taller.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fontMetricsInt.ascent = fmPaint.ascent;
            fontMetricsInt.descent = fmPaint.descent;
            fontMetricsInt.top = fmPaint.top;
            fontMetricsInt.bottom = fmPaint.bottom;
        }

        // The advance is the right edge of the bounds, so a drawable with bounds (0, 0, 48, 48)
        // takes 48 pixels.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();

        int lineHeight = paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent;
        int iconHeight = drawable.getIntrinsicHeight();
        // Example: with bottom 100, bounds bottom 40, intrinsic height 40 and line height 30, the
        // result is 100 - 40 + 5 = 65. Integer division truncates the halved difference.
        int transY = bottom - drawable.getBounds().bottom + ((iconHeight - lineHeight) / 2);
        canvas.translate(x, transY);

        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable drawable = null;

        if (wr != null) {
            drawable = wr.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            mDrawableRef = new WeakReference<>(drawable);
        }

        return drawable;
    }
}
