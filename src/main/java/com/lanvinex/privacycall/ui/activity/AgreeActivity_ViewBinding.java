package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the terms text and routes the start button to start(View).
 */
public class AgreeActivity_ViewBinding implements Unbinder {
  private AgreeActivity target;

  private View viewBtnStart;

  @UiThread
  public AgreeActivity_ViewBinding(AgreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreeActivity_ViewBinding(final AgreeActivity target, View source) {
    this.target = target;

    View view;
    target.serviceTermsText = Utils.findRequiredViewAsType(source, R.id.service_terms_text, "field 'serviceTermsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'start'");
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceTermsText = null;

    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
