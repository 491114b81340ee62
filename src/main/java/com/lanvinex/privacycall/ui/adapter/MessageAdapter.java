/*
 * Adapts a list of MessageAdapterData into chat-bubble rows for a ListView. Each row shows either
 * a partner bubble (received) or a user bubble (sent). getView reuses rows through a MessageHolder
 * tag and then renders the row with either the SMS path or the Pubnub path. Both paths pick a
 * bubble drawable from RES_BG_ID by bg_type. bg_type % 4 gives the bubble's place in a run of
 * messages, and that decides whether the top margin, profile, name and time are shown. Sent rows
 * also get a status icon; clicking it on a failed message resets the status and asks the listener
 * to retry. All rows share the same list, phonebook entry and spinner animation.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.model.MessageAdapterData;
import com.lanvinex.privacycall.model.eventbus.Message;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;

public class MessageAdapter extends ArrayAdapter<MessageAdapterData> implements View.OnClickListener {
    private final static String TAG = MessageAdapter.class.getSimpleName();
    /**
     * Holds twelve backgrounds indexed directly by bg_type: three groups of four, matching the
     * MSG_BG_TYPE constants. Within a group, index % 4 is ALONE, TOP, MIDDLE or BOTTOM. ALONE and
     * TOP share one drawable. For example, bg_type 6 gives 6 % 4 = 2 (MIDDLE) and
     * whisper_sms_type02. bg_type must be 0..11, so BG_TYPE_NONE (-1) cannot be passed to the
     * setters that index this array.
     */
    private static final int[] RES_BG_ID = {
            R.drawable.whisper_you_type01,
            R.drawable.whisper_you_type01,
            R.drawable.whisper_you_type02,
            R.drawable.whisper_you_type03,

            R.drawable.whisper_sms_type01,
            R.drawable.whisper_sms_type01,
            R.drawable.whisper_sms_type02,
            R.drawable.whisper_sms_type03,

            R.drawable.whisper_me_type01,
            R.drawable.whisper_me_type01,
            R.drawable.whisper_me_type02,
            R.drawable.whisper_me_type03
    };

    public static final int LAYOUT_TYPE_DATE = 0;
    public static final int LAYOUT_TYPE_MESSAGE = 1;
    public static final int LAYOUT_TYPE_NONE = -1;

    public final static int BG_TYPE_NONE = -1;
    public final static int BG_TYPE_ALONE = 0;
    public final static int BG_TYPE_TOP = 1;
    public final static int BG_TYPE_MIDDLE = 2;
    public final static int BG_TYPE_BOTTOM = 3;

    public final static int MSG_BG_TYPE_RECEVE_ALONE = 0;
    public final static int MSG_BG_TYPE_RECEVE_TOP = 1;
    public final static int MSG_BG_TYPE_RECEVE_MIDDLE = 2;
    public final static int MSG_BG_TYPE_RECEVE_BOTTOM = 3;
    public final static int MSG_BG_TYPE_SMS_ALONE = 4;
    public final static int MSG_BG_TYPE_SMS_TOP = 5;
    public final static int MSG_BG_TYPE_SMS_MIDDLE = 6;
    public final static int MSG_BG_TYPE_SMS_BOTTOM = 7;
    public final static int MSG_BG_TYPE_W_ALONE = 8;
    public final static int MSG_BG_TYPE_W_TOP = 9;
    public final static int MSG_BG_TYPE_W_MIDDLE = 10;
    public final static int MSG_BG_TYPE_W_BOTTOM = 11;


    private boolean visiblePhoto = true;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<MessageAdapterData> arrWhisperData;
    private Phonebook mPhonebookInfo;
    private MessageAdapter.OnAdapterClickEventListener adapterClickListener;
    private RotateAnimation rotateAnim;

    public static final int MAX_SAME_SENTANCE_MESSAGE_TIME = 60000;

    /**
     * items becomes the ArrayAdapter's backing list, and the same reference is kept in
     * arrWhisperData. That is why position lookups in getView and setUserDate read the list the
     * adapter counts. init must run before any getView, because it creates the inflater and the
     * animation.
     */
    public MessageAdapter(Context actv, Phonebook phonebook, ArrayList<MessageAdapterData> items, MessageAdapter.OnAdapterClickEventListener _listener) {
        super(actv, R.layout.view_chat_message_item, items);
        arrWhisperData = items;
        mPhonebookInfo = phonebook;
        adapterClickListener = _listener;
        init(actv);
    }

    private void init(Context con) {
        context = con;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Builds a full turn about the view's own centre with linear speed, repeating forever at
        // one second per turn. One instance serves as the sending spinner for every row.
        rotateAnim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(1000);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MessageHolder messageHolder;
        MessageAdapterData row_data = arrWhisperData.get(position);

        // A recycled row is reused only if it carries a holder tag. Otherwise a fresh row is
        // inflated and its holder is stored as the tag, so later binds skip the view lookups.
        if (row == null || row.getTag() == null) {
            row = inflater.inflate(R.layout.view_chat_message_item, null);
            messageHolder = new MessageHolder(row);
            row.setTag(messageHolder);
        } else {
            messageHolder = (MessageHolder)row.getTag();
        }

        // Querty message와 SMS 분리해서 출력한다.
        if (row_data.getIsSMSMessage()) {
            setSMSView(position, row_data, messageHolder);
        } else {
            setPubnubView(position, row_data, messageHolder);
        }

        // Each time an unread received row is bound while the screen is on, the listener is asked
        // to clear the unread count. Nothing here sets is_read, so this repeats on every bind of
        // such a row until the data changes.
        if(row_data.is_read == false) {
            if(row_data.is_receive_msg) {
                if(adapterClickListener != null && Utils.isScreenOnOff(context))
                    adapterClickListener.onUnReadCountClear();
            }
        }

        return row;
    }

    @Override
    public void addAll(Collection<? extends MessageAdapterData> collection) {
        // Replaces the contents rather than appending. Since super's list is arrWhisperData, that
        // field ends up holding exactly the given collection.
        super.clear();
        super.addAll(collection);
    }

    @Override
    public void add(MessageAdapterData object) {
        // Appends straight to the shared list without going through super.add. No change
        // notification comes from here, so the caller must refresh the view.
        arrWhisperData.add(object);
    }

    @Override
    public void remove(MessageAdapterData object) {
        arrWhisperData.remove(object);
        super.remove(object);
    }

    @Override
    public void onClick(View v) {
        LogUtils.d(TAG, "onClick : " + v.getId());
        switch (v.getId()) {
            // The status icon's tag is set only for failed messages (status 2), and cleared
            // otherwise. A tap on any other icon therefore logs and does nothing. The status is
            // set to 0 (sending) before the retry callback, so the next bind shows the spinner.
            // adapterClickListener is not null-checked on this path.
            case R.id.user_talk_status_ico: {
                MessageAdapterData data = (MessageAdapterData) v.getTag();
                if(data == null) {
                    LogUtils.d(TAG, "onClick : data is null");
                } else {
                    data.c_message.setMessageStatus(0);
                    adapterClickListener.onClickRetryButton(data.c_message);
                }
                break;
            }
        }
    }
    /**
     * Callbacks the adapter raises toward its owner: retry of a failed send, a profile-image tap,
     * and clearing the unread count.
     */
    public interface OnAdapterClickEventListener {
        void onClickRetryButton(Message data);
        void onClickProfileImage(Message data);
        void onUnReadCountClear();
    }

    /**
     * Replaces the contact used for name and photo. It takes effect only on rows bound after this
     * call; no notification is sent.
     */
    public void refreshPhonebookData(Phonebook data) {
        mPhonebookInfo = data;
    }

    /**
     * An inner class, so it can read the adapter's list, phonebook, animation and RES_BG_ID. Its
     * view fields are filled by the generated binding class.
     */
    public class MessageHolder {
        @BindView(R.id.top_margin)
        View top_margin;

        @BindView(R.id.layer_user_talk)
        LinearLayout layer_user_talk;
        @BindView(R.id.user_talk_status_ico)
        ImageView user_talk_status_ico;
        @BindView(R.id.user_talk_date)
        TextView user_talk_date;
        @BindView(R.id.user_talk_layout)
        RelativeLayout user_talk_layout;
        @BindView(R.id.user_talk_txt_message)
        TextView user_talk_txt_message;

        @BindView(R.id.layer_partner_talk)
        LinearLayout layer_partner_talk;
        @BindView(R.id.partner_img_profile_layer)
        RelativeLayout partner_img_profile_layer;
        @BindView(R.id.partner_img_profile)
        SimpleDraweeView partner_img_profile;
        @BindView(R.id.partner_img_profile_text)
        TextView partner_img_profile_text;
        @BindView(R.id.partner_txt_name)
        TextView partner_txt_name;
        @BindView(R.id.partner_talk_txt_message_bg)
        RelativeLayout partner_talk_txt_message_bg;
        @BindView(R.id.partner_talk_txt_message)
        TextView partner_talk_txt_message;
        @BindView(R.id.partner_talk_date)
        TextView partner_talk_date;

        public MessageHolder(View view) {
            // Binding has to come first: user_talk_status_ico is null until ButterKnife fills it.
            ButterKnife.bind(this, view);
            user_talk_status_ico.setOnClickListener(MessageAdapter.this);
        }

        // stat: 0 = sending, 1 = sent, 2 = failed
        public void setSendStatusIco(boolean is_read, int stat) {
            // A recycled row may still be spinning from an earlier message, so any animation is
            // stopped before the new state is applied. A stat other than 0, 1 or 2 leaves the icon
            // as the previous bind left it.
            user_talk_status_ico.clearAnimation();
            switch (stat) {
                case 0:
                    user_talk_status_ico.setVisibility(View.VISIBLE);
                    user_talk_status_ico.setBackgroundResource(R.drawable.whisper_loading);
                    user_talk_status_ico.startAnimation(rotateAnim);
                    break;

                case 1:
                    if (!is_read) {
                        user_talk_status_ico.setVisibility(View.VISIBLE);
                        user_talk_status_ico.setBackgroundResource(R.drawable.whisper_get);
                    } else {
                        user_talk_status_ico.setVisibility(View.GONE);
                    }
                    break;

                case 2:
                    user_talk_status_ico.setVisibility(View.VISIBLE);
                    user_talk_status_ico.setBackgroundResource(R.drawable.whisper_fail);
                    break;
            }
        }

        public void setPartnerDate(int position, MessageAdapterData row_data) {
            boolean draw_time = false;
            // The time shows only under the last bubble of a run (BOTTOM) or a single bubble
            // (ALONE). For example, bg_type 7 gives 3, so the time is shown; bg_type 5 gives 1, so
            // it is hidden.
            if ((row_data.bg_type % 4 == BG_TYPE_BOTTOM) || (row_data.bg_type % 4 == BG_TYPE_ALONE)) {
                draw_time = true;
            }

            if (draw_time) {
                partner_talk_date.setText(row_data.time);
                partner_talk_date.setVisibility(View.VISIBLE);
            } else {
                partner_talk_date.setVisibility(View.GONE);
            }
        }

        /**
         * Only the first bubble of a run, or a single bubble, gets the top gap, the profile
         * picture and the name. setPartnerProfileLayer also changes the date view, so callers run
         * setPartnerDate afterwards to have the date rule win.
         */
        public void setPartnerBackground(int bg_type) {
            if ((bg_type % 4 == BG_TYPE_TOP) || (bg_type % 4 == BG_TYPE_ALONE)) {
                top_margin.setVisibility(View.VISIBLE);
                setPartnerProfileLayer(true);
            } else {
                top_margin.setVisibility(View.GONE);
                setPartnerProfileLayer(false);
            }

            partner_talk_txt_message_bg.setBackgroundResource(RES_BG_ID[bg_type]);
            setPartnerDateLayer(bg_type);
        }

        public void setPartnerProfileLayer(boolean visible) {
            // INVISIBLE, unlike GONE, keeps the picture's space. That keeps later bubbles in a run
            // indented under the first bubble's picture.
            partner_img_profile_layer.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
            partner_txt_name.setVisibility(visible?View.VISIBLE:View.GONE);

            if (visible) {
                partner_talk_date.setVisibility(View.VISIBLE);
            } else {
                partner_talk_date.setVisibility(View.GONE);
            }
        }


        public void setPartnerProfile() {
            Uri uriPhoto;
            boolean isEmptyPhoto = true;

            if(mPhonebookInfo != null) {
                // A photo counts as missing when photoUri is empty. When a photo exists, the
                // thumbnail is shown and the text overlay is hidden.
                isEmptyPhoto = TextUtils.isEmpty(mPhonebookInfo.photoUri) || Uri.EMPTY.equals(mPhonebookInfo.photoUri);
                uriPhoto = isEmptyPhoto?
                        Utils.getResourceDrawableUri(R.drawable.cir_bb_user) :
                        mPhonebookInfo.thumbNailPhotoUri();

                if(!isEmptyPhoto) {
                    partner_img_profile_text.setVisibility(View.GONE);
                    partner_img_profile.setVisibility(View.VISIBLE);
                    partner_img_profile.setImageURI(uriPhoto);
                    partner_img_profile.setBackgroundResource(R.drawable.transparent);
                }
            }
            // Without a photo, or without a phonebook entry at all, the text overlay is shown over
            // the image view. It shows sectionInfo only when the name is visible, otherwise an
            // empty string.
            if(isEmptyPhoto) {
                partner_img_profile_text.setVisibility(View.VISIBLE);
                partner_img_profile.setVisibility(View.VISIBLE);
                partner_img_profile_text.setText(mPhonebookInfo != null && mPhonebookInfo.isVisibleName?
                        mPhonebookInfo.sectionInfo : "");
            }

        }

        public void setPartnerDateLayer(int bg_type) {
        }

        public void setUserDate(int position, MessageAdapterData row_data) {
            boolean draw_time = false;
            // TOP or ALONE rows show the time when they are the last row, or when the next row has
            // the same direction and starts a new run. For example, position 4 with bg_type 8
            // (ALONE) followed by position 5 with bg_type 9 (TOP), both sent, shows the time at 4.
            // A TOP row followed by its MIDDLE shows none.
            if ((row_data.bg_type % 4 == BG_TYPE_TOP) || (row_data.bg_type % 4 == BG_TYPE_ALONE)) {
                if(arrWhisperData.size() == position + 1) {
                    draw_time = true;
                } else {
                    try {
                        MessageAdapterData nextData = arrWhisperData.get(position + 1);
                        if(row_data.is_receive_msg == nextData.is_receive_msg &&
                                (nextData.bg_type % 4 == BG_TYPE_TOP ||
                                        nextData.bg_type % 4 == BG_TYPE_ALONE)) {
                            draw_time = true;
                        }
                    } catch (Exception e) {
                        draw_time = true;
                    }
                }
            } else if(row_data.bg_type % 4 == BG_TYPE_BOTTOM) {
                draw_time = true;
            }
            if(draw_time)
                user_talk_date.setText(row_data.time);
            // Visibility is set on every bind, so a recycled row never keeps a stale time.
            user_talk_date.setVisibility(draw_time ? View.VISIBLE : View.GONE);
        }

        public void setUserBackground(int bg_type) {
            if ((bg_type % 4 == BG_TYPE_TOP) || (bg_type % 4 == BG_TYPE_ALONE)) {
                top_margin.setVisibility(View.VISIBLE);
            } else {
                top_margin.setVisibility(View.GONE);
            }

            user_talk_layout.setBackgroundResource(RES_BG_ID[bg_type]);
            setUserDateLayer(bg_type);
        }

        public void setUserDateLayer(int bg_type) {
        }

    }

    public void setSMSView(int position, MessageAdapterData row_data, MessageHolder messageHolder) {
        String strMessage = row_data.c_message.getMessageString();
        // Removes only the first U+3000 ideographic space, wherever it occurs in the text. The
        // Pubnub path does not do this.
        strMessage = strMessage.replaceFirst("\u3000","");
        if(row_data.is_receive_msg) {
            // Partner Message
            messageHolder.layer_partner_talk.setVisibility(View.VISIBLE);
            messageHolder.layer_user_talk.setVisibility(View.GONE);

            messageHolder.partner_talk_txt_message.setText(strMessage);
            messageHolder.partner_talk_txt_message.bringToFront();

            // With no phonebook entry the sender name is always shown. With an entry it is shown
            // only when isVisibleName is set.
            messageHolder.partner_txt_name.setText(mPhonebookInfo != null?
                    (mPhonebookInfo.isVisibleName?
                            row_data.name : "") : row_data.name);

            messageHolder.partner_img_profile.setTag(row_data.c_message);
            messageHolder.setPartnerProfile();
            messageHolder.setPartnerBackground(row_data.bg_type);
            messageHolder.setPartnerDate(position, row_data);
        } else {
            // User Message
            messageHolder.layer_partner_talk.setVisibility(View.GONE);
            messageHolder.layer_user_talk.setVisibility(View.VISIBLE);

            messageHolder.user_talk_txt_message.setText(strMessage);

            messageHolder.user_talk_layout.setBackgroundResource(RES_BG_ID[row_data.bg_type]);
            messageHolder.setUserBackground(row_data.bg_type);
            // SMS always passes is_read as true, so a sent SMS in status 1 hides its icon. The
            // Pubnub path passes the real flag, so an unread sent message keeps the received mark.
            messageHolder.setSendStatusIco(true, row_data.c_message.getMessageStatus());
            // The tag holds the row only for status 2, which is what onClick uses to allow a
            // retry. Null clears the tag that a recycled row may still carry.
            messageHolder.user_talk_status_ico.setTag(row_data.c_message.getMessageStatus() == 2 ? row_data : null);
            messageHolder.setUserDate(position, row_data);
        }
    }
    public void setPubnubView(int position, MessageAdapterData row_data, MessageHolder messageHolder) {
        String message = row_data.c_message.getMessageString();
        if(row_data.is_receive_msg) {
            // Partner Message
            messageHolder.layer_partner_talk.setVisibility(View.VISIBLE);
            messageHolder.layer_user_talk.setVisibility(View.GONE);

            messageHolder.partner_talk_txt_message.setText(message);
            messageHolder.partner_talk_txt_message.bringToFront();

            // Unlike the SMS path, this reads mPhonebookInfo without a null check. Rendering a
            // received Pubnub message therefore requires a phonebook entry.
            messageHolder.partner_txt_name.setText(mPhonebookInfo.isVisibleName?
                            row_data.name : "");

            messageHolder.partner_img_profile.setTag(row_data.c_message);
            messageHolder.setPartnerProfile();

            messageHolder.setPartnerBackground(row_data.bg_type);
            messageHolder.setPartnerDate(position, row_data);
        } else {
            // User Message
            messageHolder.layer_partner_talk.setVisibility(View.GONE);
            messageHolder.layer_user_talk.setVisibility(View.VISIBLE);

            messageHolder.user_talk_txt_message.setText(message);

            messageHolder.user_talk_layout.setBackgroundResource(RES_BG_ID[row_data.bg_type]);
            messageHolder.setUserBackground(row_data.bg_type);
            // The real is_read value decides, for status 1, whether the received mark stays
            // visible (unread) or the icon is hidden (read).
            messageHolder.setSendStatusIco(row_data.is_read, row_data.c_message.getMessageStatus());
            messageHolder.user_talk_status_ico.setTag(row_data.c_message.getMessageStatus() == 2 ? row_data : null);
            messageHolder.setUserDate(position, row_data);
        }
    }
}
