/*
 * Binds PreviewView's single touch_view field from its inflated layout and nulls it again on
 * unbind.
 */
package com.lanvinex.privacycall.ui.view.callscreen.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class PreviewView$$ViewBinder<T extends com.lanvinex.privacycall.ui.view.callscreen.view.PreviewView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The id is looked up and cast to RelativeLayout; a missing id makes bind fail.
    view = finder.findRequiredView(source, R.id.touch_view, "field 'touch_view'");
    target.touch_view = finder.castView(view, R.id.touch_view, "field 'touch_view'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lanvinex.privacycall.ui.view.callscreen.view.PreviewView> implements Unbinder {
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

    protected void unbind(T target) {
      target.touch_view = null;
    }
  }
}
