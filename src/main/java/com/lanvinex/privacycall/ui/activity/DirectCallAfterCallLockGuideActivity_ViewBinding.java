/*
 * Connects the guide activity to its layout, searching from the window's decor view by default. It
 * looks up the animated image view and both buttons. Each button gets a debouncing listener that
 * forwards taps to onClickClose or onClickSetting. unbind() clears the image field and both
 * listeners and can run only once.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DirectCallAfterCallLockGuideActivity_ViewBinding implements Unbinder {
  public DirectCallAfterCallLockGuideActivity target;

  public View view2131296398;

  public View view2131296433;

  @UiThread
  public DirectCallAfterCallLockGuideActivity_ViewBinding(DirectCallAfterCallLockGuideActivity target) {
    // The window's decor view serves as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectCallAfterCallLockGuideActivity_ViewBinding(final DirectCallAfterCallLockGuideActivity target,
                                                          View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception thrown when the id is absent from the layout.
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    // The button is kept so that unbind() can detach its listener later.
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClickSetting'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectCallAfterCallLockGuideActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_gif = null;

    // The listeners are removed so the buttons no longer hold references back to the activity.
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
