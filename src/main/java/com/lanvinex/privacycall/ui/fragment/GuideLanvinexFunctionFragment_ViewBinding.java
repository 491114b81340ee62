/*
 * Binds the views of the GuideLanvinexFunctionFragment layout into the fragment's fields by id and
 * sends clicks on the next button to onClickNextButton. unbind reverses this and can run only once
 * per binding, because a second call throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class GuideLanvinexFunctionFragment_ViewBinding<T extends GuideLanvinexFunctionFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the next button so that unbind can detach its click listener after the target's field
   * has been cleared.
   */
  private View view2131755435;

  @UiThread
  public GuideLanvinexFunctionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.img_bg = Utils.findRequiredView(source, R.id.img_bg, "field 'img_bg'");
    // This view is looked up once as a plain View because it feeds both the button_next field and
    // the click handler, and the description names both uses in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'onClickNextButton'");
    target.button_next = Utils.castView(view, R.id.button_next, "field 'button_next'", Button.class);
    view2131755435 = view;
    // The listener passes the clicked view on to onClickNextButton, and DebouncingOnClickListener
    // drops repeated clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextButton(p0);
      }
    });
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_explain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'text_explain'", TextView.class);
    target.layer_caution = Utils.findRequiredViewAsType(source, R.id.layer_caution, "field 'layer_caution'", RelativeLayout.class);
    target.text_caution = Utils.findRequiredViewAsType(source, R.id.text_caution, "field 'text_caution'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_bg = null;
    target.button_next = null;
    target.text_title = null;
    target.text_explain = null;
    target.layer_caution = null;
    target.text_caution = null;

    view2131755435.setOnClickListener(null);
    view2131755435 = null;

    this.target = null;
  }
}
