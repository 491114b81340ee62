package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the fragment's views by id. findRequiredView fails with the quoted field name if an id is
 * absent from the layout.
 */
public class CallMemoDetailFragment_ViewBinding implements Unbinder {
  public CallMemoDetailFragment target;

  public View viewSave;

  @UiThread
  public CallMemoDetailFragment_ViewBinding(final CallMemoDetailFragment target, View source) {
    this.target = target;

    View view;
    target.background = Utils.findRequiredView(source, R.id.bg, "field 'background'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.layerCaller = Utils.findRequiredView(source, R.id.layer_caller, "field 'layerCaller'");
    target.layerDate = Utils.findRequiredView(source, R.id.layer_date, "field 'layerDate'");
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.memo = Utils.findRequiredViewAsType(source, R.id.memo, "field 'memo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClickSave'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallMemoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.name = null;
    target.number = null;
    target.layerCaller = null;
    target.layerDate = null;
    target.date = null;
    target.duration = null;
    target.memo = null;
    target.save = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
