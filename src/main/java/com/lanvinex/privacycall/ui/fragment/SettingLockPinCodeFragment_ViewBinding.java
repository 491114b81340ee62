/*
 * Looks up each of the fragment's view fields by id in the inflated source view, casts it to its
 * declared type, and hooks the negative and positive buttons to target.onClick through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind reverses this: it nulls every
 * bound field, removes both click listeners and forgets the target, so a second call throws
 * IllegalStateException.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.views.KeyboardView;

public class SettingLockPinCodeFragment_ViewBinding<T extends SettingLockPinCodeFragment> implements Unbinder {
  /**
   * Fragment being bound; null once unbind has run, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the negative button so unbind can remove its click listener.
   */
  private View view2131755406;

  /**
   * Holds the positive button for the same purpose.
   */
  private View view2131755407;

  @UiThread
  public SettingLockPinCodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.guide_text_2 = Utils.findRequiredViewAsType(source, R.id.guide_text_2, "field 'guide_text_2'", TextView.class);
    target.pincode_view = Utils.findRequiredViewAsType(source, R.id.pincode_view, "field 'pincode_view'", KeyboardView.class);
    // The button is looked up once as a plain View, kept for unbinding, cast into the field, then
    // given its click listener; a missing id fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.negative_btn, "field 'negative_btn' and method 'onClick'");
    target.negative_btn = Utils.castView(view, R.id.negative_btn, "field 'negative_btn'", Button.class);
    view2131755406 = view;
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
    target.layer_dim = Utils.findRequiredView(source, R.id.layer_dim, "field 'layer_dim'");
    target.selected_1 = Utils.findRequiredViewAsType(source, R.id.selected_1, "field 'selected_1'", TextView.class);
    target.selected_2 = Utils.findRequiredViewAsType(source, R.id.selected_2, "field 'selected_2'", TextView.class);
    target.selected_3 = Utils.findRequiredViewAsType(source, R.id.selected_3, "field 'selected_3'", TextView.class);
    target.selected_4 = Utils.findRequiredViewAsType(source, R.id.selected_4, "field 'selected_4'", TextView.class);
    target.layer_sel_3 = Utils.findRequiredViewAsType(source, R.id.layer_sel_3, "field 'layer_sel_3'", RelativeLayout.class);
    target.layer_sel_4 = Utils.findRequiredViewAsType(source, R.id.layer_sel_4, "field 'layer_sel_4'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guide_text_2 = null;
    target.pincode_view = null;
    target.negative_btn = null;
    target.positive_btn = null;
    target.layer_dim = null;
    target.selected_1 = null;
    target.selected_2 = null;
    target.selected_3 = null;
    target.selected_4 = null;
    target.layer_sel_3 = null;
    target.layer_sel_4 = null;

    // Removing the listeners stops the buttons from holding the fragment, which each listener
    // captured as target.
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;

    this.target = null;
  }
}
