/*
 * Connects ThemeDetailFragment's pager and hidden layout, plus four clickable views, found in the
 * given root. Every click goes to the single ONCLICK method with the clicked view passed in, so
 * that method can tell the views apart. unbind clears the fields and listeners once and throws if
 * it is called again.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;

public class ThemeDetailFragment_ViewBinding<T extends ThemeDetailFragment> implements Unbinder {
  protected T target;

  private View view2131755601;

  private View view2131755603;

  private View view2131755607;

  private View view2131755606;

  @UiThread
  public ThemeDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // pager and hideLayout are fields only, and no listener is attached to them.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", SmartViewPager.class);
    // Each arrow and button is found, cast for its field, kept for unbind, and given a debounced
    // listener that passes p0 to ONCLICK.
    view = Utils.findRequiredView(source, R.id.arrow_left, "field 'mArrowLeft' and method 'ONCLICK'");
    target.mArrowLeft = Utils.castView(view, R.id.arrow_left, "field 'mArrowLeft'", RelativeLayout.class);
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ONCLICK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow_right, "field 'mArrowRight' and method 'ONCLICK'");
    target.mArrowRight = Utils.castView(view, R.id.arrow_right, "field 'mArrowRight'", RelativeLayout.class);
    view2131755603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ONCLICK(p0);
      }
    });
    target.hideLayout = Utils.findRequiredViewAsType(source, R.id.hide_layout, "field 'hideLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'ONCLICK'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", Button.class);
    view2131755607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ONCLICK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview, "field 'mPreview' and method 'ONCLICK'");
    target.mPreview = Utils.castView(view, R.id.preview, "field 'mPreview'", Button.class);
    view2131755606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ONCLICK(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.mArrowLeft = null;
    target.mArrowRight = null;
    target.hideLayout = null;
    target.mComplete = null;
    target.mPreview = null;

    // Listeners are detached through the kept views, so the views no longer reach the target
    // through their click handlers.
    view2131755601.setOnClickListener(null);
    view2131755601 = null;
    view2131755603.setOnClickListener(null);
    view2131755603 = null;
    view2131755607.setOnClickListener(null);
    view2131755607 = null;
    view2131755606.setOnClickListener(null);
    view2131755606 = null;
  }
}
