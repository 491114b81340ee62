package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Butter Knife binder for CallMemoListFragment. Each findRequiredView throws if the layout lacks
 * that id, so every bound id must exist in fragment_callmemo_list.
 */
public class CallMemoListFragment_ViewBinding implements Unbinder {
  public CallMemoListFragment target;

  public View viewSearchDelete;

  @UiThread
  public CallMemoListFragment_ViewBinding(final CallMemoListFragment target, View source) {
    this.target = target;

    View view;
    target.emptyGuide = Utils.findRequiredView(source, R.id.guide, "field 'emptyGuide'");
    target.emptyList = Utils.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
    target.emtpyText = Utils.findRequiredViewAsType(source, R.id.emtpy_text, "field 'emtpyText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'onClickSearchCancel'");
    target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
    viewSearchDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallMemoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyGuide = null;
    target.emptyList = null;
    target.emtpyText = null;
    target.listView = null;
    target.search = null;
    target.searchDelete = null;

    viewSearchDelete.setOnClickListener(null);
    viewSearchDelete = null;
  }
}
