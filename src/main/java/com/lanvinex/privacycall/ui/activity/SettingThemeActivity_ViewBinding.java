package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SettingThemeActivity_ViewBinding implements Unbinder {
  private SettingThemeActivity target;

  @UiThread
  public SettingThemeActivity_ViewBinding(SettingThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingThemeActivity_ViewBinding(SettingThemeActivity target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.currentThemeBg = Utils.findRequiredViewAsType(source, R.id.current_theme_bg, "field 'currentThemeBg'", SimpleDraweeView.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.current_theme_arrow = Utils.findRequiredViewAsType(source, R.id.current_theme_arrow, "field 'current_theme_arrow'", ImageView.class);
    target.current_theme_text = Utils.findRequiredViewAsType(source, R.id.current_theme_text, "field 'current_theme_text'", TextView.class);
  }

  /**
   * Nulls every bound field, so code that runs after unbind must expect null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingThemeActivity target = this.target;
    // A second unbind is rejected because the target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.currentThemeBg = null;
    target.slidingUpPanelLayout = null;
    target.current_theme_arrow = null;
    target.current_theme_text = null;
  }
}
