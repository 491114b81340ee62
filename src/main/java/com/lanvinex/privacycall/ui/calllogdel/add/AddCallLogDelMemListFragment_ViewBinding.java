/*
 * Connects the fragment's annotated fields to views found by id in the source view and attaches
 * listeners that call the fragment's handlers. A text watcher calls searchAfterChange after each
 * edit. Debounced click listeners call searchDeleteOnclick and addCallLogDelMember, and a
 * checked-change listener calls onCallLogDelAllCheckChange. Each view with a listener is kept in a
 * field so unbind can detach it, null the fragment's fields and drop the target; a second unbind
 * throws.
 */
package com.lanvinex.privacycall.ui.calllogdel.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.pnikosis.materialishprogress.ProgressWheel;

public class AddCallLogDelMemListFragment_ViewBinding<T extends AddCallLogDelMemListFragment> implements Unbinder {
  protected T target;

  /**
   * These fields keep the views that received listeners, so unbind can remove exactly those
   * listeners.
   */
  private View view2131755388;

  private TextWatcher view2131755388TextWatcher;

  private View view2131755389;

  private View view2131755392;

  private View view2131755272;

  @UiThread
  public AddCallLogDelMemListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the view is absent or has another type, so a layout change
    // surfaces at binding time.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'searchAfterChange'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", EditText.class);
    view2131755388 = view;
    // Only afterTextChanged does anything; it passes the final text to the fragment.
    view2131755388TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.searchAfterChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(view2131755388TextWatcher);
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'searchDeleteOnclick'");
    target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
    view2131755389 = view;
    // Rapid repeated taps are filtered so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDeleteOnclick(p0);
      }
    });
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScroller.class);
    target.empty_list = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'empty_list'", LinearLayout.class);
    target.progress_wheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progress_wheel'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.call_log_del_all_check, "field 'call_log_del_all_check' and method 'onCallLogDelAllCheckChange'");
    target.call_log_del_all_check = Utils.castView(view, R.id.call_log_del_all_check, "field 'call_log_del_all_check'", SwitchCompat.class);
    view2131755392 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCallLogDelAllCheckChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottom_button' and method 'addCallLogDelMember'");
    target.bottom_button = Utils.castView(view, R.id.bottom_button, "field 'bottom_button'", Button.class);
    view2131755272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCallLogDelMember(p0);
      }
    });
  }

  /**
   * After this the fragment's view fields are null, which is why its progress-wheel methods check
   * for null before using them.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.search = null;
    target.searchDelete = null;
    target.fastScroller = null;
    target.empty_list = null;
    target.progress_wheel = null;
    target.call_log_del_all_check = null;
    target.bottom_button = null;

    ((TextView) view2131755388).removeTextChangedListener(view2131755388TextWatcher);
    view2131755388TextWatcher = null;
    view2131755388 = null;
    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    ((CompoundButton) view2131755392).setOnCheckedChangeListener(null);
    view2131755392 = null;
    view2131755272.setOnClickListener(null);
    view2131755272 = null;

    this.target = null;
  }
}
