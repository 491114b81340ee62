package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds listView from R.id.listview, and bind throws if the layout lacks that id. The returned
 * Unbinder clears the field and works once; a second unbind throws.
 */
public class OptionMenuDialog_ViewBinding implements Unbinder {
  private OptionMenuDialog target;

  @UiThread
  public OptionMenuDialog_ViewBinding(OptionMenuDialog target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionMenuDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
