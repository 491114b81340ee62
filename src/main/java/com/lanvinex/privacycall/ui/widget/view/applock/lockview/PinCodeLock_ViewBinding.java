/*
 * Adds PinCodeLock's keypad view to the base bindings, and the layout must contain it. unbind
 * keeps a local reference to the target because super.unbind nulls the stored one, then clears the
 * keypad field through that local.
 */
package com.lanvinex.privacycall.ui.widget.view.applock.lockview;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.views.KeyboardView;

public class PinCodeLock_ViewBinding<T extends PinCodeLock> extends BaseLock_ViewBinding<T> {

  @UiThread
  public PinCodeLock_ViewBinding(T target, View source) {
    super(target, source);

    target.securePinCodeView = Utils.findRequiredViewAsType(source, R.id.pincode_view, "field 'securePinCodeView'", KeyboardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.securePinCodeView = null;
  }
}
