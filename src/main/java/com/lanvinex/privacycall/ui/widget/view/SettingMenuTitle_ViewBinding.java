/*
 * Butter Knife binding for SettingMenuTitle that looks up six child views in source by id and
 * stores each in the target's matching field. unbind sets those fields back to null and throws if
 * the binding was already cleared. No click handlers are wired, so unbind has only fields to
 * clear.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingMenuTitle_ViewBinding implements Unbinder {
  public SettingMenuTitle target;

  @UiThread
  public SettingMenuTitle_ViewBinding(SettingMenuTitle target) {
    // With no separate source, the target's own subtree is searched.
    this(target, target);
  }

  @UiThread
  public SettingMenuTitle_ViewBinding(SettingMenuTitle target, View source) {
    this.target = target;

    // A missing id, or a view of a different type, fails with the quoted field description.
    target.main_view = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'main_view'", RelativeLayout.class);
    target.ico_title = Utils.findRequiredViewAsType(source, R.id.ico_title, "field 'ico_title'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.onoff = Utils.findRequiredViewAsType(source, R.id.onoff, "field 'onoff'", SwitchCompat.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMenuTitle target = this.target;
    // A second unbind on the same binding throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_view = null;
    target.ico_title = null;
    target.title = null;
    target.onoff = null;
    target.divider = null;
    target.arrow = null;
  }
}
