/*
 * Puts the views of a question-history row into its holder and later lets them go again. The
 * constructor finds each view by id under the row's root and stores it, with its type, in the
 * matching holder field. unbind sets those same fields, and then the target, to null, so the
 * holder no longer keeps the views. unbind works only once.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class QuestionHistoryAdapter$ViewHolder_ViewBinding<T extends QuestionHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field. A layout that no longer matches therefore fails when the holder is built,
    // not later as a null.
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mTVDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTVDate'", TextView.class);
    target.mIVNewBadge = Utils.findRequiredViewAsType(source, R.id.iv_new_badge, "field 'mIVNewBadge'", ImageView.class);
    target.mIVExpandArrow = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'mIVExpandArrow'", ImageView.class);
    // The holder field is typed LinearLayout, so the view with this id must be a LinearLayout in
    // the row layout.
    target.mLLDetailView = Utils.findRequiredViewAsType(source, R.id.rl_expand_layout, "field 'mLLDetailView'", LinearLayout.class);
    target.mTVQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTVQuestion'", TextView.class);
    target.mTVAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTVAnswer'", TextView.class);
    target.mLLQuestionLayout = Utils.findRequiredViewAsType(source, R.id.question_layer, "field 'mLLQuestionLayout'", LinearLayout.class);
    target.mLLAnswerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layer, "field 'mLLAnswerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVTitle = null;
    target.mTVDate = null;
    target.mIVNewBadge = null;
    target.mIVExpandArrow = null;
    target.mLLDetailView = null;
    target.mTVQuestion = null;
    target.mTVAnswer = null;
    target.mLLQuestionLayout = null;
    target.mLLAnswerLayout = null;

    this.target = null;
  }
}
