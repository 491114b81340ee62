/*
 * Wires each annotated view of RewardCommonDialog to its field and routes the two button taps to
 * onClickLeftBtn and onClickRightBtn. The constructor looks up every view under the given root and
 * fails at once if a required view is missing or has another type. unbind() later nulls all those
 * fields and detaches both click listeners. The binding holds the target until unbind(), and a
 * second unbind() throws.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;

public class RewardCommonDialog_ViewBinding implements Unbinder {
  public RewardCommonDialog target;

  /**
   * Holds the cancel button so unbind() can detach its click listener after btn_cancel is nulled.
   */
  public View view2131296390;
  /**
   * Holds the done button for the same purpose.
   */
  public View view2131296395;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set, as
   * each dialog constructor does before binding.
   */
  @UiThread
  public RewardCommonDialog_ViewBinding(RewardCommonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardCommonDialog_ViewBinding(final RewardCommonDialog target, View source) {
    this.target = target;

    target.layer_alarm = Utils.findRequiredViewAsType(source, R.id.layer_alarm, "field 'layer_alarm'", RelativeLayout.class);
    target.alarm_title = Utils.findRequiredViewAsType(source, R.id.alarm_title, "field 'alarm_title'", TextView.class);
    View viewCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClickLeftBtn'");
    target.btn_cancel = Utils.castView(viewCancel, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    this.view2131296390 = viewCancel;
    // DebouncingOnClickListener drops taps that arrive right after a handled one until the main
    // thread re-enables clicks, so a quick double tap does not call onClickLeftBtn twice.
    viewCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeftBtn();
      }
    });
    View viewDone = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onClickRightBtn'");
    target.btn_done = Utils.castView(viewDone, R.id.btn_done, "field 'btn_done'", Button.class);
    this.view2131296395 = viewDone;
    viewDone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRightBtn();
      }
    });
    target.layer_edit = Utils.findRequiredViewAsType(source, R.id.layer_edit, "field 'layer_edit'", LinearLayout.class);
    target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", TextView.class);
    target.edit_subtitle = Utils.findRequiredViewAsType(source, R.id.edit_subtitle, "field 'edit_subtitle'", TextView.class);
    target.layer_pw = Utils.findRequiredViewAsType(source, R.id.layer_pw, "field 'layer_pw'", RewardRegisterInputView.class);
    target.layer_alarm_with_subtitle = Utils.findRequiredViewAsType(source, R.id.layer_alarm_with_subtitle, "field 'layer_alarm_with_subtitle'", LinearLayout.class);
    target.alarm_title_with_subtitle = Utils.findRequiredViewAsType(source, R.id.alarm_title_with_subtitle, "field 'alarm_title_with_subtitle'", TextView.class);
    target.alarm_sub_title_with_subtitle = Utils.findRequiredViewAsType(source, R.id.alarm_sub_title_with_subtitle, "field 'alarm_sub_title_with_subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardCommonDialog target = this.target;
    // The null check turns a second unbind() into an IllegalStateException instead of a silent
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_alarm = null;
    target.alarm_title = null;
    target.btn_cancel = null;
    target.btn_done = null;
    target.layer_edit = null;
    target.edit_title = null;
    target.edit_subtitle = null;
    target.layer_pw = null;
    target.layer_alarm_with_subtitle = null;
    target.alarm_title_with_subtitle = null;
    target.alarm_sub_title_with_subtitle = null;

    // The listeners are cleared through the saved views because the target's button fields are
    // already null at this point.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
