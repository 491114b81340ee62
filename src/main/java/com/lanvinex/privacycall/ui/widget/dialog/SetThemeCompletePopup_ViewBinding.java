/*
 * Binds SetThemeCompletePopup's view fields and its background click to the inflated layout, and
 * clears them again on unbind. The constructor looks up each id under source and throws if a view
 * is missing or has the wrong type. unbind nulls the fields and removes the click listener, and it
 * may run only once.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SetThemeCompletePopup_ViewBinding<T extends SetThemeCompletePopup> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View viewSetThemeDlg;

  @UiThread
  public SetThemeCompletePopup_ViewBinding(final T target, View source) {
    this.target = target;

    target.layer_popup = Utils.findRequiredViewAsType(source, R.id.layer_popup, "field 'layer_popup'", LinearLayout.class);
    target.layer_ad = Utils.findRequiredViewAsType(source, R.id.layer_ad, "field 'layer_ad'", RelativeLayout.class);
    target.layer_effect = Utils.findRequiredViewAsType(source, R.id.layer_effect, "field 'layer_effect'", RelativeLayout.class);
    target.layer_ad_view = Utils.findRequiredViewAsType(source, R.id.layer_ad_view, "field 'layer_ad_view'", RelativeLayout.class);
    target.effect_view = Utils.findRequiredView(source, R.id.effect_view, "field 'effect_view'");
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_set_theme_dlg, "method 'onClickView'");
    viewSetThemeDlg = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // calls onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws; SetThemeCompletePopup avoids this by nulling its Unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layer_popup = null;
    target.layer_ad = null;
    target.layer_effect = null;
    target.layer_ad_view = null;
    target.effect_view = null;
    target.txt_title = null;

    viewSetThemeDlg.setOnClickListener(null);
    viewSetThemeDlg = null;

    this.target = null;
  }
}
