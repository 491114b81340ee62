/*
 * Binds HelpPermissionGuideActivity's two comment texts, its image and its detail and close
 * buttons, and wires the buttons to onClickDetail and onClickClose. Views that are required but
 * missing make the constructor throw. unbind nulls the fields and removes both listeners through
 * the views kept in btnDetailView and btnCloseView.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class HelpPermissionGuideActivity_ViewBinding implements Unbinder {
  public HelpPermissionGuideActivity target;

  public View btnDetailView;
  public View btnCloseView;

  @UiThread
  public HelpPermissionGuideActivity_ViewBinding(HelpPermissionGuideActivity target) {
    // Finds views under the window decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpPermissionGuideActivity_ViewBinding(final HelpPermissionGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.comment_1 = Utils.findRequiredViewAsType(source, R.id.comment_1, "field 'comment_1'", TextView.class);
    target.comment_2 = Utils.findRequiredViewAsType(source, R.id.comment_2, "field 'comment_2'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // btn_detail is both a field and a click source, so the same view is cast into the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btn_detail' and method 'onClickDetail'");
    target.btn_detail = Utils.castView(view, R.id.btn_detail, "field 'btn_detail'", Button.class);
    btnDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetail(p0);
      }
    });
    // The close button has no field in the activity; btnCloseView is its only stored reference,
    // and unbind needs it to clear the listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpPermissionGuideActivity target = this.target;
    // Checking and then nulling target makes a repeated unbind fail fast instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_1 = null;
    target.comment_2 = null;
    target.image = null;
    target.btn_detail = null;

    // The listeners are removed through the stored views, so the views no longer point back at the
    // activity through the click handlers.
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
