package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the close button. findRequiredViewAsType throws if the inflated layout lacks it.
 */
public class WhisperTutorialView_ViewBinding implements Unbinder {
  public WhisperTutorialView target;

  @UiThread
  public WhisperTutorialView_ViewBinding(WhisperTutorialView target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Single-use: a second unbind throws, and the first nulls close and drops the target.
    WhisperTutorialView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
  }
}
