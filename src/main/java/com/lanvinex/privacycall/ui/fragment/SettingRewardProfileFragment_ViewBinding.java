package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;

public class SettingRewardProfileFragment_ViewBinding implements Unbinder {
  public SettingRewardProfileFragment target;

  public View viewBtnCancel;
  public View viewBtnDone;

  @UiThread
  public SettingRewardProfileFragment_ViewBinding(final SettingRewardProfileFragment target, View source) {
    this.target = target;

    View view;
    target.layer_email = Utils.findRequiredViewAsType(source, R.id.layer_email, "field 'layer_email'", RewardRegisterInputView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRewardProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_email = null;
    target.tv_id = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
