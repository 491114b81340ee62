package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the two row containers. findRequiredView throws if either id is missing from the inflated
 * layout, and the field text is used in that error message.
 */
public class SettingPrivacyModeFragment_ViewBinding implements Unbinder {
  public SettingPrivacyModeFragment target;

  @UiThread
  public SettingPrivacyModeFragment_ViewBinding(final SettingPrivacyModeFragment target, View source) {
    this.target = target;

    target.privacyChangeMode = Utils.findRequiredViewAsType(source, R.id.privacy_change_mode, "field 'privacyChangeMode'", ViewGroup.class);
    target.privacyChangePassword = Utils.findRequiredViewAsType(source, R.id.privacy_change_password, "field 'privacyChangePassword'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPrivacyModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyChangeMode = null;
    target.privacyChangePassword = null;
  }
}
