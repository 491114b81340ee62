/*
 * Connects RewardShopProductListFragment's three view fields to the views in the given layout, and
 * clears them again in unbind.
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

public class RewardShopProductListFragment_ViewBinding implements Unbinder {
    public RewardShopProductListFragment target;

    @UiThread
    public RewardShopProductListFragment_ViewBinding(RewardShopProductListFragment target, View view) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has a
        // different type, so the layout must contain all three views.
        target.gridView = Utils.findRequiredViewAsType(view, R.id.gridview, "field 'gridView'", RecyclerView.class);
        target.empty_list = Utils.findRequiredViewAsType(view, R.id.empty_list, "field 'empty_list'", LinearLayout.class);
        target.layer_info = Utils.findRequiredViewAsType(view, R.id.layer_info, "field 'layer_info'", RelativeLayout.class);
    }



    @CallSuper
    @Override
    public void unbind() {
        RewardShopProductListFragment target = this.target;
        // unbind may run only once. A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.empty_list = null;
        target.layer_info = null;
    }
}
