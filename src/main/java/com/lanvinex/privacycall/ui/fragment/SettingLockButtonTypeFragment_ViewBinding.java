/*
 * Binds the three button-type rows of SettingLockButtonTypeFragment to its fields and sends clicks
 * on any row to onClickButtonType. That method receives the clicked view, so it can tell the rows
 * apart by ID. unbind clears the fields, removes all three listeners and nulls target, so a second
 * call throws IllegalStateException.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingLockButtonTypeFragment_ViewBinding<T extends SettingLockButtonTypeFragment> implements Unbinder {
  protected T target;

  /**
   * The three saved row views let unbind remove the listeners after target's fields are cleared.
   */
  private View view2131755418;

  private View view2131755419;

  private View view2131755420;

  @UiThread
  public SettingLockButtonTypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each row is looked up, then cast to RelativeLayout. The lookup throws IllegalStateException
    // naming the field if the layout lacks the ID or holds another view type.
    view = Utils.findRequiredView(source, R.id.button_type_1, "field 'button_type_1' and method 'onClickButtonType'");
    target.button_type_1 = Utils.castView(view, R.id.button_type_1, "field 'button_type_1'", RelativeLayout.class);
    view2131755418 = view;
    // Debounced, so rapid repeated taps reach onClickButtonType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_type_2, "field 'button_type_2' and method 'onClickButtonType'");
    target.button_type_2 = Utils.castView(view, R.id.button_type_2, "field 'button_type_2'", RelativeLayout.class);
    view2131755419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_type_3, "field 'button_type_3' and method 'onClickButtonType'");
    target.button_type_3 = Utils.castView(view, R.id.button_type_3, "field 'button_type_3'", RelativeLayout.class);
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonType(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button_type_1 = null;
    target.button_type_2 = null;
    target.button_type_3 = null;

    view2131755418.setOnClickListener(null);
    view2131755418 = null;
    view2131755419.setOnClickListener(null);
    view2131755419 = null;
    view2131755420.setOnClickListener(null);
    view2131755420 = null;

    this.target = null;
  }
}
