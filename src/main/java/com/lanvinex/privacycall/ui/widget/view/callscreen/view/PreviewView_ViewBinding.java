/*
 * Fills PreviewView's touch_view and tv_comments fields from views found under source, and nulls
 * them on unbind. PreviewView must expose both fields to this package.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class PreviewView_ViewBinding implements Unbinder {
  public PreviewView target;

  @UiThread
  public PreviewView_ViewBinding(PreviewView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so both views
    // must exist under source.
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touch_view'", RelativeLayout.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is held in a local so its fields can still be nulled after this.target is cleared.
    PreviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touch_view = null;
    target.tv_comments = null;
  }
}
