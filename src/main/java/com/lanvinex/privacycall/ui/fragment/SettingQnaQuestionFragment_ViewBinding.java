/*
 * Attaches the fragment's annotated view fields and its click and touch handlers to a root view,
 * and detaches them again in unbind. The constructor looks up each id with Butter Knife's required
 * lookups, which throw when a view is missing or has the wrong type. The three views that carry
 * listeners are kept in fields so unbind can clear their listeners. unbind nulls the target fields
 * and the target itself, so calling it a second time throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingQnaQuestionFragment_ViewBinding<T extends SettingQnaQuestionFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null check in unbind relies on this.
   */
  protected T target;

  private View view2131755585;

  private View view2131755577;

  private View view2131755575;

  @UiThread
  public SettingQnaQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageDropbox = Utils.findRequiredViewAsType(source, R.id.ib_question_dropbox, "field 'imageDropbox'", ImageView.class);
    target.mInput_TVQuestType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'mInput_TVQuestType'", TextView.class);
    target.mInput_ETContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mInput_ETContent'", EditText.class);
    target.mInput_ETEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mInput_ETEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mInput_BTNSend' and method 'onClickedSend'");
    target.mInput_BTNSend = Utils.castView(view, R.id.btn_send, "field 'mInput_BTNSend'", Button.class);
    view2131755585 = view;
    // DebouncingOnClickListener ignores repeat clicks arriving before the main loop's next pass,
    // so a quick double tap triggers onClickedSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedSend();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_question_type, "method 'onclickedDropBox'");
    view2131755577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickedDropBox(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qna_main, "method 'onTouchedSVInput'");
    view2131755575 = view;
    // A plain touch listener that passes the event to onTouchedSVInput. That method returns false,
    // so the touch still reaches child views.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchedSVInput(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageDropbox = null;
    target.mInput_TVQuestType = null;
    target.mInput_ETContent = null;
    target.mInput_ETEmail = null;
    target.mInput_BTNSend = null;
    target.scrollView = null;

    // Detaching each listener drops the views' references to the fragment before the stored views
    // are released.
    view2131755585.setOnClickListener(null);
    view2131755585 = null;
    view2131755577.setOnClickListener(null);
    view2131755577 = null;
    view2131755575.setOnTouchListener(null);
    view2131755575 = null;

    this.target = null;
  }
}
