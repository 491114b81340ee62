package com.lanvinex.privacycall.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

/**
 * Binds the five required views of a detail row. A missing id or an uncastable view throws during
 * bind, with the quoted field name in the message.
 */
public class CallMemoDetailViewHolder$$ViewBinder<T extends CallMemoDetailViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.row_layout, "field 'rowLayout'");
    target.rowLayout = finder.castView(view, R.id.row_layout, "field 'rowLayout'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.memo, "field 'memo'");
    target.memo = finder.castView(view, R.id.memo, "field 'memo'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is declared as View and needs no cast.
    target.divider = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CallMemoDetailViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind is allowed once. The cleared target makes a repeat call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rowLayout = null;
      target.date = null;
      target.duration = null;
      target.memo = null;
      target.divider = null;
    }
  }
}
