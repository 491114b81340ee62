package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * ButterKnife binder for SettingSupportFragment. It looks up each row by id and stores it in the
 * matching field. Every view is required, so a layout missing one of these ids fails during bind.
 */
public class SettingSupportFragment_ViewBinding implements Unbinder {
  public SettingSupportFragment target;

  @UiThread
  public SettingSupportFragment_ViewBinding(final SettingSupportFragment target, View source) {
    this.target = target;

    target.infomation = Utils.findRequiredViewAsType(source, R.id.infomation, "field 'infomation'", ViewGroup.class);
    target.customVersionInfo = Utils.findRequiredViewAsType(source, R.id.custom_versioninfo, "field 'customVersionInfo'", ViewGroup.class);
    target.customRules = Utils.findRequiredViewAsType(source, R.id.custom_rules, "field 'customRules'", ViewGroup.class);
    target.customPrivacy = Utils.findRequiredViewAsType(source, R.id.custom_privacy, "field 'customPrivacy'", ViewGroup.class);
    target.custom_surpport = Utils.findRequiredViewAsType(source, R.id.custom_surpport, "field 'custom_surpport'", ViewGroup.class);
    target.customNoti = Utils.findRequiredViewAsType(source, R.id.custom_noti, "field 'customNoti'", ViewGroup.class);
    target.customWithdraw = Utils.findRequiredViewAsType(source, R.id.custom_withdraw, "field 'customWithdraw'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infomation = null;
    target.customVersionInfo = null;
    target.customRules = null;
    target.customPrivacy = null;
    target.custom_surpport = null;
    target.customNoti = null;
    target.customWithdraw = null;
  }
}
