/*
 * Wires a CallRejectMessageView to its layout: each bound child is looked up by id and type and
 * stored in its field. The new-message and close views get debounced click listeners that call
 * onClickNewMessageButton and onClickCloseButton. unbind clears the fields and the listeners and
 * may run only once.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class CallRejectMessageView_ViewBinding<T extends CallRejectMessageView> implements Unbinder {
  protected T target;

  /**
   * The two click-wired views are kept here so unbind can remove their listeners after the
   * target's fields are set to null.
   */
  private View view2131755843;

  private View view2131755267;

  @UiThread
  public CallRejectMessageView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.parent_layer = Utils.findRequiredViewAsType(source, R.id.parent_layer, "field 'parent_layer'", RelativeLayout.class);
    target.main_layer = Utils.findRequiredViewAsType(source, R.id.main_layer, "field 'main_layer'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Found first as a plain View and then cast, so one instance carries both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_new_message, "field 'btn_new_message' and method 'onClickNewMessageButton'");
    target.btn_new_message = Utils.castView(view, R.id.btn_new_message, "field 'btn_new_message'", RelativeLayout.class);
    view2131755843 = view;
    // Debouncing ignores a second click that arrives before the listener re-enables itself, so a
    // double press fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewMessageButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickCloseButton'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
    view2131755267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws; CallRejectMessageView.releaseResourse calls unbind whenever its
    // unbinder is non-null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parent_layer = null;
    target.main_layer = null;
    target.recyclerview = null;
    target.btn_new_message = null;
    target.btn_close = null;

    // Removing the listeners stops these views from referencing the target after unbinding.
    view2131755843.setOnClickListener(null);
    view2131755843 = null;
    view2131755267.setOnClickListener(null);
    view2131755267 = null;

    this.target = null;
  }
}
