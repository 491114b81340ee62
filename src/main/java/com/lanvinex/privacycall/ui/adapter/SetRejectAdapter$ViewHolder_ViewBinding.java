/*
 * Puts a reject-message row's text view and checkbox view into the holder by id. unbind sets them
 * and the target to null, and a second call throws.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SetRejectAdapter$ViewHolder_ViewBinding<T extends SetRejectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SetRejectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.reject_msg = Utils.findRequiredViewAsType(source, R.id.reject_msg, "field 'reject_msg'", TextView.class);
    // The checkbox is looked up as a plain View with no type check. The holder only changes its
    // visibility and background.
    target.checkbox = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reject_msg = null;
    target.checkbox = null;

    this.target = null;
  }
}
