/*
 * Binds the views of a GuideAdsListItemGuideType3View layout into its fields and forwards taps on
 * R.id.btn to its btnClick(). The constructor looks up each view under the given root and fails if
 * an id is missing or the view has another type. unbind() later nulls the fields and detaches the
 * click listener, and it can run only once per binding.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class GuideAdsListItemGuideType3View_ViewBinding implements Unbinder {
  private GuideAdsListItemGuideType3View target;

  /**
   * Holds the button view so unbind() can still remove its listener after target.btn has been
   * cleared.
   */
  private View btnClickView;

  @UiThread
  public GuideAdsListItemGuideType3View_ViewBinding(GuideAdsListItemGuideType3View target) {
    // This form uses the view itself as the root in which the child ids are searched.
    this(target, target);
  }

  @UiThread
  public GuideAdsListItemGuideType3View_ViewBinding(final GuideAdsListItemGuideType3View target,
      View source) {
    this.target = target;

    View view;
    target.layer_img = Utils.findRequiredViewAsType(source, R.id.layer_img, "field 'layer_img'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'btnClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAdsListItemGuideType3View target = this.target;
    // A second unbind() stops here rather than touching a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_img = null;
    target.img = null;
    target.title = null;
    target.btn = null;

    btnClickView.setOnClickListener(null);
    btnClickView = null;
  }
}
