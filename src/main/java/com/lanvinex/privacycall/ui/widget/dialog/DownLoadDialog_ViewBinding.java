/*
 * Binds DownLoadDialog's progress button from a source view and clears it again on unbind;
 * construction fails if the source lacks arrow_progress.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.fenjuly.library.ArrowDownloadButton;

public class DownLoadDialog_ViewBinding<T extends DownLoadDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DownLoadDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.arrowDownloadButton = Utils.findRequiredViewAsType(source, R.id.arrow_progress, "field 'arrowDownloadButton'", ArrowDownloadButton.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arrowDownloadButton = null;

    this.target = null;
  }
}
