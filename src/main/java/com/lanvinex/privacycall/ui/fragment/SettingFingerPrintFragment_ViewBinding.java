/*
 * Connects SettingFingerPrintFragment's view fields and click handlers to its inflated layout, and
 * later releases them. The constructor looks up each view by id, casts it to the field's type, and
 * attaches debouncing click listeners that call the fragment's @OnClick methods. unbind must run
 * exactly once, after which target and all stored view references are cleared.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingFingerPrintFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  public SettingFingerPrintFragment target;

  /**
   * The four clickable views are kept here only so that unbind can remove their listeners.
   */
  public View view2131296441;
  public View view2131296428;
  public View view2131296792;
  public View view2131296414;

  @UiThread
  public SettingFingerPrintFragment_ViewBinding(final SettingFingerPrintFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing
    // from source or the view has another type, so a layout change fails at bind time rather than
    // later as a null field.
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.layer_type_1 = Utils.findRequiredViewAsType(source, R.id.layer_type_1, "field 'layer_type_1'", LinearLayout.class);
    target.layer_each_text = Utils.findRequiredViewAsType(source, R.id.layer_each_text, "field 'layer_each_text'", LinearLayout.class);
    target.tv_middle_comment = Utils.findRequiredViewAsType(source, R.id.tv_middle_comment, "field 'tv_middle_comment'", TextView.class);
    // Looked up as a plain View first, so the same instance can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_use_finger_print, "field 'btn_use_finger_print' and method 'onClickUserFingerPrint'");
    target.btn_use_finger_print = Utils.castView(view, R.id.btn_use_finger_print, "field 'btn_use_finger_print'", Button.class);
    view2131296441 = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a double tap runs onClickUserFingerPrint once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserFingerPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist_finger_print, "field 'btn_regist_finger_print' and method 'onClickRegist_FingerPrint'");
    target.btn_regist_finger_print = Utils.castView(view, R.id.btn_regist_finger_print, "field 'btn_regist_finger_print'", Button.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegist_FingerPrint();
      }
    });
    // The whole switch row is clickable; its handler flips the preference by way of the switch.
    view = Utils.findRequiredView(source, R.id.layer_ft_switch, "field 'layer_ft_switch' and method 'onClickFingerPrintSwitch'");
    target.layer_ft_switch = Utils.castView(view, R.id.layer_ft_switch, "field 'layer_ft_switch'", RelativeLayout.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFingerPrintSwitch();
      }
    });
    // The switch itself gets no listener here; the fragment sets its checked-change listener in
    // initLayout and updateScreen.
    target.finger_print_switch = Utils.findRequiredViewAsType(source, R.id.finger_print_switch, "field 'finger_print_switch'", Switch.class);
    target.layer_type_2 = Utils.findRequiredViewAsType(source, R.id.layer_type_2, "field 'layer_type_2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_identify_target, "field 'btn_identify_target' and method 'onClickIdentifyTarget'");
    target.btn_identify_target = Utils.castView(view, R.id.btn_identify_target, "field 'btn_identify_target'", Button.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIdentifyTarget();
      }
    });
    target.layer_type_3 = Utils.findRequiredViewAsType(source, R.id.layer_type_3, "field 'layer_type_3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFingerPrintFragment target = this.target;
    // A second call throws instead of passing silently; target is cleared first so that this check
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.layer_type_1 = null;
    target.layer_each_text = null;
    target.tv_middle_comment = null;
    target.btn_use_finger_print = null;
    target.btn_regist_finger_print = null;
    target.layer_ft_switch = null;
    target.finger_print_switch = null;
    target.layer_type_2 = null;
    target.btn_identify_target = null;
    target.layer_type_3 = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // listeners.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
