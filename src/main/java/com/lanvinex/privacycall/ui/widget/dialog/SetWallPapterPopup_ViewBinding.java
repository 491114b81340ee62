/*
 * Connects SetWallPapterPopup's view fields and click handlers to its inflated layout, and undoes
 * that on unbind. The constructor looks up each id under the given root, failing if any is absent,
 * and assigns the fields. It hooks debounced click listeners on the close button and the
 * view_set_theme_dlg view to onClickClose and onClickView. unbind() nulls those fields and
 * listeners and may run only once.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SetWallPapterPopup_ViewBinding implements Unbinder {
  public SetWallPapterPopup target;

  /**
   * Kept so unbind can remove the listeners attached here.
   */
  public View btnCloseView;
  public View viewSetThemeDlg;

  @UiThread
  public SetWallPapterPopup_ViewBinding(SetWallPapterPopup target) {
    // Uses the dialog's window decor view as the root, so the popup must call setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWallPapterPopup_ViewBinding(final SetWallPapterPopup target, View source) {
    this.target = target;

    View view;
    target.layer_popup = Utils.findRequiredViewAsType(source, R.id.layer_popup, "field 'layer_popup'", LinearLayout.class);
    target.layer_ad = Utils.findRequiredViewAsType(source, R.id.layer_ad, "field 'layer_ad'", RelativeLayout.class);
    target.layer_effect = Utils.findRequiredViewAsType(source, R.id.layer_effect, "field 'layer_effect'", RelativeLayout.class);
    target.layer_ad_view = Utils.findRequiredViewAsType(source, R.id.layer_ad_view, "field 'layer_ad_view'", RelativeLayout.class);
    target.effect_view = Utils.findRequiredView(source, R.id.effect_view, "field 'effect_view'");
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // btn_close is both a field and a click source, so it is looked up once as a plain View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickClose'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
    btnCloseView = view;
    // The debounced listener drops further taps until the main thread re-enables clicks, so a
    // quick double tap reaches onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_set_theme_dlg, "method 'onClickView'");
    viewSetThemeDlg = view;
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
    SetWallPapterPopup target = this.target;
    // A second unbind throws. The popup clears its Unbinder reference after calling it, so it
    // unbinds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_popup = null;
    target.layer_ad = null;
    target.layer_effect = null;
    target.layer_ad_view = null;
    target.effect_view = null;
    target.txt_title = null;
    target.btn_close = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    viewSetThemeDlg.setOnClickListener(null);
    viewSetThemeDlg = null;
  }
}
