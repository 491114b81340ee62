/*
 * Connects AdFreeProDialog to its layout. The constructor finds the two text views and the done
 * button under the window's decor view, and unbind() reverses each step. The dialog's content view
 * must be set before construction, because a missing view or a view of the wrong type makes the
 * lookup throw.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class AdFreeProDialog_ViewBinding implements Unbinder {
  public AdFreeProDialog target;

  /**
   * Holds the done button so unbind() can remove its click listener.
   */
  public View view2131296402;

  @UiThread
  public AdFreeProDialog_ViewBinding(AdFreeProDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdFreeProDialog_ViewBinding(final AdFreeProDialog target, View source) {
    this.target = target;

    View view;
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
    target.txt_remain = Utils.findRequiredViewAsType(source, R.id.txt_remain, "field 'txt_remain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickBtnDone'");
    view2131296402 = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a fast double tap calls onClickBtnDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdFreeProDialog target = this.target;
    // A second unbind() throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_type = null;
    target.txt_remain = null;

    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
