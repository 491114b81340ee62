/*
 * ButterKnife binding for GuideAdsListActivity: the constructor finds main_view in the source
 * view, which defaults to the window's decor view, and assigns it to mainView; unbind clears both
 * that field and the target.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class GuideAdsListActivity_ViewBinding implements Unbinder {
  private GuideAdsListActivity target;

  @UiThread
  public GuideAdsListActivity_ViewBinding(GuideAdsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideAdsListActivity_ViewBinding(GuideAdsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if main_view is missing or is not a RelativeLayout.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAdsListActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
  }
}
