package com.lanvinex.privacycall.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class CallMemoDeleteFragment$$ViewBinder<T extends CallMemoDeleteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so the layout must supply
    // every bound view.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (RecyclerView) finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
    target.emptyList = view;
    view = finder.findRequiredView(source, R.id.emtpy_text, "field 'emtpyText'");
    target.emtpyText = (TextView) finder.castView(view, R.id.emtpy_text, "field 'emtpyText'");
    view = finder.findRequiredView(source, R.id.select_all_check, "field 'selectAll'");
    target.selectAll = (ImageView) finder.castView(view, R.id.select_all_check, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClickDelete'");
    target.delete = (Button) finder.castView(view, R.id.delete, "field 'delete'");
    // Kept so unbind can detach the listener. The delete field itself is nulled on the target.
    unbinder.deleteView = view;
    // The debouncing listener guards against rapid repeated clicks running the handler more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // select_all has no field, only a click handler. Its view is held just so unbind can remove
    // the listener.
    view = finder.findRequiredView(source, R.id.select_all, "method 'onClickSelectAll'");
    unbinder.selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CallMemoDeleteFragment> implements Unbinder {
    private T target;

    View deleteView;

    View selectAllView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is an error. The target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.emptyList = null;
      target.emtpyText = null;
      target.selectAll = null;
      // Listeners are removed so the views stop holding references to the fragment.
      deleteView.setOnClickListener(null);
      target.delete = null;
      selectAllView.setOnClickListener(null);
    }
  }
}
