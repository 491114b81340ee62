/*
 * Connects a PhonebookFragment's view fields and click handlers to views found under a source
 * view, and disconnects them again on unbind. The constructor looks up each required view by
 * resource id and casts it to its field's type. It attaches a DebouncingOnClickListener to five
 * clickable views and keeps each of those views in a private field. unbind() nulls the fragment's
 * fields, removes the listeners through the saved views, and drops the target. A second unbind()
 * throws IllegalStateException.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.lanvinex.privacycall.ui.widget.view.SwitchCompatFix;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PhonebookFragment_ViewBinding<T extends PhonebookFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each view that gets a listener is kept here so unbind can remove the listener, since every
   * listener captures target.
   */
  private View view2131755389;

  private View view2131755488;

  private View view2131755489;

  private View view2131755490;

  private View view2131755391;

  @UiThread
  public PhonebookFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the string names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // search_delete is both a field and a click target, so it is found once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'onClickSearchCancel'");
    target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
    view2131755389 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls onClickSearchCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchCancel();
      }
    });
    target.filterIcon = Utils.findRequiredViewAsType(source, R.id.filter_icon, "field 'filterIcon'", ImageView.class);
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterText'", TextView.class);
    target.filterArrow = Utils.findRequiredViewAsType(source, R.id.filter_arrow, "field 'filterArrow'", ImageView.class);
    target.lockAllCheck = Utils.findRequiredViewAsType(source, R.id.lock_all_switch, "field 'lockAllCheck'", SwitchCompatFix.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScroller.class);
    // emptyList is kept as a plain View, so no cast is made.
    target.emptyList = Utils.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
    target.progress_wheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progress_wheel'", ProgressWheel.class);
    // change_mode and change_mode_settings both call onClickChangeLock and pass the clicked view,
    // so the one handler receives either source view.
    view = Utils.findRequiredView(source, R.id.change_mode, "method 'onClickChangeLock'");
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeLock(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_mode_settings, "method 'onClickChangeLock'");
    view2131755489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeLock(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_btn, "method 'onClickFilter'");
    view2131755490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_all_layout, "method 'onClickLockAll'");
    view2131755391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLockAll();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The check comes before any field is touched, so a repeated unbind fails before it can
    // dereference the already-nulled saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.search = null;
    target.searchDelete = null;
    target.filterIcon = null;
    target.filterText = null;
    target.filterArrow = null;
    target.lockAllCheck = null;
    target.fastScroller = null;
    target.emptyList = null;
    target.progress_wheel = null;

    // Each listener is cleared before its view reference is dropped, which releases the listener
    // together with the fragment it captured.
    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755489.setOnClickListener(null);
    view2131755489 = null;
    view2131755490.setOnClickListener(null);
    view2131755490 = null;
    view2131755391.setOnClickListener(null);
    view2131755391 = null;

    this.target = null;
  }
}
