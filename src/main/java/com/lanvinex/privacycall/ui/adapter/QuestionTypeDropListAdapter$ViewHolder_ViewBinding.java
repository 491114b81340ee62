/*
 * Puts the row container and title text of a question-type row into the holder fields by id,
 * failing if either is missing or has the wrong type. unbind sets both fields and the target to
 * null, and a second call throws.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class QuestionTypeDropListAdapter$ViewHolder_ViewBinding<T extends QuestionTypeDropListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionTypeDropListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLL_ListItem = Utils.findRequiredViewAsType(source, R.id.row, "field 'mLL_ListItem'", LinearLayout.class);
    target.mTV_Title = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTV_Title'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLL_ListItem = null;
    target.mTV_Title = null;

    this.target = null;
  }
}
