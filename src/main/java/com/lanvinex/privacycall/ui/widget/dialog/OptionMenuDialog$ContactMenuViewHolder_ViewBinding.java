package com.lanvinex.privacycall.ui.widget.dialog;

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
 * Binds the four row views of ContactMenuViewHolder. Each one is required, so a row layout missing
 * divider, row_layout, icon or text fails at bind time, not later in getView.
 */
public class OptionMenuDialog$ContactMenuViewHolder_ViewBinding implements Unbinder {
  private OptionMenuDialog.ContactMenuViewHolder target;

  @UiThread
  public OptionMenuDialog$ContactMenuViewHolder_ViewBinding(OptionMenuDialog.ContactMenuViewHolder target, View source) {
    this.target = target;

    // divider stays a plain View, so it needs no cast.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'rowLayout'", ViewGroup.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // One unbind per binding. The target is nulled afterwards, so a repeat call throws instead
    // of clearing twice.
    OptionMenuDialog.ContactMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.rowLayout = null;
    target.icon = null;
    target.text = null;
  }
}
