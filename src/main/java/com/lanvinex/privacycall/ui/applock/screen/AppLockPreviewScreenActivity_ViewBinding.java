/*
 * Butter Knife binding for the preview activity: the constructor finds each annotated view in
 * source, assigns it to the target's fields, and attaches a touch listener that forwards to
 * onTouchPreview. unbind reverses this by clearing the fields, removing the listener and dropping
 * the target. Because target becomes null, a second unbind call throws.
 */
package com.lanvinex.privacycall.ui.applock.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.ui.widget.view.fitssytemwindows.FitsSystemWindowsFrameLayout2;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppLockPreviewScreenActivity_ViewBinding<T extends AppLockPreviewScreenActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the touch listener from the same view it was attached to.
   */
  private View view2131755202;

  @UiThread
  public AppLockPreviewScreenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout or has the wrong type,
    // so binding fails at once rather than leaving a null field.
    target.mPatternView = Utils.findRequiredViewAsType(source, R.id.pattern_view, "field 'mPatternView'", PatternView.class);
    target.app_icon_layout = Utils.findRequiredView(source, R.id.app_icon_layout, "field 'app_icon_layout'");
    target.app_lock_parent_view = Utils.findRequiredViewAsType(source, R.id.app_lock_parent_view, "field 'app_lock_parent_view'", FitsSystemWindowsFrameLayout2.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", SimpleDraweeView.class);
    target.screenBg = Utils.findRequiredViewAsType(source, R.id.screen_bg, "field 'screenBg'", SimpleDraweeView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.preview_text, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.touch_view, "method 'onTouchPreview'");
    view2131755202 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The boolean from onTouchPreview is passed straight back, so its false return leaves the
        // touch unconsumed.
        return target.onTouchPreview(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because this.target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPatternView = null;
    target.app_icon_layout = null;
    target.app_lock_parent_view = null;
    target.appIcon = null;
    target.screenBg = null;
    target.textView = null;

    view2131755202.setOnTouchListener(null);
    view2131755202 = null;

    this.target = null;
  }
}
