/*
 * Fills an EmergencyFragment's view fields with views looked up by id in a root view, and sends
 * taps on the search-delete button to the fragment's onClickSearchCancel. The constructor sets
 * everything up; unbind later clears the fields and the listener, and it may only be called once.
 */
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

public class EmergencyFragment_ViewBinding implements Unbinder {
  public EmergencyFragment target;

  /**
   * Held so that unbind can remove the click listener from the same view.
   */
  public View viewSearchDelete;

  @UiThread
  public EmergencyFragment_ViewBinding(EmergencyFragment target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // One lookup serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'onClickSearchCancel'");
    target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
    viewSearchDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchCancel();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScroller.class);
    target.emptyList = Utils.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyFragment target = this.target;
    // The null target marks a completed unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.searchDelete = null;
    target.listView = null;
    target.fastScroller = null;
    target.emptyList = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewSearchDelete.setOnClickListener(null);
    viewSearchDelete = null;
  }
}
