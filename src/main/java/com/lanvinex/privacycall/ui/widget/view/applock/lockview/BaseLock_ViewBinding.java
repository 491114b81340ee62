/*
 * Binds BaseLock's four @BindView fields from the inflated view and clears them on unbind. Each
 * lookup is required, so a layout missing one of these ids fails at bind time instead of leaving a
 * null field. unbind may run only once, because a second call throws once target is cleared. The
 * subclass bindings extend this class to add their own fields.
 */
package com.lanvinex.privacycall.ui.widget.view.applock.lockview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BaseLock_ViewBinding<T extends BaseLock> implements Unbinder {
  protected T target;

  @UiThread
  public BaseLock_ViewBinding(T target, View source) {
    this.target = target;

    target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", SimpleDraweeView.class);
    target.app_icon_layout = Utils.findRequiredView(source, R.id.app_icon_layout, "field 'app_icon_layout'");
    target.screenBg = Utils.findRequiredViewAsType(source, R.id.screen_bg, "field 'screenBg'", SimpleDraweeView.class);
    target.fingerprint_layout = Utils.findRequiredView(source, R.id.fingerprint_layout, "field 'fingerprint_layout'");
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so the check and the clearing act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appIcon = null;
    target.app_icon_layout = null;
    target.screenBg = null;
    target.fingerprint_layout = null;

    this.target = null;
  }
}
