/*
 * Binds four views from the SettingUnknownNumber layout to fields on that activity in the usual
 * Butter Knife way, and unbind() sets those fields back to null.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SwitchButton;

public class SettingUnknownNumber_ViewBinding implements Unbinder {
  public SettingUnknownNumber target;

  @UiThread
  public SettingUnknownNumber_ViewBinding(SettingUnknownNumber target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingUnknownNumber_ViewBinding(SettingUnknownNumber target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.unknown_number_switch = Utils.findRequiredViewAsType(source, R.id.unknown_number_switch, "field 'unknown_number_switch'", SwitchButton.class);
    target.text_info_for_fakecall = Utils.findRequiredViewAsType(source, R.id.text_info_for_fakecall, "field 'text_info_for_fakecall'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ViewGroup.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingUnknownNumber target = this.target;
    // Unbinding works only once, because target is set to null below and a second call then
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unknown_number_switch = null;
    target.text_info_for_fakecall = null;
    target.toolbar = null;
    target.img_logo = null;
  }
}
