/*
 * Connects the fragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, assigns it to the matching field and attaches a listener
 * that forwards clicks to onClickFakecallView, onClickPage1View, onClickPage2View or
 * onClickPage3View. The button views are also held in private fields so that unbind can detach
 * their listeners. unbind reverses all of this and may run only once per binding.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class OppoPermissionGuideFragment_ViewBinding<T extends OppoPermissionGuideFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners; the f, p2 and p3 buttons have no field on
   * the fragment.
   */
  private View p1BtnSettingView;
  private View p1BtnLaterView;

  private View fBtnSettingView;
  private View fBtnLaterView;

  private View p2BtnSettingView;

  private View p3BtnSettingView;

  @UiThread
  public OppoPermissionGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, and the
    // quoted text names the field or method in that message.
    target.fakecall_result_view = Utils.findRequiredViewAsType(source, R.id.fakecall_result_view, "field 'fakecall_result_view'", RelativeLayout.class);
    target.page_1 = Utils.findRequiredViewAsType(source, R.id.page_1, "field 'page_1'", RelativeLayout.class);
    target.page_2 = Utils.findRequiredViewAsType(source, R.id.page_2, "field 'page_2'", RelativeLayout.class);
    target.page_3 = Utils.findRequiredViewAsType(source, R.id.page_3, "field 'page_3'", RelativeLayout.class);
    target.p3_title = Utils.findRequiredViewAsType(source, R.id.p3_title, "field 'p3_title'", TextView.class);
    target.p3_first_comment = Utils.findRequiredViewAsType(source, R.id.p3_first_comment, "field 'p3_first_comment'", TextView.class);
    // Both page 1 buttons share one handler, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.p1_btn_setting, "field 'p1_btn_setting' and method 'onClickPage1View'");
    target.p1_btn_setting = Utils.castView(view, R.id.p1_btn_setting, "field 'p1_btn_setting'", Button.class);
    p1BtnSettingView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset, posted to the main
    // thread, has run, so a quick double tap forwards only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPage1View(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p1_btn_later, "field 'p1_btn_later' and method 'onClickPage1View'");
    target.p1_btn_later = Utils.castView(view, R.id.p1_btn_later, "field 'p1_btn_later'", Button.class);
    p1BtnLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPage1View(p0);
      }
    });
    // Fake-call view buttons are wired only for clicks; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.f_btn_setting, "method 'onClickFakecallView'");
    fBtnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFakecallView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_btn_later, "method 'onClickFakecallView'");
    fBtnLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFakecallView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p2_btn_setting, "method 'onClickPage2View'");
    p2BtnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPage2View(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p3_btn_setting, "method 'onClickPage3View'");
    p3BtnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPage3View(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the fragment drop its view references once its view is gone.
    target.fakecall_result_view = null;
    target.page_1 = null;
    target.page_2 = null;
    target.page_3 = null;
    target.p3_title = null;
    target.p3_first_comment = null;
    target.p1_btn_setting = null;
    target.p1_btn_later = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    p1BtnSettingView.setOnClickListener(null);
    p1BtnSettingView = null;
    p1BtnLaterView.setOnClickListener(null);
    p1BtnLaterView = null;
    fBtnSettingView.setOnClickListener(null);
    fBtnSettingView = null;
    fBtnLaterView.setOnClickListener(null);
    fBtnLaterView = null;
    p2BtnSettingView.setOnClickListener(null);
    p2BtnSettingView = null;
    p3BtnSettingView.setOnClickListener(null);
    p3BtnSettingView = null;

    this.target = null;
  }
}
