/*
 * Connects SettingRewardWithDrawFragment to its layout. The constructor finds each required view,
 * stores the check boxes, the input and the underline in the fragment's fields, and attaches click
 * listeners that forward to onClickCheckBox, onClickCancel or onClickDone. unbind reverses this:
 * it clears the fragment's fields and removes every listener it installed. It can run only once
 * per binding.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingRewardWithDrawFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  public SettingRewardWithDrawFragment target;

  /**
   * Each of these fields holds one view that received a click listener, so that unbind can detach
   * that listener and drop the reference.
   */
  public View view2131296569;

  public View view2131296727;

  public View view2131296730;

  public View view2131296731;

  public View view2131296732;

  public View view2131296733;

  public View view2131296397;

  public View view2131296402;

  /**
   * Each lookup fails if the view is missing from source. The description string names the field
   * or method that needed it, to make the failure message clear.
   */
  @UiThread
  public SettingRewardWithDrawFragment_ViewBinding(final SettingRewardWithDrawFragment target,
      View source) {
    this.target = target;

    View view;
    target.check_1 = Utils.findRequiredViewAsType(source, R.id.check_1, "field 'check_1'", CheckBox.class);
    target.check_2 = Utils.findRequiredViewAsType(source, R.id.check_2, "field 'check_2'", CheckBox.class);
    target.check_3 = Utils.findRequiredViewAsType(source, R.id.check_3, "field 'check_3'", CheckBox.class);
    target.check_4 = Utils.findRequiredViewAsType(source, R.id.check_4, "field 'check_4'", CheckBox.class);
    target.check_5 = Utils.findRequiredViewAsType(source, R.id.check_5, "field 'check_5'", CheckBox.class);
    // et_input is both a bound field and a click source, so it is looked up once, cast for the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'et_input' and method 'onClickCheckBox'");
    target.et_input = Utils.castView(view, R.id.et_input, "field 'et_input'", EditText.class);
    view2131296569 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCheckBox(clicked);
      }
    });
    target.iv_underline = Utils.findRequiredViewAsType(source, R.id.iv_underline, "field 'iv_underline'", ImageView.class);
    // All five layers route to the same method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.layer_1, "method 'onClickCheckBox'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCheckBox(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_2, "method 'onClickCheckBox'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCheckBox(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_3, "method 'onClickCheckBox'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCheckBox(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_4, "method 'onClickCheckBox'");
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCheckBox(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_5, "method 'onClickCheckBox'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCheckBox(clicked);
      }
    });
    // The cancel and done buttons each forward to their own method, without passing the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRewardWithDrawFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check_1 = null;
    target.check_2 = null;
    target.check_3 = null;
    target.check_4 = null;
    target.check_5 = null;
    target.et_input = null;
    target.iv_underline = null;

    // Listeners are removed as well as references, so the views no longer call back into the
    // fragment.
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
