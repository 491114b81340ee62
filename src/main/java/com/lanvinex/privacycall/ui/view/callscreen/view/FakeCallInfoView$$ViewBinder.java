/*
 * Binds FakeCallInfoView's five views from its inflated layout and nulls them again on unbind.
 * bind looks up each id and casts it where the field needs a subtype.
 */
package com.lanvinex.privacycall.ui.view.callscreen.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class FakeCallInfoView$$ViewBinder<T extends com.lanvinex.privacycall.ui.view.callscreen.view.FakeCallInfoView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_gap, "field 'view_gap'");
    // The view_gap and layer_call_end fields are declared as plain View, so no cast is needed.
    target.view_gap = view;
    view = finder.findRequiredView(source, R.id.layer_end_call_btn_info, "field 'layer_end_call_btn_info'");
    target.layer_end_call_btn_info = finder.castView(view, R.id.layer_end_call_btn_info, "field 'layer_end_call_btn_info'");
    view = finder.findRequiredView(source, R.id.layer_call_info, "field 'layer_call_info'");
    target.layer_call_info = finder.castView(view, R.id.layer_call_info, "field 'layer_call_info'");
    view = finder.findRequiredView(source, R.id.layer_call_end, "field 'layer_call_end'");
    target.layer_call_end = view;
    view = finder.findRequiredView(source, R.id.close, "field 'btn_close'");
    target.btn_close = finder.castView(view, R.id.close, "field 'btn_close'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lanvinex.privacycall.ui.view.callscreen.view.FakeCallInfoView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field bound above is set back to null here.
     */
    protected void unbind(T target) {
      target.view_gap = null;
      target.layer_end_call_btn_info = null;
      target.layer_call_info = null;
      target.layer_call_end = null;
      target.btn_close = null;
    }
  }
}
