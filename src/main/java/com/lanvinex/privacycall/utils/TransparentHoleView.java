/*
 * Draws a translucent black layer over its whole area and cuts one transparent circle or rectangle
 * out of it, as described by a TransparentHoleData. onSizeChanged allocates an offscreen ARGB
 * bitmap of the view's size, and setData stores the shape and requests a redraw. onDraw then
 * repaints that bitmap each time before copying it onto the view's canvas.
 */
package com.lanvinex.privacycall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * Creates a transparent "holes" over a semi opaque view.
 *
 */
public class TransparentHoleView extends View {
  Bitmap bmp;
  Canvas mCanvas;
  Paint mPaint;
  Paint mErase;
  TransparentHoleData data;

  public void setData(TransparentHoleData data) {
    this.data = data;
    invalidate();
  }

  public TransparentHoleView(Context context) {
    super(context);
    init();
  }

  public TransparentHoleView(Context context, AttributeSet attr) {
    super(context, attr);
    init();
  }

  public TransparentHoleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setWillNotDraw(false);

    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mErase = new Paint();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Rebuilt at the new size on every size change; onDraw relies on this having run before the
    // first draw.
    bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    mCanvas = new Canvas(bmp);
  }

  @Override protected void onDraw(Canvas canvas) {
    mCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

    mPaint.setColor(0xff000000);
    // 140 of 255 is about 55% opacity.
    mPaint.setAlpha(140);

    mErase.setColor(0);
    // CLEAR sets the covered bitmap pixels to fully transparent, which opens the hole in the dim
    // layer without touching what lies under the view.
    mErase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    mErase.setFlags(Paint.ANTI_ALIAS_FLAG);

    mCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
    mCanvas.drawPaint(mPaint);
    // Until setData is called there is no hole, so only the dim layer is drawn.
    if (data != null && data.isCircle) {
      mCanvas.drawCircle(data.cx, data.cy, data.radius, mErase);
    } else if (data != null) {
      mCanvas.drawRect(data.rect.left, data.rect.top, data.rect.right, data.rect.bottom, mErase);
    }
    canvas.drawBitmap(bmp, 0, 0, null);
  }
}
