/*
 * Attaches a debounced click listener to the dialog's btn_close view that calls clickBtnClose, and
 * keeps that view so unbind can remove the listener.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class InAppCompleteDailog_ViewBinding implements Unbinder {
  public InAppCompleteDailog target;

  public View view2131296398;

  @UiThread
  public InAppCompleteDailog_ViewBinding(InAppCompleteDailog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InAppCompleteDailog_ViewBinding(final InAppCompleteDailog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickBtnClose'");
    view2131296398 = view;
    // DebouncingOnClickListener ignores clicks that repeat in quick succession, so a rapid double
    // tap reaches clickBtnClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;
  }
}
