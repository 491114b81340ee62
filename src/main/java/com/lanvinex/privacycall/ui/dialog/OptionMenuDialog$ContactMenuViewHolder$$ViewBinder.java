package com.lanvinex.privacycall.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

/**
 * Binds the four row views of ContactMenuViewHolder. Each one is required, so a row layout missing
 * divider, row_layout, icon or text fails at bind time, not later in getView.
 */
public class OptionMenuDialog$ContactMenuViewHolder$$ViewBinder<T extends OptionMenuDialog.ContactMenuViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // divider stays a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.row_layout, "field 'rowLayout'");
    target.rowLayout = finder.castView(view, R.id.row_layout, "field 'rowLayout'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OptionMenuDialog.ContactMenuViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // One unbind per binding. The target is nulled afterwards, so a repeat call throws instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.divider = null;
      target.rowLayout = null;
      target.icon = null;
      target.text = null;
    }
  }
}
