/*
 * Binds SettingRecomandFragment's two menu views and their click handlers to the inflated layout,
 * and later removes that binding. The constructor looks up each required view, casts it into the
 * fragment field, keeps a reference to the view so its listener can be removed, and attaches a
 * debouncing listener that forwards to the fragment's click method. unbind reverses those steps.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

public class SettingRecomandFragment_ViewBinding<T extends SettingRecomandFragment> implements Unbinder {
  protected T target;

  private View view2131755505;

  private View view2131755506;

  @UiThread
  public SettingRecomandFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if source lacks the id, so the layout
    // must contain both recommand and like.
    view = Utils.findRequiredView(source, R.id.recommand, "field 'menuRecommand' and method 'onClickRecommend'");
    target.menuRecommand = Utils.castView(view, R.id.recommand, "field 'menuRecommand'", SettingMenuView.class);
    view2131755505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecommend();
      }
    });
    view = Utils.findRequiredView(source, R.id.like, "field 'menuLike' and method 'onClickLike'");
    target.menuLike = Utils.castView(view, R.id.like, "field 'menuLike'", ViewGroup.class);
    view2131755506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuRecommand = null;
    target.menuLike = null;

    view2131755505.setOnClickListener(null);
    view2131755505 = null;
    view2131755506.setOnClickListener(null);
    view2131755506 = null;

    this.target = null;
  }
}
