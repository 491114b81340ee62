package com.lanvinex.privacycall.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

/**
 * Binds the six required views of a detail delete row. A missing id, or a view that cannot be cast
 * to the field type, throws during bind.
 */
public class CallMemoDetailDeleteViewHolder$$ViewBinder<T extends CallMemoDetailDeleteViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.row_layout, "field 'rowLayout'");
    target.rowLayout = finder.castView(view, R.id.row_layout, "field 'rowLayout'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.memo, "field 'memo'");
    target.memo = finder.castView(view, R.id.memo, "field 'memo'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    // check is cast to ImageView here. divider below is a plain View and is stored without a cast.
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CallMemoDetailDeleteViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing every field lets the holder release its row views.
      target.rowLayout = null;
      target.duration = null;
      target.date = null;
      target.memo = null;
      target.check = null;
      target.divider = null;
    }
  }
}
