/*
 * Binds the fourteen child views of one chat row to the fields of a MessageAdapter.MessageHolder,
 * and later releases them. The constructor looks up each view in the given row by its resource id
 * and stores it in the matching holder field, checking its type along the way. unbind sets every
 * one of those fields to null and drops the holder reference. Because of that, a binding instance
 * can be unbound only once; a second call throws.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MessageAdapter$MessageHolder_ViewBinding<T extends MessageAdapter.MessageHolder> implements Unbinder {
  /**
   * The holder whose fields are filled in. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public MessageAdapter$MessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView throws an IllegalStateException naming the field when the id
    // is missing from the row. top_margin is stored as a plain View, so no cast is needed for it.
    target.top_margin = Utils.findRequiredView(source, R.id.top_margin, "field 'top_margin'");
    // findRequiredViewAsType also casts the found view to the given class. A layout whose view has
    // a different type fails here at bind time, not later at use.
    target.layer_user_talk = Utils.findRequiredViewAsType(source, R.id.layer_user_talk, "field 'layer_user_talk'", LinearLayout.class);
    target.user_talk_status_ico = Utils.findRequiredViewAsType(source, R.id.user_talk_status_ico, "field 'user_talk_status_ico'", ImageView.class);
    target.user_talk_date = Utils.findRequiredViewAsType(source, R.id.user_talk_date, "field 'user_talk_date'", TextView.class);
    target.user_talk_layout = Utils.findRequiredViewAsType(source, R.id.user_talk_layout, "field 'user_talk_layout'", RelativeLayout.class);
    target.user_talk_txt_message = Utils.findRequiredViewAsType(source, R.id.user_talk_txt_message, "field 'user_talk_txt_message'", TextView.class);
    target.layer_partner_talk = Utils.findRequiredViewAsType(source, R.id.layer_partner_talk, "field 'layer_partner_talk'", LinearLayout.class);
    target.partner_img_profile_layer = Utils.findRequiredViewAsType(source, R.id.partner_img_profile_layer, "field 'partner_img_profile_layer'", RelativeLayout.class);
    target.partner_img_profile = Utils.findRequiredViewAsType(source, R.id.partner_img_profile, "field 'partner_img_profile'", SimpleDraweeView.class);
    target.partner_img_profile_text = Utils.findRequiredViewAsType(source, R.id.partner_img_profile_text, "field 'partner_img_profile_text'", TextView.class);
    target.partner_txt_name = Utils.findRequiredViewAsType(source, R.id.partner_txt_name, "field 'partner_txt_name'", TextView.class);
    target.partner_talk_txt_message_bg = Utils.findRequiredViewAsType(source, R.id.partner_talk_txt_message_bg, "field 'partner_talk_txt_message_bg'", RelativeLayout.class);
    target.partner_talk_txt_message = Utils.findRequiredViewAsType(source, R.id.partner_talk_txt_message, "field 'partner_talk_txt_message'", TextView.class);
    target.partner_talk_date = Utils.findRequiredViewAsType(source, R.id.partner_talk_date, "field 'partner_talk_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. By then every field below is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_margin = null;
    target.layer_user_talk = null;
    target.user_talk_status_ico = null;
    target.user_talk_date = null;
    target.user_talk_layout = null;
    target.user_talk_txt_message = null;
    target.layer_partner_talk = null;
    target.partner_img_profile_layer = null;
    target.partner_img_profile = null;
    target.partner_img_profile_text = null;
    target.partner_txt_name = null;
    target.partner_talk_txt_message_bg = null;
    target.partner_talk_txt_message = null;
    target.partner_talk_date = null;

    // Clearing the holder reference lets the holder and its views be collected even while this
    // binding object is still referenced.
    this.target = null;
  }
}
