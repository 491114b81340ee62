/*
 * Binds LockWhisperView's annotated fields to the views in its inflated layout and attaches click
 * handlers for the close and keyboard buttons; unbind undoes all of it. unbind may run only once
 * per binding, since a second call throws.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class LockWhisperView_ViewBinding<T extends LockWhisperView> implements Unbinder {
  protected T target;

  /**
   * The two buttons' views are kept so unbind can remove their click listeners.
   */
  private View view2131755267;

  private View view2131755873;

  @UiThread
  public LockWhisperView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, and the quoted text names the field
    // or method in that error.
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.select_1 = Utils.findRequiredViewAsType(source, R.id.select_1, "field 'select_1'", TextView.class);
    target.select_2 = Utils.findRequiredViewAsType(source, R.id.select_2, "field 'select_2'", TextView.class);
    target.select_3 = Utils.findRequiredViewAsType(source, R.id.select_3, "field 'select_3'", TextView.class);
    target.select_4 = Utils.findRequiredViewAsType(source, R.id.select_4, "field 'select_4'", TextView.class);
    target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", EditText.class);
    target.txt_comments = Utils.findRequiredViewAsType(source, R.id.txt_comments, "field 'txt_comments'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickBtnClose'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
    view2131755267 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, then forwards the
    // click to the view's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_keyboard, "field 'btn_keyboard' and method 'onClickBtnKeyboard'");
    target.btn_keyboard = Utils.castView(view, R.id.btn_keyboard, "field 'btn_keyboard'", ImageButton.class);
    view2131755873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnKeyboard();
      }
    });
    target.layer_setting = Utils.findRequiredViewAsType(source, R.id.layer_setting, "field 'layer_setting'", LinearLayout.class);
    target.wrong_bg = Utils.findRequiredView(source, R.id.wrong_bg, "field 'wrong_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field on the target is cleared, so code that runs after unbind sees null views.
    target.view_bg = null;
    target.select_1 = null;
    target.select_2 = null;
    target.select_3 = null;
    target.select_4 = null;
    target.input_password = null;
    target.txt_comments = null;
    target.btn_close = null;
    target.btn_keyboard = null;
    target.layer_setting = null;
    target.wrong_bg = null;

    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755873.setOnClickListener(null);
    view2131755873 = null;

    this.target = null;
  }
}
