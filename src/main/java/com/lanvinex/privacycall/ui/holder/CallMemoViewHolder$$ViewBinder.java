package com.lanvinex.privacycall.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class CallMemoViewHolder$$ViewBinder<T extends CallMemoViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required view must exist in the layout and match its field type, or binding fails here.
    // The message names the field.
    view = finder.findRequiredView(source, R.id.row_layout, "field 'rowLayout'");
    target.rowLayout = finder.castView(view, R.id.row_layout, "field 'rowLayout'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.memo, "field 'memo'");
    target.memo = finder.castView(view, R.id.memo, "field 'memo'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    // 'more' is declared as a plain View, so no cast is needed.
    target.more = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CallMemoViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Bindings can be cleared only once; a second unbind() throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Nulls every bound field so the holder stops referencing the row's views.
      target.rowLayout = null;
      target.name = null;
      target.memo = null;
      target.date = null;
      target.more = null;
    }
  }
}
