/*
 * Binds the download dialog's ArrowDownloadButton field by id and returns an unbinder that sets it
 * back to null. The view is required, so bind fails when the layout lacks the view or it has the
 * wrong type. The unbinder works only once, because it drops its target after clearing the field.
 */
package com.lanvinex.privacycall.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;
import com.fenjuly.library.ArrowDownloadButton;

public class DownLoadDialog$$ViewBinder<T extends DownLoadDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.arrow_progress, "field 'arrowDownloadButton'");
    target.arrowDownloadButton = finder.castView(view, R.id.arrow_progress, "field 'arrowDownloadButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DownLoadDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws because the target was set to null by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.arrowDownloadButton = null;
    }
  }
}
