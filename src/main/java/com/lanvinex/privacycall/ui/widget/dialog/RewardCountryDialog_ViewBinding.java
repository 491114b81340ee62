package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the dialog title and the country list. The rows are bound by the ViewHolder's own binding.
 */
public class RewardCountryDialog_ViewBinding implements Unbinder {
  private RewardCountryDialog target;

  @UiThread
  public RewardCountryDialog_ViewBinding(RewardCountryDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardCountryDialog_ViewBinding(RewardCountryDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.listview, "field 'list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardCountryDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.list_view = null;
  }
}
