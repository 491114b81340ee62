/*
 * Fills SettingRejectMessageFragment's view fields from the source layout, and sends clicks on the
 * bottom button to bottomButton and clicks on the select-all row to onClickSelectAll. The
 * constructor binds everything at once, while unbind undoes it: it nulls each field, removes both
 * click listeners and drops the target. A second unbind throws IllegalStateException.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingRejectMessageFragment_ViewBinding<T extends SettingRejectMessageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the bottom button's click listener.
   */
  private View view2131755272;

  /**
   * Kept so unbind can remove the select-all row's click listener.
   */
  private View view2131755402;

  @UiThread
  public SettingRejectMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the message names
    // the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layer_button = Utils.findRequiredViewAsType(source, R.id.layer_button, "field 'layer_button'", RelativeLayout.class);
    // The bottom button is looked up once, then cast, stored and given its click listener, so the
    // field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottom_button' and method 'bottomButton'");
    target.bottom_button = Utils.castView(view, R.id.bottom_button, "field 'bottom_button'", Button.class);
    view2131755272 = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main thread,
    // so a fast double tap runs bottomButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomButton(p0);
      }
    });
    target.input_view = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'input_view'", RelativeLayout.class);
    target.input_text = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'input_text'", EditText.class);
    target.list_layer = Utils.findRequiredViewAsType(source, R.id.list_layer, "field 'list_layer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all_layer, "field 'select_all_layer' and method 'onClickSelectAll'");
    target.select_all_layer = Utils.castView(view, R.id.select_all_layer, "field 'select_all_layer'", RelativeLayout.class);
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    target.checkbox = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.emptyList = Utils.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emtpy_text, "field 'emptyText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.layer_button = null;
    target.bottom_button = null;
    target.input_view = null;
    target.input_text = null;
    target.list_layer = null;
    target.select_all_layer = null;
    target.checkbox = null;
    target.emptyList = null;
    target.emptyText = null;

    // Removing the listeners stops these views from holding a reference to the fragment.
    view2131755272.setOnClickListener(null);
    view2131755272 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;

    this.target = null;
  }
}
