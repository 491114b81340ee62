package com.lanvinex.privacycall.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the six required views of a call memo delete row. A missing id or an uncastable view
 * throws during bind, with the quoted field name in the message.
 */
public class CallMemoDeleteViewHolder_ViewBinding<T extends CallMemoDeleteViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CallMemoDeleteViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'rowLayout'", ViewGroup.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.memo = Utils.findRequiredViewAsType(source, R.id.memo, "field 'memo'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // The field is declared as View, so it is stored without a cast and any view type is accepted.
    target.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rowLayout = null;
    target.name = null;
    target.memo = null;
    target.date = null;
    target.check = null;
    target.checkbox = null;

    this.target = null;
  }
}
