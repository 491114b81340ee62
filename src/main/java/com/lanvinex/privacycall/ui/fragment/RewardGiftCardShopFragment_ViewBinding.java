/*
 * Binds RewardGiftCardShopFragment's list, empty view and info layer from an inflated layout. Each
 * is looked up as a required view of the expected type and stored in the fragment's field. unbind
 * nulls the three fields and may run only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardGiftCardShopFragment_ViewBinding implements Unbinder {
  public RewardGiftCardShopFragment target;

  @UiThread
  public RewardGiftCardShopFragment_ViewBinding(RewardGiftCardShopFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", RecyclerView.class);
    target.empty_list = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'empty_list'", LinearLayout.class);
    target.layer_info = Utils.findRequiredViewAsType(source, R.id.layer_info, "field 'layer_info'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardGiftCardShopFragment target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.empty_list = null;
    target.layer_info = null;
  }
}
