package com.lanvinex.privacycall.ui.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SettingThemeActivity$$ViewBinder<T extends SettingThemeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.current_theme_bg, "field 'currentThemeBg'");
    target.currentThemeBg = finder.castView(view, R.id.current_theme_bg, "field 'currentThemeBg'");
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    target.slidingUpPanelLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    view = finder.findRequiredView(source, R.id.current_theme_arrow, "field 'current_theme_arrow'");
    target.current_theme_arrow = finder.castView(view, R.id.current_theme_arrow, "field 'current_theme_arrow'");
    view = finder.findRequiredView(source, R.id.current_theme_text, "field 'current_theme_text'");
    target.current_theme_text = finder.castView(view, R.id.current_theme_text, "field 'current_theme_text'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingThemeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind is rejected because the target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field, so code that runs after unbind must expect null views.
     */
    protected void unbind(T target) {
      target.mTabHost = null;
      target.currentThemeBg = null;
      target.slidingUpPanelLayout = null;
      target.current_theme_arrow = null;
      target.current_theme_text = null;
    }
  }
}
