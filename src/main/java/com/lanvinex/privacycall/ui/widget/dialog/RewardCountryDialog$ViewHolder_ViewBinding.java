/*
 * Binds the background layer, country icon and label of one RewardCountryDialog list row to the
 * holder's fields, and clears them again on unbind().
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardCountryDialog$ViewHolder_ViewBinding implements Unbinder {
  public RewardCountryDialog.ViewHolder target;

  /**
   * Looks views up under the row's own view, so each holder gets the views of its own row; a
   * missing or mistyped view fails at once.
   */
  @UiThread
  public RewardCountryDialog$ViewHolder_ViewBinding(RewardCountryDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.layer_bg = Utils.findRequiredViewAsType(source, R.id.layer_bg, "field 'layer_bg'", RelativeLayout.class);
    target.iv_country = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'iv_country'", ImageView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardCountryDialog.ViewHolder target = this.target;
    // A second unbind() throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_bg = null;
    target.iv_country = null;
    target.tv_text = null;
  }
}
