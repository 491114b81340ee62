/*
 * Routes touches on fake_call_btn_layout to FakeCallIncommingScreen.onClickCallButton and undoes
 * that on unbind. The button view is kept only so unbind can detach its listener.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class FakeCallIncommingScreen_ViewBinding implements Unbinder {
  public FakeCallIncommingScreen target;

  public View view2131296578;

  @UiThread
  public FakeCallIncommingScreen_ViewBinding(FakeCallIncommingScreen target) {
    // The single-argument form searches the screen itself for the button.
    this(target, target);
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public FakeCallIncommingScreen_ViewBinding(final FakeCallIncommingScreen target, View source) {
    this.target = target;

    View view;
    // This throws if the id is absent from source. The quoted text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.fake_call_btn_layout, "method 'onClickCallButton'");
    view2131296578 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onClickCallButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here. target is cleared before the listener is removed, so any later
    // call trips this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296578.setOnTouchListener(null);
    view2131296578 = null;
  }
}
