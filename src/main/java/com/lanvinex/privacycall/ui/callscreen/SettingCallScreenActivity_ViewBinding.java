/*
 * Binds SettingCallScreenActivity's four view fields to views found by id in a source view, and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails if the id is
 * missing or the view has another type, naming the field in the message. unbind works only once:
 * it nulls the fields and its own target, so a second call throws IllegalStateException.
 */
package com.lanvinex.privacycall.ui.callscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SettingCallScreenActivity_ViewBinding<T extends SettingCallScreenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingCallScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.currentThemeBg = Utils.findRequiredViewAsType(source, R.id.current_theme_bg, "field 'currentThemeBg'", SimpleDraweeView.class);
    target.current_theme_arrow = Utils.findRequiredViewAsType(source, R.id.current_theme_arrow, "field 'current_theme_arrow'", ImageView.class);
    target.current_theme_text = Utils.findRequiredViewAsType(source, R.id.current_theme_text, "field 'current_theme_text'", TextView.class);
    target.rl_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sheet, "field 'rl_bottom_sheet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentThemeBg = null;
    target.current_theme_arrow = null;
    target.current_theme_text = null;
    target.rl_bottom_sheet = null;

    this.target = null;
  }
}
