/*
 * Binds HelpUpdateCallButtonActivity's close and detail buttons into its fields and routes their
 * clicks, each passing the clicked view, to onClickClose and onClickDetail. The views are also
 * held here, so unbind can detach both listeners after nulling the activity's fields.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class HelpUpdateCallButtonActivity_ViewBinding implements Unbinder {
  public HelpUpdateCallButtonActivity target;

  public View btnCloseView;
  public View btnDetailView;

  @UiThread
  public HelpUpdateCallButtonActivity_ViewBinding(HelpUpdateCallButtonActivity target) {
    // The decor-view lookup requires the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpUpdateCallButtonActivity_ViewBinding(final HelpUpdateCallButtonActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if btn_close is absent from the layout. Binding it first or second does
    // not matter, since the two buttons are independent.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickClose'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btn_detail' and method 'onClickDetail'");
    target.btn_detail = Utils.castView(view, R.id.btn_detail, "field 'btn_detail'", Button.class);
    btnDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetail(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpUpdateCallButtonActivity target = this.target;
    // After the first unbind target is null, so any later call throws rather than touching the
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_close = null;
    target.btn_detail = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
  }
}
