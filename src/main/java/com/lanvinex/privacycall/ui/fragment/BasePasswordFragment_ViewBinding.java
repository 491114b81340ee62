/*
 * Connects a BasePasswordFragment's view fields to views found under a root view, and sends cancel
 * and delete clicks to onClickedCancel and onClickedBackspace. Each lookup is required, so a
 * missing id or a view of the wrong type throws with the quoted field name in its message. Both
 * click listeners are DebouncingOnClickListener instances, which suppress rapid repeat clicks. The
 * cancel and delete views are kept so that unbind can remove their listeners; unbind clears
 * everything once, and a second call throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class BasePasswordFragment_ViewBinding<T extends BasePasswordFragment> implements Unbinder {
  /**
   * The bound fragment; a null value here means unbind has already run.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View cancelView;
  private View deleteView;

  @UiThread
  public BasePasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts it to the given class.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subTitleView'", TextView.class);
    target.groupWildCards = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'groupWildCards'", ViewGroup.class);
    // Found and cast in two steps because the same view feeds both a field and a click method, and
    // the message names both.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'btCancel' and method 'onClickedCancel'");
    target.btCancel = Utils.castView(view, R.id.cancel, "field 'btCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'btDelete' and method 'onClickedBackspace'");
    target.btDelete = Utils.castView(view, R.id.delete, "field 'btDelete'", ViewGroup.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedBackspace();
      }
    });
    // The order input1 to input4 sets the mark index used by setWildCardMark.
    target.listWildCards = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.input1, "field 'listWildCards'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.input2, "field 'listWildCards'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.input3, "field 'listWildCards'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.input4, "field 'listWildCards'", ImageView.class));
    // The order pw0 to pw9 makes each list index equal the digit its button reports.
    target.listButtons = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.pw0, "field 'listButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.pw1, "field 'listButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.pw2, "field 'listButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.pw3, "field 'listButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.pw4, "field 'listButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.pw5, "field 'listButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.pw6, "field 'listButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.pw7, "field 'listButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.pw8, "field 'listButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.pw9, "field 'listButtons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the fragment's view fields and the listeners, then drops target, so the fragment no
    // longer points at destroyed views.
    T target = this.target;
    // A repeat call finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.subTitleView = null;
    target.groupWildCards = null;
    target.btCancel = null;
    target.btDelete = null;
    target.listWildCards = null;
    target.listButtons = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
