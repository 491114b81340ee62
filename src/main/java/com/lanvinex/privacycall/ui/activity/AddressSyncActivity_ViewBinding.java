package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the four views of AddressSyncActivity. Each lookup throws if the layout lacks the id or
 * the view has a different type.
 */
public class AddressSyncActivity_ViewBinding<T extends AddressSyncActivity> implements Unbinder {
  protected T target;

  @UiThread public AddressSyncActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.layer_main = Utils.findRequiredViewAsType(source, R.id.layer_main, "field 'layer_main'", LinearLayout.class);
    target.layer_sub = Utils.findRequiredViewAsType(source, R.id.layer_sub, "field 'layer_sub'", LinearLayout.class);
    target.main_progress_wheel = Utils.findRequiredViewAsType(source, R.id.main_progress_wheel, "field 'main_progress_wheel'", ImageView.class);
    target.progress_wheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progress_wheel'", ImageView.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws. The fields are set to null so the activity no longer holds its
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layer_main = null;
    target.layer_sub = null;
    target.main_progress_wheel = null;
    target.progress_wheel = null;

    this.target = null;
  }
}
