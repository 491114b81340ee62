package com.lanvinex.privacycall.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds btn_ok and txt_exp. Both are required, so bind throws if either id is missing from the
 * content view, and a successful bind leaves neither field null.
 */
public class PatternModeGuidePopup_ViewBinding implements Unbinder {
  private PatternModeGuidePopup target;

  @UiThread
  public PatternModeGuidePopup_ViewBinding(PatternModeGuidePopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatternModeGuidePopup_ViewBinding(PatternModeGuidePopup target, View source) {
    this.target = target;

    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.txt_exp = Utils.findRequiredViewAsType(source, R.id.txt_exp, "field 'txt_exp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled after the first unbind, so a second call throws instead of nulling
    // the fields again.
    PatternModeGuidePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ok = null;
    target.txt_exp = null;
  }
}
