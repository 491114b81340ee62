/*
 * Binds the three views of a phone-number row onto a PhonebookNumberAdapter.ViewHolder's fields by
 * id, and nulls them again in unbind. findRequiredView and findRequiredViewAsType throw if the id
 * is absent from source, so the row layout must contain all three views.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class PhonebookNumberAdapter$ViewHolder_ViewBinding<T extends PhonebookNumberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PhonebookNumberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.text_phone_number = Utils.findRequiredViewAsType(source, R.id.text_phone_number, "field 'text_phone_number'", TextView.class);
    target.text_number_type = Utils.findRequiredViewAsType(source, R.id.text_number_type, "field 'text_number_type'", TextView.class);
    // Kept as a plain View because the adapter only toggles its visibility.
    target.img_number_main = Utils.findRequiredView(source, R.id.img_number_main, "field 'img_number_main'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call always lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_phone_number = null;
    target.text_number_type = null;
    target.img_number_main = null;

    this.target = null;
  }
}
