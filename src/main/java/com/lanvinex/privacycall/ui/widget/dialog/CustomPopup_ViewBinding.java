/*
 * Looks up a CustomPopup's views in a source view, stores them in the popup's public fields, and
 * clears them again on unbind. The one-argument constructor uses the popup window's decor view as
 * the source, so the popup's content must already be set. The cancel, ok, title and message
 * lookups throw when the view is missing or has the wrong type.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class CustomPopup_ViewBinding implements Unbinder {
  public CustomPopup target;

  @UiThread
  public CustomPopup_ViewBinding(CustomPopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomPopup_ViewBinding(CustomPopup target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // Unlike the lookups above, number, alertLayout and alert are optional and are left null when
    // the layout lacks them.
    target.number = Utils.findOptionalViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.alertLayout = Utils.findOptionalViewAsType(source, R.id.alert_layout, "field 'alertLayout'", ViewGroup.class);
    target.alert = Utils.findOptionalViewAsType(source, R.id.alert, "field 'alert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPopup target = this.target;
    // Unbind works only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.ok = null;
    target.title = null;
    target.message = null;
    target.number = null;
    target.alertLayout = null;
    target.alert = null;
  }
}
