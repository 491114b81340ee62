/*
 * Copies views from an inflated fragment layout into the target fragment's fields and sends clicks
 * on the negative and positive buttons to the fragment's single onClick. unbind undoes this. The
 * constructor must run with the fragment's root view before any of those fields are read. unbind
 * empties the fields, detaches both click listeners and drops the target, so a second call throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingLockCallButtonFragment_ViewBinding<T extends SettingLockCallButtonFragment> implements Unbinder {
  /**
   * Set by the constructor and read by unbind; it becomes null once unbind has run, and that null
   * is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the negative button so unbind can remove its click listener without going through the
   * target's fields, which it has already emptied.
   */
  private View view2131755406;

  /**
   * Holds the positive button for the same reason as view2131755406.
   */
  private View view2131755407;

  @UiThread
  public SettingLockCallButtonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wrong_text = Utils.findRequiredViewAsType(source, R.id.wrong_text, "field 'wrong_text'", TextView.class);
    target.guide_text_1 = Utils.findRequiredViewAsType(source, R.id.guide_text_1, "field 'guide_text_1'", TextView.class);
    target.guide_text_2 = Utils.findRequiredViewAsType(source, R.id.guide_text_2, "field 'guide_text_2'", TextView.class);
    // A required lookup fails when the id is absent, so a layout without either button cannot be
    // bound at all.
    view = Utils.findRequiredView(source, R.id.negative_btn, "field 'negative_btn' and method 'onClick'");
    target.negative_btn = Utils.castView(view, R.id.negative_btn, "field 'negative_btn'", Button.class);
    view2131755406 = view;
    // Both buttons share one handler, so the fragment's onClick must tell them apart by the View
    // it receives.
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
    target.touch_layout = Utils.findRequiredViewAsType(source, R.id.touch_layout, "field 'touch_layout'", RelativeLayout.class);
    target.dir_top = Utils.findRequiredViewAsType(source, R.id.direction_top, "field 'dir_top'", ImageView.class);
    target.dir_bottom = Utils.findRequiredViewAsType(source, R.id.direction_bottom, "field 'dir_bottom'", ImageView.class);
    target.dir_left = Utils.findRequiredViewAsType(source, R.id.direction_left, "field 'dir_left'", ImageView.class);
    target.dir_right = Utils.findRequiredViewAsType(source, R.id.direction_right, "field 'dir_right'", ImageView.class);
    target.accept_btn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'accept_btn'", ImageView.class);
    target.effect_touch = Utils.findRequiredViewAsType(source, R.id.effect_touch, "field 'effect_touch'", ImageView.class);
    target.btn_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_1'", ImageView.class);
    target.btn_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn_2'", ImageView.class);
    // layer_dim is kept as a plain View, so no cast is checked for it.
    target.layer_dim = Utils.findRequiredView(source, R.id.layer_dim, "field 'layer_dim'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wrong_text = null;
    target.guide_text_1 = null;
    target.guide_text_2 = null;
    target.negative_btn = null;
    target.positive_btn = null;
    target.touch_layout = null;
    target.dir_top = null;
    target.dir_bottom = null;
    target.dir_left = null;
    target.dir_right = null;
    target.accept_btn = null;
    target.effect_touch = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.layer_dim = null;

    // Removing the listeners stops the buttons from holding anonymous listeners that still
    // reference the fragment.
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;

    this.target = null;
  }
}
