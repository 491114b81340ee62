/*
 * Holds the FakeCallActivity until unbind releases it, with no view lookups in between.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * FakeCallActivity annotates no views (it looks up result_view itself), so nothing is bound.
 */
public class FakeCallActivity_ViewBinding implements Unbinder {
  public FakeCallActivity target;

  @UiThread
  public FakeCallActivity_ViewBinding(FakeCallActivity target) {
    // Roots binding at the window's decor view, so the activity's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FakeCallActivity_ViewBinding(FakeCallActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeCallActivity target = this.target;
    // A second unbind on one binding throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
