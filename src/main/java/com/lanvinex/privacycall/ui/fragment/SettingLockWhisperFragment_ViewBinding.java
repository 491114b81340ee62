/*
 * Binds the layer_password field of SettingLockWhisperFragment to its view by id and clears it
 * again on unbind, which throws IllegalStateException if called a second time.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.LockWhisperView;

public class SettingLockWhisperFragment_ViewBinding<T extends SettingLockWhisperFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SettingLockWhisperFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with the quoted field description if the layout has no layer_password view.
    target.layer_password = Utils.findRequiredViewAsType(source, R.id.layer_password, "field 'layer_password'", LockWhisperView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layer_password = null;

    this.target = null;
  }
}
