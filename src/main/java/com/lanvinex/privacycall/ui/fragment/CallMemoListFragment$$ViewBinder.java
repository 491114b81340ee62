package com.lanvinex.privacycall.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

/**
 * Butter Knife binder for CallMemoListFragment. Each findRequiredView throws if the layout lacks
 * that id, so every bound id must exist in fragment_callmemo_list.
 */
public class CallMemoListFragment$$ViewBinder<T extends CallMemoListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'onClickSearchCancel'");
    target.searchDelete = finder.castView(view, R.id.search_delete, "field 'searchDelete'");
    // Keeps the clear button so unbind can remove its listener even after target.searchDelete is
    // nulled.
    unbinder.searchDeleteView = view;
    // Butter Knife's debouncing listener drops a second click posted before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
    target.emptyList = view;
    view = finder.findRequiredView(source, R.id.emtpy_text, "field 'emtpyText'");
    target.emtpyText = finder.castView(view, R.id.emtpy_text, "field 'emtpyText'");
    view = finder.findRequiredView(source, R.id.guide, "field 'emptyGuide'");
    target.emptyGuide = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CallMemoListFragment> implements Unbinder {
    private T target;

    View searchDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.search = null;
      // Removing the listener keeps the button from holding a reference to the fragment.
      searchDeleteView.setOnClickListener(null);
      target.searchDelete = null;
      target.emptyList = null;
      target.emtpyText = null;
      target.emptyGuide = null;
    }
  }
}
