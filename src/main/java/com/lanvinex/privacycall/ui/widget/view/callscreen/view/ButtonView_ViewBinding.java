/*
 * Looks up each bound child of a ButtonView by id, requiring it to exist with the expected type,
 * and stores it in the view's fields. unbind clears those fields and may run only once per
 * binding.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class ButtonView_ViewBinding<T extends ButtonView> implements Unbinder {
  protected T target;

  @UiThread
  public ButtonView_ViewBinding(T target, View source) {
    this.target = target;

    target.img_guide_1 = Utils.findRequiredViewAsType(source, R.id.img_guide_1, "field 'img_guide_1'", TextView.class);
    target.img_guide_2 = Utils.findRequiredViewAsType(source, R.id.img_guide_2, "field 'img_guide_2'", TextView.class);
    target.layer_button_view = Utils.findRequiredViewAsType(source, R.id.layer_button_view, "field 'layer_button_view'", RelativeLayout.class);
    target.touch_area = Utils.findRequiredViewAsType(source, R.id.touch_area, "field 'touch_area'", RelativeLayout.class);
    // mWrongEffect is bound to the touch_effect id, not to an id matching its name.
    target.mWrongEffect = Utils.findRequiredViewAsType(source, R.id.touch_effect, "field 'mWrongEffect'", ImageView.class);
    target.click_effect = Utils.findRequiredViewAsType(source, R.id.click_effect, "field 'click_effect'", ImageView.class);
    target.theme_bg = Utils.findRequiredViewAsType(source, R.id.theme_bg, "field 'theme_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, which is why ButtonView guards its unbind call behind the handler
    // null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_guide_1 = null;
    target.img_guide_2 = null;
    target.layer_button_view = null;
    target.touch_area = null;
    target.mWrongEffect = null;
    target.click_effect = null;
    // After this, ButtonView code must treat each of these fields as possibly null.
    target.theme_bg = null;

    this.target = null;
  }
}
