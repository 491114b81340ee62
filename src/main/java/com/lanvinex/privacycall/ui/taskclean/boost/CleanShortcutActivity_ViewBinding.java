/*
 * Connects the five view fields of CleanShortcutActivity to views found by id under a source view,
 * and clears them again on unbind. Each lookup is required, so a missing id or a wrong view type
 * fails at bind time with a message naming the field.
 */
package com.lanvinex.privacycall.ui.taskclean.boost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class CleanShortcutActivity_ViewBinding implements Unbinder {
  public CleanShortcutActivity target;

  @UiThread
  public CleanShortcutActivity_ViewBinding(CleanShortcutActivity target) {
    // Without an explicit source, the activity window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanShortcutActivity_ViewBinding(CleanShortcutActivity target, View source) {
    this.target = target;

    target.clean_view = Utils.findRequiredView(source, R.id.clean_view, "field 'clean_view'");
    target.img_fan = Utils.findRequiredViewAsType(source, R.id.img_fan, "field 'img_fan'", ImageView.class);
    target.adview_parent = Utils.findRequiredView(source, R.id.adview_parent, "field 'adview_parent'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.clean_result_text = Utils.findRequiredViewAsType(source, R.id.clean_result_text, "field 'clean_result_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanShortcutActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the activity once
    // unbind has run.
    this.target = null;

    target.clean_view = null;
    target.img_fan = null;
    target.adview_parent = null;
    target.root = null;
    target.clean_result_text = null;
  }
}
