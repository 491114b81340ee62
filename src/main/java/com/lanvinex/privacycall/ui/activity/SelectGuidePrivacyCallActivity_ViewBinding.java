package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the yes and no buttons and routes their clicks.
 */
public class SelectGuidePrivacyCallActivity_ViewBinding implements Unbinder {
  private SelectGuidePrivacyCallActivity target;

  private View viewBtnNo;

  private View viewBtnYes;

  @UiThread
  public SelectGuidePrivacyCallActivity_ViewBinding(SelectGuidePrivacyCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGuidePrivacyCallActivity_ViewBinding(final SelectGuidePrivacyCallActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btn_no' and method 'onClickNoButton'");
    target.btn_no = Utils.castView(view, R.id.btn_no, "field 'btn_no'", Button.class);
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btn_yes' and method 'onClickYesButton'");
    target.btn_yes = Utils.castView(view, R.id.btn_yes, "field 'btn_yes'", Button.class);
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYesButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGuidePrivacyCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_no = null;
    target.btn_yes = null;

    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
  }
}
