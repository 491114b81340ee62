/*
 * Fills the three widget fields of a RewardSavingHistoryFragment by looking up their ids in the
 * given view, then clears them again on unbind. Construction fails if an id is missing or holds a
 * view of the wrong type, and unbind may succeed only once for each binding.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardSavingHistoryFragment_ViewBinding implements Unbinder {
  public RewardSavingHistoryFragment target;

  @UiThread
  public RewardSavingHistoryFragment_ViewBinding(RewardSavingHistoryFragment target, View source) {
    this.target = target;

    target.tv_current_point = Utils.findRequiredViewAsType(source, R.id.tv_current_point, "field 'tv_current_point'", TextView.class);
    target.empty_list = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'empty_list'", LinearLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardSavingHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.tv_current_point = null;
    target.empty_list = null;
    target.list_view = null;
  }
}
