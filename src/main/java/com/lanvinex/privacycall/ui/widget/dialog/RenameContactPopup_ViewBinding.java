package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the ok, cancel and preview buttons. The popup sets their click listeners itself.
 */
public class RenameContactPopup_ViewBinding implements Unbinder {
  private RenameContactPopup target;

  @UiThread
  public RenameContactPopup_ViewBinding(RenameContactPopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenameContactPopup_ViewBinding(RenameContactPopup target, View source) {
    this.target = target;

    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.btn_preview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btn_preview'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameContactPopup target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.cancel = null;
    target.btn_preview = null;
  }
}
