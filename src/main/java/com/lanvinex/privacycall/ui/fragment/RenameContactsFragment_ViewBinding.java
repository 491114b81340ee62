package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.pnikosis.materialishprogress.ProgressWheel;

public class RenameContactsFragment_ViewBinding implements Unbinder {
  public RenameContactsFragment target;

  public View viewSearchCancel;
  public View viewVisibleAll;

  @UiThread
  public RenameContactsFragment_ViewBinding(final RenameContactsFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScroller.class);
    target.emptyList = Utils.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.searchDelete = Utils.findRequiredViewAsType(source, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onClickSearchCancel'");
    viewSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.visible_all, "method 'onClickVisibleAll'");
    viewVisibleAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisibleAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.fastScroller = null;
    target.emptyList = null;
    target.search = null;
    target.searchDelete = null;
    target.progressWheel = null;

    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewVisibleAll.setOnClickListener(null);
    viewVisibleAll = null;
  }
}
