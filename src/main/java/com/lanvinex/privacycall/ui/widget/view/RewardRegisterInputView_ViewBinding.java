/*
 * Butter Knife binding for RewardRegisterInputView. The constructor looks up each child view in
 * source by id, stores it in the target's public field, and wires the two choice layers to
 * clickLayerCheck1 and clickLayerCheck2 through debounced click listeners. unbind nulls those
 * fields and removes both listeners, and it may run only once per binding because a second call
 * throws.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardRegisterInputView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  public RewardRegisterInputView target;

  /**
   * Kept so that unbind can remove the click listeners after the target's fields are already null.
   */
  public View layer_check_1_view;
  public View layer_check_2_view;

  @UiThread
  public RewardRegisterInputView_ViewBinding(RewardRegisterInputView target) {
    // Uses the target as its own search root.
    this(target, target);
  }

  @UiThread
  public RewardRegisterInputView_ViewBinding(final RewardRegisterInputView target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from source or the view
    // has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.layer_et_drop = Utils.findRequiredViewAsType(source, R.id.layer_et_drop, "field 'layer_et_drop'", RelativeLayout.class);
    target.layer_underline = Utils.findRequiredViewAsType(source, R.id.layer_underline, "field 'layer_underline'", RelativeLayout.class);
    target.iv_underline = Utils.findRequiredViewAsType(source, R.id.iv_underline, "field 'iv_underline'", ImageView.class);
    target.layer_check = Utils.findRequiredViewAsType(source, R.id.layer_check, "field 'layer_check'", LinearLayout.class);
    // The view is fetched untyped first because it serves both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.layer_check_1, "field 'layer_check_1' and method 'clickLayerCheck1'");
    target.layer_check_1 = Utils.castView(view, R.id.layer_check_1, "field 'layer_check_1'", LinearLayout.class);
    layer_check_1_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayerCheck1();
      }
    });
    target.tv_check_1 = Utils.findRequiredViewAsType(source, R.id.tv_check_1, "field 'tv_check_1'", TextView.class);
    target.tv_check_2 = Utils.findRequiredViewAsType(source, R.id.tv_check_2, "field 'tv_check_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layer_check_2, "field 'layer_check_2' and method 'clickLayerCheck2'");
    target.layer_check_2 = Utils.castView(view, R.id.layer_check_2, "field 'layer_check_2'", LinearLayout.class);
    layer_check_2_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayerCheck2();
      }
    });
    target.layer_drop = Utils.findRequiredViewAsType(source, R.id.layer_drop, "field 'layer_drop'", RelativeLayout.class);
    target.tv_drop = Utils.findRequiredViewAsType(source, R.id.tv_drop, "field 'tv_drop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRegisterInputView target = this.target;
    // Guards against a second unbind; the host drops its Unbinder reference after calling this
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_input = null;
    target.layer_et_drop = null;
    target.layer_underline = null;
    target.iv_underline = null;
    target.layer_check = null;
    target.layer_check_1 = null;
    target.tv_check_1 = null;
    target.tv_check_2 = null;
    target.layer_check_2 = null;
    target.layer_drop = null;
    target.tv_drop = null;

    // Removing the listeners stops clicks from reaching a target whose fields are now null.
    layer_check_1_view.setOnClickListener(null);
    layer_check_1_view = null;
    layer_check_2_view.setOnClickListener(null);
    layer_check_2_view = null;
  }
}
