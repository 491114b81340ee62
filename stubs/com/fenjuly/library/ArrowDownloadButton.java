// Stand-in for fenjuly's ArrowDownloadButton (com.fenjuly.library), which no registry here serves: a
// round view that shows a download. Before startAnimating() it shows a down arrow in a circle; after it,
// a ring filled clockwise to the progress set by setProgress (0-100) with the percentage in the middle.
package com.fenjuly.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArrowDownloadButton extends View {
    private static final float MAX_PROGRESS = 100f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final Path arrowPath = new Path();

    private float progress;
    private boolean animating;

    public ArrowDownloadButton(Context context) {
        this(context, null);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4 * density);
        circlePaint.setColor(Color.rgb(0xB0, 0xBE, 0xC5));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.rgb(0x00, 0x96, 0x88));
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeWidth(3 * density);
        arrowPaint.setColor(Color.rgb(0x00, 0x96, 0x88));
        textPaint.setColor(Color.rgb(0x21, 0x21, 0x21));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Starts showing the download: the arrow gives way to the progress ring. */
    public void startAnimating() {
        animating = true;
        invalidate();
    }

    /** Progress in percent, kept within 0-100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - circlePaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (animating) {
            ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(ringBounds, -90f, 360f * progress / MAX_PROGRESS, false, progressPaint);
            float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(Math.round(progress) + "%", cx, textY, textPaint);
        } else {
            float arm = radius / 2f;
            arrowPath.reset();
            arrowPath.moveTo(cx, cy - arm);
            arrowPath.lineTo(cx, cy + arm);
            arrowPath.moveTo(cx - arm / 2f, cy + arm / 2f);
            arrowPath.lineTo(cx, cy + arm);
            arrowPath.lineTo(cx + arm / 2f, cy + arm / 2f);
            canvas.drawPath(arrowPath, arrowPaint);
        }
    }
}
