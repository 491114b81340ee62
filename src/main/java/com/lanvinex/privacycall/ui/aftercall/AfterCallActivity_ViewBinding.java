/*
 * Binds AfterCallActivity to its views: the constructor looks up each required view by id, stores
 * contentFrame and caller_phone_number on the activity, and routes clicks on six views to
 * onClickEvent. Each view given a listener is kept in a field, so that unbind can later detach the
 * listener and drop the reference.
 */
package com.lanvinex.privacycall.ui.aftercall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class AfterCallActivity_ViewBinding<T extends AfterCallActivity> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  private View contentFrameView;
  private View contentLayoutView;
  private View contactAddView;
  private View actionCallView;
  private View addBlocklistView;
  private View afterCallCloseView;

  @UiThread
  public AfterCallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so binding fails immediately
    // instead of later with a null view.
    view = Utils.findRequiredView(source, R.id.content_frame, "method 'onClickEvent'");
    target.contentFrame = Utils.castView(view, R.id.content_frame, "field 'contentFrame'", LinearLayout.class);
    contentFrameView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after the previous click, so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void  doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The view is checked against TextView at lookup and cast, and the call throws if it has
    // another type.
    target.caller_phone_number = Utils.findRequiredViewAsType(source, R.id.caller_phone_number, "field 'caller_phone_number'", TextView.class);
    // content_layout is bound only for clicks; no field on the activity refers to it.
    view = Utils.findRequiredView(source, R.id.content_layout, "method 'onClickEvent'");
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void  doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_add, "method 'onClickEvent'");
    contactAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void  doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_call, "method 'onClickEvent'");
    actionCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void  doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_blocklist, "method 'onClickEvent'");
    addBlocklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void  doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_call_close, "method 'onClickEvent'");
    afterCallCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void  doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {

    T target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity fields and the listeners stops the views from holding on to the
    // activity after unbinding.
    target.contentFrame = null;
    target.caller_phone_number = null;

    contentFrameView.setOnClickListener(null);
    contentFrameView = null;
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
    contactAddView.setOnClickListener(null);
    contactAddView = null;
    actionCallView.setOnClickListener(null);
    actionCallView = null;
    addBlocklistView.setOnClickListener(null);
    addBlocklistView = null;
    afterCallCloseView.setOnClickListener(null);
    afterCallCloseView = null;

    this.target = null;
  }
}
