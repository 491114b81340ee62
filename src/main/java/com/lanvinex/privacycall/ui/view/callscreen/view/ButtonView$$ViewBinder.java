/*
 * Binds the five child views that ButtonView reads by id and clears them again on unbind. bind
 * looks up each id in the inflated layout and casts it to the field's type. The returned
 * InnerUnbinder holds the target until unbind nulls every field.
 */
package com.lanvinex.privacycall.ui.view.callscreen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class ButtonView$$ViewBinder<T extends com.lanvinex.privacycall.ui.view.callscreen.view.ButtonView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so subclasses overriding createUnbinder supply
    // their own unbinder. A missing id makes findRequiredView fail, and bind then stops before
    // returning it.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.layer_button_view, "field 'layer_button_view'");
    target.layer_button_view = finder.castView(view, R.id.layer_button_view, "field 'layer_button_view'");
    view = finder.findRequiredView(source, R.id.touch_area, "field 'touch_area'");
    target.touch_area = finder.castView(view, R.id.touch_area, "field 'touch_area'");
    // The touch_effect id is stored in the field named mWrongEffect. ButtonView shows that view
    // for a wrong entry.
    view = finder.findRequiredView(source, R.id.touch_effect, "field 'mWrongEffect'");
    target.mWrongEffect = finder.castView(view, R.id.touch_effect, "field 'mWrongEffect'");
    view = finder.findRequiredView(source, R.id.click_effect, "field 'click_effect'");
    target.click_effect = finder.castView(view, R.id.click_effect, "field 'click_effect'");
    view = finder.findRequiredView(source, R.id.theme_bg, "field 'theme_bg'");
    target.theme_bg = finder.castView(view, R.id.theme_bg, "field 'theme_bg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lanvinex.privacycall.ui.view.callscreen.view.ButtonView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing, because target is nulled after
      // the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This sets each field bound above back to null, so the views can be collected while
     * ButtonView itself is still referenced.
     */
    protected void unbind(T target) {
      target.layer_button_view = null;
      target.touch_area = null;
      target.mWrongEffect = null;
      target.click_effect = null;
      target.theme_bg = null;
    }
  }
}
