/*
 * Connects PopupChatActivity's view fields and click handlers to a layout, and later disconnects
 * them. The constructor resolves each view by id, casts it to the declared type, and installs
 * debouncing listeners on four views that forward to the activity's handlers. unbind reverses this
 * by nulling the fields and detaching those listeners. It can succeed only once per binding.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.LockWhisperView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * target and the four listener views are kept so that unbind can reach them; target becomes null
 * after unbinding.
 */
public class PopupChatActivity_ViewBinding<T extends PopupChatActivity> implements Unbinder {
  protected T target;

  private View viewHeaderBtnClose;

  private View viewInputBtnSend;

  private View viewWhisperLockGuide;

  private View viewBtnSetLock;

  @UiThread
  public PopupChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layer_date = Utils.findRequiredViewAsType(source, R.id.layer_date, "field 'layer_date'", LinearLayout.class);
    target.header_img_profile = Utils.findRequiredViewAsType(source, R.id.header_img_profile, "field 'header_img_profile'", SimpleDraweeView.class);
    target.txt_var = Utils.findRequiredViewAsType(source, R.id.txt_var, "field 'txt_var'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_btn_close, "field 'header_btn_close' and method 'onClickCloseButton'");
    target.header_btn_close = Utils.castView(view, R.id.header_btn_close, "field 'header_btn_close'", ImageButton.class);
    viewHeaderBtnClose = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton(p0);
      }
    });
    target.header_txt_name = Utils.findRequiredViewAsType(source, R.id.header_txt_name, "field 'header_txt_name'", TextView.class);
    target.header_txt_typing = Utils.findRequiredViewAsType(source, R.id.header_txt_typing, "field 'header_txt_typing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.input_btn_send, "field 'input_btn_send' and method 'onClickSendMessage'");
    target.input_btn_send = Utils.castView(view, R.id.input_btn_send, "field 'input_btn_send'", Button.class);
    viewInputBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendMessage(p0);
      }
    });
    target.input_text = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'input_text'", EditText.class);
    target.talk_list = Utils.findRequiredViewAsType(source, R.id.talk_list, "field 'talk_list'", ListView.class);
    target.layer_password = Utils.findRequiredViewAsType(source, R.id.layer_password, "field 'layer_password'", LockWhisperView.class);
    target.layer_whisper_lock_guide = Utils.findRequiredViewAsType(source, R.id.layer_whisper_lock_guide, "field 'layer_whisper_lock_guide'", RelativeLayout.class);
    // btn_ok gets no field; only its click is bound, and it calls onClickWhisperLockGuide without
    // the view.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickWhisperLockGuide'");
    viewWhisperLockGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWhisperLockGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_lock, "field 'btn_set_lock' and method 'onClickWhisperLockButton'");
    target.btn_set_lock = Utils.castView(view, R.id.btn_set_lock, "field 'btn_set_lock'", ImageButton.class);
    viewBtnSetLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWhisperLockButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layer_date = null;
    target.header_img_profile = null;
    target.txt_var = null;
    target.header_btn_close = null;
    target.header_txt_name = null;
    target.header_txt_typing = null;
    target.input_btn_send = null;
    target.input_text = null;
    target.talk_list = null;
    target.layer_password = null;
    target.layer_whisper_lock_guide = null;
    target.btn_set_lock = null;

    // Listeners are removed through the saved views, since the activity fields were nulled above.
    viewHeaderBtnClose.setOnClickListener(null);
    viewHeaderBtnClose = null;
    viewInputBtnSend.setOnClickListener(null);
    viewInputBtnSend = null;
    viewWhisperLockGuide.setOnClickListener(null);
    viewWhisperLockGuide = null;
    viewBtnSetLock.setOnClickListener(null);
    viewBtnSetLock = null;

    this.target = null;
  }
}
