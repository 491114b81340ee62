/*
 * Connects a RewardRegisterAgreePageFragment to its inflated layout. The constructor stores four
 * check boxes into the fragment's fields and gives eight views debounced click listeners that call
 * the fragment's handler methods. unbind later clears those fields and listeners. The constructor
 * must run on the UI thread with a source view that already holds every required child. unbind may
 * run only once for each binding.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardRegisterAgreePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields and handlers are wired; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  public RewardRegisterAgreePageFragment target;

  /**
   * Each view field below keeps a view that received a listener, so unbind can detach it later;
   * three of them hold the same ch_1, ch_2 and ch_3 boxes that are also bound as fields.
   */
  public View view2131296741;

  public View view2131296727;

  public View view2131296730;

  public View view2131296731;

  public View view2131296763;

  public View view2131296764;

  public View view2131296765;

  public View view2131296420;

  @UiThread
  public RewardRegisterAgreePageFragment_ViewBinding(final RewardRegisterAgreePageFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or is not a CheckBox, and the quoted
    // description names the field in that error.
    target.ch_all = Utils.findRequiredViewAsType(source, R.id.ch_all, "field 'ch_all'", CheckBox.class);
    target.ch_1 = Utils.findRequiredViewAsType(source, R.id.ch_1, "field 'ch_1'", CheckBox.class);
    target.ch_2 = Utils.findRequiredViewAsType(source, R.id.ch_2, "field 'ch_2'", CheckBox.class);
    target.ch_3 = Utils.findRequiredViewAsType(source, R.id.ch_3, "field 'ch_3'", CheckBox.class);
    // The local view is reused as scratch for each clickable view in turn, and its value is copied
    // into the matching field before the listener is attached.
    view = Utils.findRequiredView(source, R.id.layer_all, "method 'onClicklayer_all'");
    view2131296741 = view;
    // The debouncing listener lets one tap run the handler and drops a rapid repeat, so the
    // fragment method is not called twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicklayer_all();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_item_1, "method 'onClickItem1'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_item_2, "method 'onClickItem2'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem2();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_item_3, "method 'onClickItem3'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem3();
      }
    });
    // A CheckBox toggles its own checked state before it dispatches the click, so onClickCheckBox1
    // already sees the new state of ch_1.
    view = Utils.findRequiredView(source, R.id.ch_1, "method 'onClickCheckBox1'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckBox1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_2, "method 'onClickCheckBox2'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckBox2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_3, "method 'onClickCheckBox3'");
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckBox3();
      }
    });
    // The next button is only a click target; no fragment field keeps it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickbtn_next'");
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickbtn_next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRegisterAgreePageFragment target = this.target;
    // A second unbind, or unbind on a binding that was never completed, fails here before any view
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the already-cleared check holds even if a later step throws.
    this.target = null;

    target.ch_all = null;
    target.ch_1 = null;
    target.ch_2 = null;
    target.ch_3 = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment; each view field is then cleared too.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
  }
}
