/*
 * Binds KoreanPermissionAgreeActivity's top layer, its two expandable content sections, the
 * change-permission text and both arrow images, and attaches click handlers to the done button and
 * the two section headers. Those three clickable views have no fields in the activity. Because of
 * that, they are stored only here so that unbind can detach their listeners. unbind first nulls
 * target, then clears the six activity fields and the three listeners, in that order.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class KoreanPermissionAgreeActivity_ViewBinding implements Unbinder {
  public KoreanPermissionAgreeActivity target;

  public View btnDoneView;
  public View layerUpdown1View;
  public View layerUpdown2View;

  @UiThread
  public KoreanPermissionAgreeActivity_ViewBinding(KoreanPermissionAgreeActivity target) {
    // Uses the decor view as the search root, so the activity must have called setContentView
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KoreanPermissionAgreeActivity_ViewBinding(final KoreanPermissionAgreeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view has a different type, so a
    // layout change surfaces here instead of as a later null field.
    target.layer_top = Utils.findRequiredViewAsType(source, R.id.layer_top, "field 'layer_top'", LinearLayout.class);
    target.layer_updown_contents_1 = Utils.findRequiredViewAsType(source, R.id.layer_updown_contents_1, "field 'layer_updown_contents_1'", LinearLayout.class);
    target.layer_updown_contents_2 = Utils.findRequiredViewAsType(source, R.id.layer_updown_contents_2, "field 'layer_updown_contents_2'", LinearLayout.class);
    target.txt_change_permission = Utils.findRequiredViewAsType(source, R.id.txt_change_permission, "field 'txt_change_permission'", TextView.class);
    target.img_arr_1 = Utils.findRequiredViewAsType(source, R.id.img_arr_1, "field 'img_arr_1'", ImageView.class);
    target.img_arr_2 = Utils.findRequiredViewAsType(source, R.id.img_arr_2, "field 'img_arr_2'", ImageView.class);
    // The done button is bound only for its click; btnDoneView keeps the view for unbind.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickBtnDone'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDone();
      }
    });
    // The whole first header, not just the arrow, receives the tap that toggles the first section.
    view = Utils.findRequiredView(source, R.id.layer_updown_1, "method 'onClickUpdown1'");
    layerUpdown1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdown1();
      }
    });
    // The second header calls onClickUndown2, and the description string names that same method so
    // a binding error points to it.
    view = Utils.findRequiredView(source, R.id.layer_updown_2, "method 'onClickUndown2'");
    layerUpdown2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndown2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KoreanPermissionAgreeActivity target = this.target;
    // A second unbind throws at this check, which blocks a double release that would dereference
    // the already-nulled stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_top = null;
    target.layer_updown_contents_1 = null;
    target.layer_updown_contents_2 = null;
    target.txt_change_permission = null;
    target.img_arr_1 = null;
    target.img_arr_2 = null;

    // Every stored clickable view has its listener removed and is then dropped, so none of the
    // three keeps a path back to the activity.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    layerUpdown1View.setOnClickListener(null);
    layerUpdown1View = null;
    layerUpdown2View.setOnClickListener(null);
    layerUpdown2View = null;
  }
}
