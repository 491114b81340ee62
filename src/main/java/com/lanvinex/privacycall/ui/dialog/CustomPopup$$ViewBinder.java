/*
 * Binds the popup's cancel, ok, title and message views from a layout source by id and returns an
 * unbinder that later sets those same four fields to null. bind fills the target fields in a fixed
 * order and returns an InnerUnbinder made through an overridable factory. Unbinding works only
 * once, because the unbinder drops its target after the first call.
 */
package com.lanvinex.privacycall.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class CustomPopup$$ViewBinder<T extends CustomPopup> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so a missing or wrongly typed view reports which
    // field failed.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CustomPopup> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is cleared after the fields are nulled, so a second unbind call finds null and
     * throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The subclass hook receives the still-set target and resets exactly the fields that bind
     * assigned.
     */
    protected void unbind(T target) {
      target.cancel = null;
      target.ok = null;
      target.title = null;
      target.message = null;
    }
  }
}
