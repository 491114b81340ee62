/*
 * Connects VivoPermissionGuideFragment to its inflated layout. The constructor looks up the views,
 * stores btn_step_1, btn_step_2 and view_pager in the fragment's fields, and attaches click
 * listeners. Both step buttons call onClickStepButton, and btn_close and btn_setting both call
 * onClickBottomLayer. unbind undoes all of it and may run only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;

public class VivoPermissionGuideFragment_ViewBinding<T extends VivoPermissionGuideFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clicked views so that unbind can detach their listeners; btn_close
   * and btn_setting are held only here, not on the fragment.
   */
  private View view2131755866;

  private View view2131755867;

  private View view2131755267;

  private View view2131755210;

  @UiThread
  public VivoPermissionGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from source, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.btn_step_1, "field 'btn_step_1' and method 'onClickStepButton'");
    target.btn_step_1 = Utils.castView(view, R.id.btn_step_1, "field 'btn_step_1'", Button.class);
    view2131755866 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStepButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_step_2, "field 'btn_step_2' and method 'onClickStepButton'");
    target.btn_step_2 = Utils.castView(view, R.id.btn_step_2, "field 'btn_step_2'", Button.class);
    view2131755867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStepButton(p0);
      }
    });
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", SmartViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickBottomLayer'");
    view2131755267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomLayer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClickBottomLayer'");
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomLayer(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to views of the destroyed layout.
    target.btn_step_1 = null;
    target.btn_step_2 = null;
    target.view_pager = null;

    view2131755866.setOnClickListener(null);
    view2131755866 = null;
    view2131755867.setOnClickListener(null);
    view2131755867 = null;
    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755210.setOnClickListener(null);
    view2131755210 = null;

    this.target = null;
  }
}
