/*
 * Connects the detail-row holder of the nested history adapter to its three TextViews by id, and
 * later disconnects them. The constructor finds tv_cash, tv_contents and tv_date in the detail row
 * view and stores them on the holder. unbind forgets the holder before nulling those fields, so
 * calling it a second time throws IllegalStateException.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardSavingHistoryAdapter$RewardDetailSaveHistoryAdapter$DetailHistoryViewHolder_ViewBinding implements Unbinder {
  public RewardSavingHistoryAdapter.RewardDetailSaveHistoryAdapter.DetailHistoryViewHolder target;

  @UiThread
  public RewardSavingHistoryAdapter$RewardDetailSaveHistoryAdapter$DetailHistoryViewHolder_ViewBinding(
      RewardSavingHistoryAdapter.RewardDetailSaveHistoryAdapter.DetailHistoryViewHolder target,
      View source) {
    this.target = target;

    // These ids also exist in the outer history row, but the lookup searches only below source, so
    // it resolves to the views of this detail row.
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.tv_contents = Utils.findRequiredViewAsType(source, R.id.tv_contents, "field 'tv_contents'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardSavingHistoryAdapter.RewardDetailSaveHistoryAdapter.DetailHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cash = null;
    target.tv_contents = null;
    target.tv_date = null;
  }
}
