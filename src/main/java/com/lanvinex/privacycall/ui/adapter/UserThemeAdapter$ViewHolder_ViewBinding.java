/*
 * Puts the main layout, the Fresco thumbnail view and the animation icon of a theme cell into the
 * holder by id, checking each view's type. unbind sets the three fields and the target to null.
 * Calling unbind a second time throws.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserThemeAdapter$ViewHolder_ViewBinding<T extends UserThemeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserThemeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.theme_image, "field 'thumb'", SimpleDraweeView.class);
    target.ani_icon = Utils.findRequiredViewAsType(source, R.id.ani_icon, "field 'ani_icon'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainView = null;
    target.thumb = null;
    target.ani_icon = null;

    this.target = null;
  }
}
