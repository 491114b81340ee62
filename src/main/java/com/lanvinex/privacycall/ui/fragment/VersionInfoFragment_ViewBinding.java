/*
 * Connects a version-info fragment to its inflated view hierarchy. The constructor looks up the
 * two version text views and the update button in the source view, stores them on the fragment,
 * and sends update-button clicks to onClickedUpdate through a debouncing listener. unbind undoes
 * all of this and may run only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class VersionInfoFragment_ViewBinding implements Unbinder {
  public VersionInfoFragment target;

  public View view2131296380;

  @UiThread
  public VersionInfoFragment_ViewBinding(final VersionInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.cur_ver, "field 'tvCurrentVersion'", TextView.class);
    target.tvRecentlyVersion = Utils.findRequiredViewAsType(source, R.id.rec_ver, "field 'tvRecentlyVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_update, "field 'btUpdate' and method 'onClickedUpdate'");
    target.btUpdate = Utils.castView(view, R.id.bt_update, "field 'btUpdate'", Button.class);
    // The button is kept here so unbind can detach its click listener after the fragment's own
    // fields are cleared.
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionInfoFragment target = this.target;
    // A second unbind call fails here instead of reaching the listener removal on an
    // already-cleared field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.tvRecentlyVersion = null;
    target.btUpdate = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
