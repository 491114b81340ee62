/*
 * Binds the views of a GuideAdsListView layout into its fields and connects two click handlers:
 * R.id.btn_close calls clickCloseBtn() and R.id.layer_more calls onClickMore(). Every lookup runs
 * under the given root and fails if the id is absent or the view has another type, so the layout
 * must hold all sixteen ids. unbind() reverses this once: it nulls each field and removes both
 * listeners, and a second call throws.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class GuideAdsListView_ViewBinding implements Unbinder {
  private GuideAdsListView target;

  /**
   * Keeps the close button's view so its listener can be removed in unbind(), separate from the
   * target field that unbind() clears first.
   */
  private View btnCloseView;

  private View btnMoreView;

  @UiThread
  public GuideAdsListView_ViewBinding(GuideAdsListView target) {
    // This form treats the bound view as its own root.
    this(target, target);
  }

  @UiThread
  public GuideAdsListView_ViewBinding(final GuideAdsListView target, View source) {
    this.target = target;

    View view;
    target.layer_parent = Utils.findRequiredViewAsType(source, R.id.layer_parent, "field 'layer_parent'", LinearLayout.class);
    target.layer_complete = Utils.findRequiredViewAsType(source, R.id.layer_complete, "field 'layer_complete'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The field txt_complete_title is filled from the view with id R.id.subtitle, not from an id
    // of its own name, so changing the layout's subtitle id affects this field.
    target.txt_complete_title = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'txt_complete_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'clickCloseBtn'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", ImageView.class);
    btnCloseView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a repeat click that arrives
    // before the main thread re-enables clicks, so a fast double tap calls clickCloseBtn() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseBtn();
      }
    });
    // Of the views bound from here on, only layer_more also gets a listener, below.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RelativeLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.layer_more = Utils.findRequiredViewAsType(source, R.id.layer_more, "field 'layer_more'", RelativeLayout.class);
    target.bg_gradation = Utils.findRequiredViewAsType(source, R.id.bg_gradation, "field 'bg_gradation'", ImageView.class);
    target.txt_loading = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'txt_loading'", TextView.class);
    target.layer_checkimg = Utils.findRequiredViewAsType(source, R.id.layer_checkimg, "field 'layer_checkimg'", RelativeLayout.class);
    target.effect_circle_1 = Utils.findRequiredViewAsType(source, R.id.effect_circle_1, "field 'effect_circle_1'", ImageView.class);
    target.effect_circle_2 = Utils.findRequiredViewAsType(source, R.id.effect_circle_2, "field 'effect_circle_2'", ImageView.class);
    target.effect_circle_3 = Utils.findRequiredViewAsType(source, R.id.effect_circle_3, "field 'effect_circle_3'", ImageView.class);
    target.layer_loading = Utils.findRequiredViewAsType(source, R.id.layer_loading, "field 'layer_loading'", LinearLayout.class);
    target.progress_wheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progress_wheel'", ImageView.class);
    // layer_more is also bound as a field above; btnMoreView keeps its view so unbind() can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.layer_more, "method 'onClickMore'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAdsListView target = this.target;
    // unbind() is single-use: target is nulled here, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_parent = null;
    target.layer_complete = null;
    target.title = null;
    target.txt_complete_title = null;
    target.btn_close = null;
    target.list_view = null;
    target.scroll_view = null;
    target.layer_more = null;
    target.bg_gradation = null;
    target.txt_loading = null;
    target.layer_checkimg = null;
    target.effect_circle_1 = null;
    target.effect_circle_2 = null;
    target.effect_circle_3 = null;
    target.layer_loading = null;
    target.progress_wheel = null;

    // Listeners are removed through the saved views after the fields are cleared, so the views no
    // longer call back into the released target.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
