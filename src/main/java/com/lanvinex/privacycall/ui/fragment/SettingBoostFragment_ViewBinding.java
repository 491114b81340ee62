/*
 * Connects a SettingBoostFragment to the views inside a given root view and undoes that in unbind.
 * The constructor looks up each required view by id, checks its type where needed, stores it in
 * the fragment's field and attaches a click listener that calls the matching fragment method. Each
 * view that gets a listener is also kept in a field here, so unbind can detach the listeners and
 * clear the fragment's fields.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuTitle;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

public class SettingBoostFragment_ViewBinding implements Unbinder {
  public SettingBoostFragment target;

  /**
   * Each of these fields keeps a view that got a click listener, so unbind can remove that
   * listener again.
   */
  public View view2131296351;

  public View view2131296350;

  public View view2131296354;

  public View view2131296349;

  public View view2131297069;

  @UiThread
  public SettingBoostFragment_ViewBinding(final SettingBoostFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the text passed in names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.boost_interval_time_layout, "field 'boost_interval_time_layout' and method 'onClickBoostIntervalTime'");
    target.boost_interval_time_layout = view;
    view2131296351 = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, which
    // keeps a double tap from, for example, opening two interval dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoostIntervalTime();
      }
    });
    target.boost_interval_time_title = Utils.findRequiredViewAsType(source, R.id.boost_interval_time_title, "field 'boost_interval_time_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boost_interval_on_off, "field 'boost_interval_on_off' and method 'onClickBoostIntervalOnOff'");
    target.boost_interval_on_off = Utils.castView(view, R.id.boost_interval_on_off, "field 'boost_interval_on_off'", SettingMenuTitle.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the fragment can check its type before flipping it.
        target.onClickBoostIntervalOnOff(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boost_noti_on_off, "field 'boost_noti_on_off' and method 'onClickBoostNotiOnOff'");
    target.boost_noti_on_off = Utils.castView(view, R.id.boost_noti_on_off, "field 'boost_noti_on_off'", SettingMenuView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoostNotiOnOff(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boost_banner, "field 'boostBanner' and method 'onClickBoostBanner'");
    target.boostBanner = view;
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoostBanner();
      }
    });
    // This view is bound only for its click handler and has no fragment field.
    view = Utils.findRequiredView(source, R.id.shortcut_add, "method 'onClickShorcutAdd'");
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShorcutAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingBoostFragment target = this.target;
    // A second call throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boost_interval_time_layout = null;
    target.boost_interval_time_title = null;
    target.boost_interval_on_off = null;
    target.boost_noti_on_off = null;
    target.boostBanner = null;

    // Removing the listeners drops their references to the fragment, whose methods they call.
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
  }
}
