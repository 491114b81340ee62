/*
 * Binds the settings button in the Xiaomi overlay guide to onClickGuideView through a debouncing
 * listener and passes the clicked view along. unbind detaches the listener and may be called only
 * once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class XiaomiDrawOverlayPermGuideFragment_ViewBinding implements Unbinder {
  public XiaomiDrawOverlayPermGuideFragment target;

  public View view2131296975;

  @UiThread
  public XiaomiDrawOverlayPermGuideFragment_ViewBinding(
      final XiaomiDrawOverlayPermGuideFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.p_btn_setting, "method 'onClickGuideView'");
    // Held so unbind can remove the click listener later.
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuideView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws when the bindings were already cleared, so a repeated unbind never reaches the
    // listener removal.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296975.setOnClickListener(null);
    view2131296975 = null;
  }
}
