/*
 * Connects a SelectCallLockFragment to views found under a source view: the constructor looks up
 * each required view, stores most of them in the fragment's fields, and routes clicks on five of
 * them to the fragment's onClickButton. The five clickable views are also kept in this object's
 * fields so unbind can detach their listeners later. Unbind may run only once, because it clears
 * target and throws on a second call.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SelectCallLockFragment_ViewBinding implements Unbinder {
  public SelectCallLockFragment target;

  /**
   * Clickable views are held here so unbind can remove their listeners; btn_pattern and
   * btn_number_4 have no fragment field, so these are their only references.
   */
  public View view2131296394;
  public View view2131296391;
  public View view2131296422;
  public View view2131296425;
  public View view2131296423;

  @UiThread
  public SelectCallLockFragment_ViewBinding(final SelectCallLockFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source, quoting the given description in the
    // message; the LinearLayout lookup also fails if the view is of another type.
    target.select_call_lock_desc = Utils.findRequiredViewAsType(source, R.id.select_call_lock_desc, "field 'select_call_lock_desc'", LinearLayout.class);
    target.pattern_arrow = Utils.findRequiredView(source, R.id.pattern_arrow, "field 'pattern_arrow'");
    target.number_arrow = Utils.findRequiredView(source, R.id.number_arrow, "field 'number_arrow'");
    target.number_4_arrow = Utils.findRequiredView(source, R.id.number_4_arrow, "field 'number_4_arrow'");
    target.button_arrow = Utils.findRequiredView(source, R.id.button_arrow, "field 'button_arrow'");
    target.btn_call_arrow = Utils.findRequiredView(source, R.id.btn_call_arrow, "field 'btn_call_arrow'");
    view = Utils.findRequiredView(source, R.id.btn_call_button, "field 'btn_call_button' and method 'onClickButton'");
    target.btn_call_button = view;
    view2131296394 = view;
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // dispatched, so a quick double tap reaches onClickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared handler can tell which of the five
        // buttons fired.
        target.onClickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_button, "field 'btn_button' and method 'onClickButton'");
    target.btn_button = view;
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number, "field 'number2digit' and method 'onClickButton'");
    target.number2digit = view;
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    // btn_pattern is bound only for its click; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_pattern, "method 'onClickButton'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_number_4, "method 'onClickButton'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCallLockFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected once the fragment's view is
    // gone, even while the fragment itself lives on.
    target.select_call_lock_desc = null;
    target.pattern_arrow = null;
    target.number_arrow = null;
    target.number_4_arrow = null;
    target.button_arrow = null;
    target.btn_call_arrow = null;
    target.btn_call_button = null;
    target.btn_button = null;
    target.number2digit = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the fragment and would otherwise keep it reachable from the view.
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
