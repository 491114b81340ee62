/*
 * Binds SettingLockButtonFragment's view fields to the views found by ID under a source view, and
 * sends clicks on the two bottom buttons to the fragment's onClick. The constructor runs on the UI
 * thread once the layout exists. unbind clears every field and both listeners, and a second call
 * throws IllegalStateException.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.ButtonView;

public class SettingLockButtonFragment_ViewBinding<T extends SettingLockButtonFragment> implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a repeated call.
   */
  protected T target;

  /**
   * The positive button, kept so unbind can remove its click listener.
   */
  private View view2131755407;

  /**
   * The negative button, kept so unbind can remove its click listener.
   */
  private View view2131755406;

  @UiThread
  public SettingLockButtonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the ID is missing or the view has another
    // type, so a layout mismatch fails at bind time.
    target.wrong_text = Utils.findRequiredViewAsType(source, R.id.wrong_text, "field 'wrong_text'", TextView.class);
    target.guide_text_1 = Utils.findRequiredViewAsType(source, R.id.guide_text_1, "field 'guide_text_1'", TextView.class);
    target.guide_text_2 = Utils.findRequiredViewAsType(source, R.id.guide_text_2, "field 'guide_text_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.negative_btn, "field 'negative_btn' and method 'onClick'");
    target.negative_btn = Utils.castView(view, R.id.negative_btn, "field 'negative_btn'", Button.class);
    view2131755406 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_btn, "field 'positive_btn' and method 'onClick'");
    target.positive_btn = Utils.castView(view, R.id.positive_btn, "field 'positive_btn'", Button.class);
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.button_lock = Utils.findRequiredViewAsType(source, R.id.button_lock, "field 'button_lock'", ButtonView.class);
    target.btn_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_1'", ImageView.class);
    target.btn_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn_2'", ImageView.class);
    // layer_dim, previewLayout and buttonLayout are plain View fields, so no cast is needed.
    target.layer_dim = Utils.findRequiredView(source, R.id.layer_dim, "field 'layer_dim'");
    target.previewLayout = Utils.findRequiredView(source, R.id.preview_layout, "field 'previewLayout'");
    target.buttonLayout = Utils.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.tv_guide_num_1 = Utils.findRequiredViewAsType(source, R.id.tv_guide_num_1, "field 'tv_guide_num_1'", TextView.class);
    target.tv_guide_num_2 = Utils.findRequiredViewAsType(source, R.id.tv_guide_num_2, "field 'tv_guide_num_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wrong_text = null;
    target.guide_text_1 = null;
    target.guide_text_2 = null;
    target.negative_btn = null;
    target.positive_btn = null;
    target.button_lock = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.layer_dim = null;
    target.previewLayout = null;
    target.buttonLayout = null;
    target.tv_guide_num_1 = null;
    target.tv_guide_num_2 = null;

    // Listeners are removed through the saved views because the matching fields on target are
    // already null.
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;

    this.target = null;
  }
}
