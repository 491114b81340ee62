package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.digits.sdk.android.DigitsAuthButton;
import com.lanvinex.privacycall.R;

public class GuideLanvinexAppFragment_ViewBinding implements Unbinder {
  public GuideLanvinexAppFragment target;

  public View viewButtonNext;

  @UiThread
  public GuideLanvinexAppFragment_ViewBinding(final GuideLanvinexAppFragment target, View source) {
    this.target = target;

    View view;
    target.img_bg = Utils.findRequiredView(source, R.id.img_bg, "field 'img_bg'");
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_explain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'text_explain'", TextView.class);
    target.auth_button = Utils.findRequiredViewAsType(source, R.id.auth_button, "field 'auth_button'", DigitsAuthButton.class);
    view = Utils.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'onClickNextButton'");
    target.button_next = Utils.castView(view, R.id.button_next, "field 'button_next'", Button.class);
    viewButtonNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideLanvinexAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_bg = null;
    target.text_title = null;
    target.text_explain = null;
    target.auth_button = null;
    target.button_next = null;

    viewButtonNext.setOnClickListener(null);
    viewButtonNext = null;
  }
}
