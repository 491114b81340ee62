/*
 * Connects PhonebookDetailFragment's view fields and click handlers to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each id in source and casts it to
 * the field's type. It attaches debouncing click listeners that call clickVisibleName,
 * clickVisibleNumber, clickEmergencySet and clickSetEditMode. The four clicked views are kept in
 * their own fields so that unbind can detach their listeners. unbind nulls every fragment field
 * and throws if it is called a second time.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhonebookDetailFragment_ViewBinding<T extends PhonebookDetailFragment> implements Unbinder {
  /**
   * Holds the fragment being bound. It is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields keeps a clicked view only so that unbind can remove its listener
   * later.
   */
  private View view2131689902;

  private View view2131689900;

  private View view2131689903;

  private View view2131689896;

  /**
   * Must run on the UI thread. A required lookup fails when the layout lacks the id, and the
   * quoted description names the field or method in that failure.
   */
  @UiThread
  public PhonebookDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", SimpleDraweeView.class);
    target.txt_var = Utils.findRequiredViewAsType(source, R.id.txt_var, "field 'txt_var'", TextView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.switch_visible_name = Utils.findRequiredViewAsType(source, R.id.switch_visible_name, "field 'switch_visible_name'", SwitchCompat.class);
    // This view is both stored in a field and clicked, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.txt_visible_name, "field 'txt_visible_name' and method 'clickVisibleName'");
    target.txt_visible_name = Utils.castView(view, R.id.txt_visible_name, "field 'txt_visible_name'", TextView.class);
    view2131689902 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVisibleName();
      }
    });
    target.switch_visible_number = Utils.findRequiredViewAsType(source, R.id.switch_visible_number, "field 'switch_visible_number'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.txt_visible_number, "field 'txt_visible_number' and method 'clickVisibleNumber'");
    target.txt_visible_number = Utils.castView(view, R.id.txt_visible_number, "field 'txt_visible_number'", TextView.class);
    view2131689900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVisibleNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_emergency, "field 'layer_emergency' and method 'clickEmergencySet'");
    target.layer_emergency = Utils.castView(view, R.id.layer_emergency, "field 'layer_emergency'", RelativeLayout.class);
    view2131689903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEmergencySet();
      }
    });
    target.emergency_set = Utils.findRequiredViewAsType(source, R.id.emergency_set, "field 'emergency_set'", SwitchCompat.class);
    target.emergency_text = Utils.findRequiredViewAsType(source, R.id.emergency_text, "field 'emergency_text'", TextView.class);
    target.number_listview = Utils.findRequiredViewAsType(source, R.id.number_listview, "field 'number_listview'", RecyclerView.class);
    // name_layout has no field in the fragment; it is bound only for its click, which passes the
    // tapped view on.
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'clickSetEditMode'");
    view2131689896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetEditMode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException, because this.target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_profile = null;
    target.txt_var = null;
    target.text_name = null;
    target.switch_visible_name = null;
    target.txt_visible_name = null;
    target.switch_visible_number = null;
    target.txt_visible_number = null;
    target.layer_emergency = null;
    target.emergency_set = null;
    target.emergency_text = null;
    target.number_listview = null;

    // Listeners are removed so that the detached views no longer call into the fragment.
    view2131689902.setOnClickListener(null);
    view2131689902 = null;
    view2131689900.setOnClickListener(null);
    view2131689900 = null;
    view2131689903.setOnClickListener(null);
    view2131689903 = null;
    view2131689896.setOnClickListener(null);
    view2131689896 = null;

    this.target = null;
  }
}
