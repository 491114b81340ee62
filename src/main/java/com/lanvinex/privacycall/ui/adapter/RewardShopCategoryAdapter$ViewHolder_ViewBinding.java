/*
 * Wires the seven view fields of a category row holder to the views in an inflated item layout,
 * and clears them again on unbind. The constructor looks up each view by id and casts it to the
 * field's type, and unbind nulls the fields. Each binding object can be unbound only once.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.NoneScrollableGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

public class RewardShopCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value means the bindings were already cleared.
   */
  public RewardShopCategoryAdapter.ViewHolder target;

  @UiThread
  public RewardShopCategoryAdapter$ViewHolder_ViewBinding(RewardShopCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has a different type.
    target.layer_main = Utils.findRequiredViewAsType(source, R.id.layer_main, "field 'layer_main'", RelativeLayout.class);
    target.layer_parent = Utils.findRequiredViewAsType(source, R.id.layer_parent, "field 'layer_parent'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_ico = Utils.findRequiredViewAsType(source, R.id.img_ico, "field 'img_ico'", SimpleDraweeView.class);
    target.btn_expand = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'btn_expand'", ImageView.class);
    target.layer_expand = Utils.findRequiredViewAsType(source, R.id.layer_expand, "field 'layer_expand'", ExpandableLinearLayout.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", NoneScrollableGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardShopCategoryAdapter.ViewHolder target = this.target;
    // A second unbind call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_main = null;
    target.layer_parent = null;
    target.tv_name = null;
    target.img_ico = null;
    target.btn_expand = null;
    target.layer_expand = null;
    target.grid_view = null;
  }
}
