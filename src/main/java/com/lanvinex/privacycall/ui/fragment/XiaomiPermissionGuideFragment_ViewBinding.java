/*
 * Connects XiaomiPermissionGuideFragment to its inflated layout. The constructor stores the two
 * screen layouts in the fragment's fields and attaches debouncing click listeners. f_btn_setting
 * and f_btn_later both call onClickFakecallView, which tells them apart by view id, and
 * p_btn_setting calls onClickGuideView. unbind clears the fields, detaches the three listeners and
 * nulls target, so a second call throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class XiaomiPermissionGuideFragment_ViewBinding<T extends XiaomiPermissionGuideFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131755287;

  private View view2131755288;

  private View view2131755291;

  @UiThread
  public XiaomiPermissionGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a RelativeLayout makes binding fail with the quoted field
    // description.
    target.fakecall_result_view = Utils.findRequiredViewAsType(source, R.id.fakecall_result_view, "field 'fakecall_result_view'", RelativeLayout.class);
    target.layer_detail_page = Utils.findRequiredViewAsType(source, R.id.layer_detail_page, "field 'layer_detail_page'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.f_btn_setting, "method 'onClickFakecallView'");
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, because onClickFakecallView switches on
        // its id.
        target.onClickFakecallView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_btn_later, "method 'onClickFakecallView'");
    view2131755288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFakecallView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_btn_setting, "method 'onClickGuideView'");
    view2131755291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuideView(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields lets the old layouts be released after the view is destroyed.
    target.fakecall_result_view = null;
    target.layer_detail_page = null;

    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755288.setOnClickListener(null);
    view2131755288 = null;
    view2131755291.setOnClickListener(null);
    view2131755291 = null;

    this.target = null;
  }
}
