/*
 * Binds the three SettingMenuView fields of a SettingAdsDevelFragment, sends each view's clicks to
 * its onclick method, and undoes both in unbind. Each view is found once, cast for its field and
 * kept in a private field so that unbind can clear its listener. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

public class SettingAdsDevelFragment_ViewBinding<T extends SettingAdsDevelFragment> implements Unbinder {
  protected T target;

  private View view2131755534;

  private View view2131755535;

  private View view2131755536;

  @UiThread
  public SettingAdsDevelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fb, "field 'btn_fb' and method 'onclickFB'");
    // castView throws if the view found for the id is not a SettingMenuView, and the field name in
    // the string appears in that error.
    target.btn_fb = Utils.castView(view, R.id.fb, "field 'btn_fb'", SettingMenuView.class);
    view2131755534 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so one quick double tap flips the switch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickFB(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am, "field 'btn_am' and method 'onclickAM'");
    target.btn_am = Utils.castView(view, R.id.am, "field 'btn_am'", SettingMenuView.class);
    view2131755535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickAM(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv, "field 'btn_mv' and method 'onclickMV'");
    target.btn_mv = Utils.castView(view, R.id.mv, "field 'btn_mv'", SettingMenuView.class);
    view2131755536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickMV(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The check runs before any field is touched, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_fb = null;
    target.btn_am = null;
    target.btn_mv = null;

    // Listeners are cleared before the saved views are dropped, releasing the listeners that
    // capture target.
    view2131755534.setOnClickListener(null);
    view2131755534 = null;
    view2131755535.setOnClickListener(null);
    view2131755535 = null;
    view2131755536.setOnClickListener(null);
    view2131755536 = null;

    this.target = null;
  }
}
