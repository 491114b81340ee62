/*
 * Connects the fragment's annotated fields to views in its inflated layout and routes their clicks
 * to its handler methods. The constructor looks up every id, checks that each view is present and
 * of the expected type, and keeps each clickable view in a private field. unbind nulls the
 * fragment's fields, removes those click listeners and clears target, so it may run only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class NicknameContactsPopupFragment_ViewBinding<T extends NicknameContactsPopupFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each of these eight fields holds one view that received a click listener, so that unbind can
   * remove it.
   */
  private View view2131689963;

  private View view2131689959;

  private View view2131689967;

  private View view2131689965;

  private View view2131689951;

  private View view2131689956;

  private View view2131689968;

  private View view2131689953;

  @UiThread
  public NicknameContactsPopupFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", SimpleDraweeView.class);
    target.profileText = Utils.findRequiredViewAsType(source, R.id.profile_text, "field 'profileText'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The edit button and the name row both call onClickEdit.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClickEdit'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", Button.class);
    view2131689963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    // The expand button and the number list both call onClickExpand.
    view = Utils.findRequiredView(source, R.id.expand, "field 'expand' and method 'onClickExpand'");
    target.expand = Utils.castView(view, R.id.expand, "field 'expand'", ImageButton.class);
    view2131689967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onClickEdit'");
    target.layoutName = view;
    view2131689959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.number_array, "field 'numberArray' and method 'onClickExpand'");
    target.numberArray = Utils.castView(view, R.id.number_array, "field 'numberArray'", LinearLayout.class);
    view2131689965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpand();
      }
    });
    // layoutNumber has no click handler; the fragment only resizes it.
    target.layoutNumber = Utils.findRequiredViewAsType(source, R.id.layout_number, "field 'layoutNumber'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.visible_name, "field 'visibleName' and method 'onClickVisibleName'");
    target.visibleName = view;
    view2131689953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisibleName();
      }
    });
    view = Utils.findRequiredView(source, R.id.visible_number, "field 'visibleNumber' and method 'onClickVisibleNumber'");
    target.visibleNumber = view;
    view2131689951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisibleNumber();
      }
    });
    target.visibleNameTitle = Utils.findRequiredViewAsType(source, R.id.title_visible_name, "field 'visibleNameTitle'", TextView.class);
    target.visibleNumberTitle = Utils.findRequiredViewAsType(source, R.id.title_visible_number, "field 'visibleNumberTitle'", TextView.class);
    target.visibleNameSwitch = Utils.findRequiredViewAsType(source, R.id.switch_visible_name, "field 'visibleNameSwitch'", SwitchCompat.class);
    target.visibleNumberSwitch = Utils.findRequiredViewAsType(source, R.id.switch_visible_number, "field 'visibleNumberSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClickClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", Button.class);
    view2131689956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // The preview view has no field in the fragment, only a click handler.
    view = Utils.findRequiredView(source, R.id.preview, "method 'onClickPreview'");
    view2131689968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPreview();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileImage = null;
    target.profileText = null;
    target.name = null;
    target.edit = null;
    target.expand = null;
    target.layoutName = null;
    target.numberArray = null;
    target.layoutNumber = null;
    target.visibleName = null;
    target.visibleNumber = null;
    target.visibleNameTitle = null;
    target.visibleNumberTitle = null;
    target.visibleNameSwitch = null;
    target.visibleNumberSwitch = null;
    target.close = null;

    // Removing each listener drops that listener's reference to target.
    view2131689963.setOnClickListener(null);
    view2131689963 = null;
    view2131689967.setOnClickListener(null);
    view2131689967 = null;
    view2131689959.setOnClickListener(null);
    view2131689959 = null;
    view2131689965.setOnClickListener(null);
    view2131689965 = null;
    view2131689951.setOnClickListener(null);
    view2131689951 = null;
    view2131689953.setOnClickListener(null);
    view2131689953 = null;
    view2131689956.setOnClickListener(null);
    view2131689956 = null;
    view2131689968.setOnClickListener(null);
    view2131689968 = null;

    // Cleared last, so the null check above marks the bindings as gone.
    this.target = null;
  }
}
