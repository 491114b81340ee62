package com.lanvinex.privacycall.ui.applock.protectlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the protect list and the fingerprint hint row, whose click opens the security settings.
 */
public class AppLockProtectListFragment_ViewBinding<T extends AppLockProtectListFragment> implements Unbinder {
  protected T target;

  private View fingerprintSettingLayoutView;

  @UiThread
  public AppLockProtectListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fingerprint_setting_layout, "field 'fingerprint_setting_layout' and method 'onClickSecuritySettings'");
    target.fingerprint_setting_layout = view;
    fingerprintSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSecuritySettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.fingerprint_setting_layout = null;

    fingerprintSettingLayoutView.setOnClickListener(null);
    fingerprintSettingLayoutView = null;

    this.target = null;
  }
}
