package com.lanvinex.privacycall.ui.applocksetting.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.airbnb.lottie.LottieAnimationView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

/**
 * Binds the titles, the pattern input and the guide animation of the pattern password screen.
 */
public class SettingAppLockPatternPwdFragment_ViewBinding<T extends SettingAppLockPatternPwdFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SettingAppLockPatternPwdFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subTitleView'", TextView.class);
    target.patternView = Utils.findRequiredViewAsType(source, R.id.pattern_view, "field 'patternView'", PatternView.class);
    target.img_lottie = Utils.findRequiredViewAsType(source, R.id.img_lottie, "field 'img_lottie'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.subTitleView = null;
    target.patternView = null;
    target.img_lottie = null;

    this.target = null;
  }
}
