/*
 * Attaches a LangugeCountryAdapter.ViewHolder's title and check fields to views found by id in a
 * row view, and clears them again on unbind. The constructor fills both fields, and unbind may
 * succeed only once.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class LangugeCountryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LangugeCountryAdapter.ViewHolder target;

  @UiThread
  public LangugeCountryAdapter$ViewHolder_ViewBinding(LangugeCountryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LangugeCountryAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.check = null;
  }
}
