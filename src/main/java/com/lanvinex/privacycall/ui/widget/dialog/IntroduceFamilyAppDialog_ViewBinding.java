/*
 * Binds IntroduceFamilyAppDialog's close button and comment text into its public fields, and hooks
 * up debounced click listeners that call onClickCloseBtn and onClickBtnDownload. Both clickable
 * views are also kept in fields here so unbind can remove their listeners after clearing the
 * dialog's fields.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class IntroduceFamilyAppDialog_ViewBinding implements Unbinder {
  public IntroduceFamilyAppDialog target;

  public View view2131296398;
  public View view2131296404;

  @UiThread
  public IntroduceFamilyAppDialog_ViewBinding(IntroduceFamilyAppDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroduceFamilyAppDialog_ViewBinding(final IntroduceFamilyAppDialog target, View source) {
    this.target = target;

    View view;
    // btn_close is both a field and a click target, so it is found once as a plain View and then
    // cast; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickCloseBtn'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", ImageView.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseBtn();
      }
    });
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    // btn_download is only a click target, so it is kept here for unbind but never stored on the
    // dialog.
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClickBtnDownload'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDownload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceFamilyAppDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_close = null;
    target.tv_comment = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
  }
}
