/*
 * Holds one cut-out shape, given either as a Rect or as a centre and radius, plus an isCircle
 * flag.
 */
package com.lanvinex.privacycall.utils;

import android.graphics.Rect;

public class TransparentHoleData {
  public Rect  rect    = null;
  public boolean isCircle;

  public float cx = 0;
  public float cy = 0;
  public float radius = 0;

  public TransparentHoleData(Rect rect, boolean isCircle){
    this.rect = rect;
    this.isCircle = isCircle;
  }

  /**
   * Leaves rect null; the Rect constructor likewise leaves cx, cy and radius at 0.
   */
  public TransparentHoleData(float _cx, float _cy, float _radius, boolean isCircle){
    this.cx = _cx;
    this.cy = _cy;
    this.radius = _radius;
    this.isCircle = isCircle;
  }
}
