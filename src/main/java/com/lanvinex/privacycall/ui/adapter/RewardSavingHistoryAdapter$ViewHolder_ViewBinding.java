/*
 * Wires the seven views of one saving-history row to the fields of
 * RewardSavingHistoryAdapter.ViewHolder and clears them again on unbind. The constructor resolves
 * each id within the row view and casts it to the field type. The seven views are the clickable
 * parent layout, the arrow image, three text views, the expandable section and the nested
 * RecyclerView. unbind takes the holder and drops this binding's reference before nulling every
 * field, so a second call throws IllegalStateException.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

public class RewardSavingHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RewardSavingHistoryAdapter.ViewHolder target;

  @UiThread
  public RewardSavingHistoryAdapter$ViewHolder_ViewBinding(RewardSavingHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layer_parent = Utils.findRequiredViewAsType(source, R.id.layer_parent, "field 'layer_parent'", RelativeLayout.class);
    target.iv_expand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'iv_expand'", ImageView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.tv_contents = Utils.findRequiredViewAsType(source, R.id.tv_contents, "field 'tv_contents'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // The view under this id must be an ExpandableLinearLayout from the expandablelayout library;
    // any other class fails this typed lookup.
    target.layer_expand = Utils.findRequiredViewAsType(source, R.id.layer_expand, "field 'layer_expand'", ExpandableLinearLayout.class);
    // The nested list that shows an entry's detail items; its layout manager and adapter are set
    // on every bind, not here.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardSavingHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_parent = null;
    target.iv_expand = null;
    target.tv_cash = null;
    target.tv_contents = null;
    target.tv_date = null;
    target.layer_expand = null;
    target.list_view = null;
  }
}
