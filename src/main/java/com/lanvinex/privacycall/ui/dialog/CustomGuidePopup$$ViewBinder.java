/*
 * Connects CustomGuidePopup to its layout: it finds each required view by id, casts it into the
 * target's field, and gives detail_view and close debounced click listeners that both call
 * onClickClose. The returned unbinder keeps those two views so that unbind can remove their
 * listeners after the target's fields have been cleared.
 */
package com.lanvinex.privacycall.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class CustomGuidePopup$$ViewBinder<T extends CustomGuidePopup> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'txt_comment'");
    target.txt_comment = finder.castView(view, R.id.txt_comment, "field 'txt_comment'");
    view = finder.findRequiredView(source, R.id.detail_view, "field 'detail_view' and method 'onClickClose'");
    target.detail_view = finder.castView(view, R.id.detail_view, "field 'detail_view'");
    // Kept in the unbinder because target.detail_view is set to null on unbind, yet its listener
    // still has to be removed.
    unbinder.detailView = view;
    // The debouncing listener suppresses rapid repeat taps, so onClickClose is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClickClose'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CustomGuidePopup> implements Unbinder {
    private T target;

    View detailView;
    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws because target was cleared by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txt_comment = null;
      // Listeners are removed through the saved views, since the target's fields are nulled in the
      // same pass.
      detailView.setOnClickListener(null);
      target.detail_view = null;
      closeView.setOnClickListener(null);
      target.close = null;
    }
  }
}
