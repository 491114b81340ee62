/*
 * Butter Knife binding for the lock activity: the constructor finds the required parent layout in
 * source and assigns it to the target, and unbind clears that field and the target. A missing view
 * makes the constructor throw, and a second unbind throws because target is already null.
 */
package com.lanvinex.privacycall.ui.applock.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.fitssytemwindows.FitsSystemWindowsFrameLayout2;

public class CouchLockScreenActivity_ViewBinding<T extends CouchLockScreenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouchLockScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.app_lock_parent_view = Utils.findRequiredViewAsType(source, R.id.app_lock_parent_view, "field 'app_lock_parent_view'", FitsSystemWindowsFrameLayout2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.app_lock_parent_view = null;

    this.target = null;
  }
}
