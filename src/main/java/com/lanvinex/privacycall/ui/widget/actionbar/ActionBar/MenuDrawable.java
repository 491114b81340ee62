package com.lanvinex.privacycall.ui.widget.actionbar.ActionBar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.lanvinex.privacycall.utils.Utils;

/**
 * Menu icon for the action bar's back button: three white horizontal lines, centred.
 */
public class MenuDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MenuDrawable() {
        super();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(Utils.dp(2));
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getIntrinsicWidth();
        float left = getBounds().centerX() - w / 2f;
        float right = left + w;
        float cy = getBounds().centerY();
        float gap = Utils.dp(5);
        canvas.drawLine(left, cy - gap, right, cy - gap, paint);
        canvas.drawLine(left, cy, right, cy, paint);
        canvas.drawLine(left, cy + gap, right, cy + gap, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return Utils.dp(18);
    }

    @Override
    public int getIntrinsicHeight() {
        return Utils.dp(18);
    }
}
