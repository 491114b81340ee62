/*
 * Connects the ad-free screen's layout to RewardAdFreeActivity by looking up each required view by
 * id and casting it to its field's type. The two circle views also get debouncing listeners that
 * call onClickCircle1 and onClickCircle2, and are held in fields so unbind can remove those
 * listeners. unbind nulls every field it set, then the target, so calling it again throws.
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
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;

/**
 * Binds the ad-free screen's views. Each page dot gets its own click handler.
 */
public class RewardAdFreeActivity_ViewBinding implements Unbinder {
  public RewardAdFreeActivity target;

  public View view2131297284;

  public View view2131297285;

  @UiThread
  public RewardAdFreeActivity_ViewBinding(RewardAdFreeActivity target) {
    // Uses the decor view as the root, so the layout must be set before this constructor runs or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardAdFreeActivity_ViewBinding(final RewardAdFreeActivity target, View source) {
    this.target = target;

    View view;
    target.layer_cur_point = Utils.findRequiredViewAsType(source, R.id.layer_cur_point, "field 'layer_cur_point'", LinearLayout.class);
    target.tv_current_point = Utils.findRequiredViewAsType(source, R.id.tv_current_point, "field 'tv_current_point'", TextView.class);
    target.layer_top = Utils.findRequiredViewAsType(source, R.id.layer_top, "field 'layer_top'", LinearLayout.class);
    // A missing id throws, and the description names the field and its method.
    view = Utils.findRequiredView(source, R.id.view_circle_1, "field 'view_circle_1' and method 'onClickCircle1'");
    // castView throws if the found view is not an ImageView, reusing the field description in its
    // message.
    target.view_circle_1 = Utils.castView(view, R.id.view_circle_1, "field 'view_circle_1'", ImageView.class);
    view2131297284 = view;
    // The debouncing listener collapses rapid repeated taps into one onClickCircle1 call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCircle1();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_circle_2, "field 'view_circle_2' and method 'onClickCircle2'");
    target.view_circle_2 = Utils.castView(view, R.id.view_circle_2, "field 'view_circle_2'", ImageView.class);
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCircle2();
      }
    });
    // view_pager and layer_premium get no listeners, so unbind only has to null their fields.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", SmartViewPager.class);
    target.layer_premium = Utils.findRequiredViewAsType(source, R.id.layer_premium, "field 'layer_premium'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAdFreeActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_cur_point = null;
    target.tv_current_point = null;
    target.layer_top = null;
    target.view_circle_1 = null;
    target.view_circle_2 = null;
    target.view_pager = null;
    target.layer_premium = null;

    // Clearing the listeners drops the dots' references to the activity.
    view2131297284.setOnClickListener(null);
    view2131297284 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
  }
}
