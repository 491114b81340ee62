/*
 * Binds the fragment's pager, arrow layouts, hide layout and both buttons from the inflated view,
 * and routes taps on the two arrows and both buttons to the fragment's ONCLICK through debouncing
 * listeners. The constructor runs on the UI thread once the layout exists. unbind reverses it by
 * nulling the fragment's fields, detaching the four listeners and dropping the target, so a second
 * unbind throws IllegalStateException.
 */
package com.lanvinex.privacycall.ui.applockgallery.detailpreview;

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

public class AppLockGalleryDetailPreviewFragment_ViewBinding<T extends AppLockGalleryDetailPreviewFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so unbind can detach the listener from the same view it was set
   * on.
   */
  private View arrowLeftView;

  private View arrowRightView;

  private View completeView;

  private View previewView;

  @UiThread
  public AppLockGalleryDetailPreviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the source view, naming the field and method
    // in the message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", SmartViewPager.class);
    view = Utils.findRequiredView(source, R.id.arrow_left, "field 'mArrowLeft' and method 'ONCLICK'");
    target.mArrowLeft = Utils.castView(view, R.id.arrow_left, "field 'mArrowLeft'", RelativeLayout.class);
    arrowLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so a quick double tap runs ONCLICK once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ONCLICK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow_right, "field 'mArrowRight' and method 'ONCLICK'");
    target.mArrowRight = Utils.castView(view, R.id.arrow_right, "field 'mArrowRight'", RelativeLayout.class);
    arrowRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ONCLICK(p0);
      }
    });
    target.hideLayout = Utils.findRequiredViewAsType(source, R.id.hide_layout, "field 'hideLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'ONCLICK'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ONCLICK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview, "field 'mPreview' and method 'ONCLICK'");
    target.mPreview = Utils.castView(view, R.id.preview, "field 'mPreview'", Button.class);
    previewView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields keeps it from holding views after the layout is gone.
    target.pager = null;
    target.mArrowLeft = null;
    target.mArrowRight = null;
    target.hideLayout = null;
    target.mComplete = null;
    target.mPreview = null;

    arrowLeftView.setOnClickListener(null);
    arrowLeftView = null;
    arrowRightView.setOnClickListener(null);
    arrowRightView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    previewView.setOnClickListener(null);
    previewView = null;

    // Clearing target last makes any later unbind fail the null check above.
    this.target = null;
  }
}
