/*
 * Fills WhisperView's three annotated layer fields from the inflated layout when ButterKnife.bind
 * is called on the view, and nulls them again on unbind.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class WhisperView_ViewBinding<T extends WhisperView> implements Unbinder {
  protected T target;

  @UiThread
  public WhisperView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing or belongs to a view
    // of another type.
    target.hide_layer = Utils.findRequiredViewAsType(source, R.id.hide_layer, "field 'hide_layer'", RelativeLayout.class);
    target.layer_whisper = Utils.findRequiredViewAsType(source, R.id.layer_whisper, "field 'layer_whisper'", LinearLayout.class);
    target.layer_parent = Utils.findRequiredViewAsType(source, R.id.layer_parent, "field 'layer_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target below marks the binding as spent, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hide_layer = null;
    target.layer_whisper = null;
    target.layer_parent = null;

    this.target = null;
  }
}
