/*
 * Looks up the four views of AddDailog under its window's decor view and assigns them to the
 * dialog's public fields; unbind() sets them back to null. No click handlers are bound, so unbind
 * has no listeners to detach. Each lookup throws if its view is missing or of another type, so the
 * dialog's content view must be set before this runs.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class AddDailog_ViewBinding implements Unbinder {
  public AddDailog target;

  @UiThread
  public AddDailog_ViewBinding(AddDailog target) {
    // The one-argument form searches the decor view, which contains the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDailog_ViewBinding(AddDailog target, View source) {
    this.target = target;

    target.layer_main = Utils.findRequiredViewAsType(source, R.id.layer_main, "field 'layer_main'", LinearLayout.class);
    target.layer_sub = Utils.findRequiredViewAsType(source, R.id.layer_sub, "field 'layer_sub'", LinearLayout.class);
    target.main_progress_wheel = Utils.findRequiredViewAsType(source, R.id.main_progress_wheel, "field 'main_progress_wheel'", ImageView.class);
    target.progress_wheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progress_wheel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDailog target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_main = null;
    target.layer_sub = null;
    target.main_progress_wheel = null;
    target.progress_wheel = null;
  }
}
