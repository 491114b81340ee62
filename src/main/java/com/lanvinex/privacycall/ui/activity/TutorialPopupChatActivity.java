/*
 * Runs a scripted popup-chat tutorial against a fixed partner entry. initialize turns the screen
 * on over the lock screen, vibrates and builds the chat list. updateStep then drives mProcessStep
 * through delayed posts on the send button: each user send advances it, the scripted reply
 * advances it again, and step 3 reveals the closing guide layer. makeMessageAdapterData turns
 * every message into list data and picks a bubble background from the message's direction and its
 * time gap to the previous message. When the two join into one run, it also re-types the previous
 * entry.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.model.MessageAdapterData;
import com.lanvinex.privacycall.model.PubnubMessage;
import com.lanvinex.privacycall.model.eventbus.Message;
import com.lanvinex.privacycall.ui.adapter.MessageAdapter;
import com.lanvinex.privacycall.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TutorialPopupChatActivity extends BaseActivity {
    public static final String TAG = TutorialPopupChatActivity.class.getSimpleName();
    private static final long VIBRATE_LONG = 400;

    @BindView(R.id.layer_date)
    LinearLayout layer_date;
    @BindView(R.id.header_btn_close)
    ImageButton header_btn_close;
    @BindView(R.id.input_btn_send)
    Button input_btn_send;
    @BindView(R.id.input_text)
    TextView input_text;
    @BindView(R.id.talk_list)
    ListView talk_list;
    @BindView(R.id.layer_guide)
    RelativeLayout layer_guide;
    @BindView(R.id.btn_close)
    Button btn_close;
    @BindView(R.id.layer_guide_txt_1)
    RelativeLayout layer_guide_txt_1;
    private Context mContext;
    private MessageAdapter mMessageAdapter;
    private ArrayList<MessageAdapterData> mMessagesData;
    private Phonebook mPartnerPhoneBook;
    /**
     * Indexes line up with the step values: 0 is prefilled for the first user send, 1 is used as
     * the partner's reply, and 2 is prefilled for the second user send.
     */
    private int messageArray[] = {R.string.whisper_tutorial_talk_1, R.string.whisper_tutorial_talk_2, R.string.whisper_tutorial_talk_3};
    /**
     * 0 waits for the first send, 1 has a reply pending, 2 waits for the second send, and 3 is
     * finished; the send handler and the step-1 branch of updateStep are the only places that
     * increment it.
     */
    private int mProcessStep = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_popupchat);
        ButterKnife.bind(this);

        initialize();
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.header_btn_close)
    public void onClickCloseButton(View view) {
        finish();
    }

    @OnClick(R.id.input_btn_send)
    public void onClickSendButton(View view) {
        // Empty input is ignored. Otherwise the message is sent, the input cleared, the list
        // scrolled, and the step advanced; updateStep then disables the button until the next
        // scripted state.
        String message = input_text.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            sendMessage(message);

            input_text.setText("");
            scrollToBottomListView();

            mProcessStep++;
            updateStep();
        }
    }

    @OnClick(R.id.btn_close)
    public void onClickGuideClose() {
        finish();
    }

    private void initialize() {
        mContext = getApplicationContext();

        // These flags let the popup show over the lock screen and switch the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Utils.keepConnectingWhisperRecevier();
        playVibration(VIBRATE_LONG);

        initLayout();
    }

    private void initLayout() {
        // Under right-to-left layouts the mirrored ticker background is used.
        layer_guide_txt_1.setBackgroundResource(Utils.isRTL() ? R.drawable.demo_ticker2_box : R.drawable.demo_ticker_box);
        layer_guide_txt_1.setVisibility(View.GONE);

        layer_guide.setVisibility(View.GONE);

        talk_list.setDividerHeight(0);
        talk_list.setDivider(null);
        mMessagesData = new ArrayList<>();

        // for thumbnail image
        Uri themeUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.cutting_testimg)).build();
        mPartnerPhoneBook = Phonebook.Builder()
                .setNumber("000-0000-0000")
                .setName(getString(R.string.app_name))
                .setPhotoUri(themeUri.toString())
                .setPhotoThumbUri(themeUri.toString())
                .build();

        // The adapter is given mMessagesData, and makeMessageAdapterData reads that list's last
        // element to link consecutive bubbles.
        mMessageAdapter = new MessageAdapter(this, mPartnerPhoneBook, mMessagesData, null);
        talk_list.setAdapter(mMessageAdapter);

        // At startup the input is empty, so updateSendButton disables sending and updateStep
        // schedules step 0.
        updateScreen();
    }

    private void playVibration(long time) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    private void updateScreen() {
        updateDateLayer();
        updateSendButton(input_text.getText().toString());
        updateStep();
    }

    private void updateDateLayer() {
        layer_date.setVisibility(View.VISIBLE);
        TextView txt_date = (TextView) ButterKnife.findById(layer_date, R.id.txt_date);
        txt_date.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(Utils.getCurrentTime())));
        TextView txt_sms_info = (TextView) ButterKnife.findById(layer_date, R.id.txt_sms_info);
        txt_sms_info.setVisibility(View.GONE);
    }

    private void updateSendButton(String message) {
        setEnableSendButton(!TextUtils.isEmpty(message));
    }

    private void updateStep() {
        // Disabling first stops a second send during the delay below; it also hides the ticker,
        // which follows the button state.
        setEnableSendButton(false);

        if (input_btn_send != null) {
            // The delay is fixed when the task is posted: 1200 ms if the step is already 3,
            // otherwise 500 ms.
            input_btn_send.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This null check covers fields that the binding's unbind has cleared before
                    // the delayed task runs.
                    if (input_text != null) {
                        if (mProcessStep == 0) {
                            input_text.setText(messageArray[mProcessStep]);
                            setEnableSendButton(true);
                        } else if (mProcessStep == 1) {
                            // Post-increment sends the reply with index 1 and sets the step to 2
                            // at once, so the updateStep that receiveMessage calls lands in the
                            // step-2 branch. Trace: this branch runs 500 ms after the send, the
                            // reply appears 500 ms later, and the second prefill follows after
                            // another 500 ms.
                            receiveMessage(getString(messageArray[mProcessStep++]));
                            layer_guide_txt_1.setVisibility(View.GONE);
                        } else if (mProcessStep == 2) {
                            input_text.setText(messageArray[mProcessStep]);
                            setEnableSendButton(true);
                        } else if (mProcessStep == 3) {
                            layer_guide.setVisibility(View.VISIBLE);
                            layer_guide_txt_1.setVisibility(View.GONE);
                        }
                    }
                }
            }, mProcessStep == 3 ? 1200 : 500);
        }
    }

    private void setEnableSendButton(boolean isShow) {
        // Delayed tasks can still run after finish(), so views are touched only while the activity
        // is alive.
        if (!isDestroyed()) {
            input_btn_send.setEnabled(isShow);
            // The ticker bubble is visible exactly while sending is enabled.
            layer_guide_txt_1.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void scrollToBottomListView() {
        talk_list.post(new Runnable() {
            @Override
            public void run() {
                // Posting lets the adapter change be processed before the list moves to the
                // position equal to the message count.
                talk_list.setSelection(mMessagesData.size());
            }
        });
    }

    private void sendMessage(String message) {
        // Type 2 falls in the outgoing branch of makeMessageAdapterData. Sender and receiver carry
        // the same fixed number string as the partner entry.
        PubnubMessage pubnubMessage = new PubnubMessage.Builder().setType(2)
                .setStatus(1)
                .setReceiveNumber("000-0000-0000").setSendNumber("000-0000-0000")
                .setMessageId(Utils.getCurrentMessageID()).setTime(System.currentTimeMillis())
                .setMessage(message)
                .setReceiveMuid(mPartnerPhoneBook.userUid)
                .setSendMuid(Global.getChannelID())
                .build();

        MessageAdapterData currentData = makeMessageAdapterData(pubnubMessage);
        mMessageAdapter.add(currentData);
        mMessageAdapter.notifyDataSetChanged();
    }

    private void receiveMessage(final String message) {
        input_btn_send.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Type 3 marks the message as received, so makeMessageAdapterData fills in the
                // partner's name, photo and member flag.
                PubnubMessage pubnubMessage = new PubnubMessage.Builder().setType(3)
                        .setStatus(1)
                        .setReceiveNumber("000-0000-0000").setSendNumber("000-0000-0000")
                        .setMessageId(Utils.getCurrentMessageID()).setTime(System.currentTimeMillis())
                        .setMessage(message)
                        .setReceiveMuid(mPartnerPhoneBook.userUid)
                        .setSendMuid(Global.getChannelID())
                        .build();

                MessageAdapterData currentData = makeMessageAdapterData(pubnubMessage);
                mMessageAdapter.add(currentData);
                mMessageAdapter.notifyDataSetChanged();

                // The step is already 2 here, so this schedules the prefill of the second user
                // message.
                updateStep();
            }
        }, 500);
    }

    /**
     * Builds list data for curMessage, using the current last entry as the previous message; no
     * next message is known yet.
     */
    private MessageAdapterData makeMessageAdapterData(Message curMessage) {
        MessageAdapterData lastData = null;
        Message lastMessage = null;

        if (mMessagesData.size() > 0) {
            lastData = mMessagesData.get(mMessagesData.size() - 1);
        }

        final MessageAdapterData curData = new MessageAdapterData();
        if (lastData != null) {
            lastMessage = lastData.c_message;
        }

        curData.time = curMessage.getDateFormatTime(getApplicationContext(), true);
        curData.c_message = curMessage;
        curData.is_read = true;
        // Passing null as next means only the previous message decides the category: 0 or 3.
        curData.bg_type = getSpeechBackgroundType(curMessage, lastMessage, null);

        // Types 0 and 2 are shown as sent. Types 1 and 3 are shown as received and take the
        // partner's name and thumbnail; they are flagged as a member only when the partner has a
        // non-empty userUid.
        switch (curMessage.getMessageType()) {
            case 0:
                curData.is_receive_msg = false;
                break;
            case 1:
                curData.is_receive_msg = true;
                curData.is_member = TextUtils.isEmpty(mPartnerPhoneBook.userUid) ? false : true;
                curData.name = mPartnerPhoneBook.displayName();
                curData.photo_uri = mPartnerPhoneBook.thumbNailPhotoUri();
                break;
            case 2:
                curData.is_receive_msg = false;
                break;
            case 3:
                curData.is_receive_msg = true;
                curData.is_member = TextUtils.isEmpty(mPartnerPhoneBook.userUid) ? false : true;
                curData.name = mPartnerPhoneBook.displayName();
                curData.photo_uri = mPartnerPhoneBook.thumbNailPhotoUri();
                break;
            default:
                break;
        }

        // When the new entry reports symbol type 3 and a previous entry exists, the previous one
        // becomes the start or middle of the run. Its base band (0, 4 or 8) gets +2, or +1 when
        // its own symbol type is 0. Example: previous bg_type 8 with symbol type 0 becomes 9; with
        // any other symbol type it becomes 10.
        if (curData.getBGSymbolType() == 3 && lastData != null) {
            int bg_type_gap = 0;
            if (lastData.getBGSymbolType() == 0) {
                bg_type_gap = -1;
            }

            if (lastData.bg_type < 4) {
                lastData.bg_type = 2 + bg_type_gap;
            } else if (lastData.bg_type < 8) {
                lastData.bg_type = 6 + bg_type_gap;
            } else {
                lastData.bg_type = 10 + bg_type_gap;
            }

            // Storing the updated entry lets the adapter redraw it with the joined background on
            // the next notifyDataSetChanged.
            mMessagesData.set(mMessagesData.size() - 1, lastData);      // last data has been updated bg_type
        }

        return curData;
    }

    /**
     * Category rule: 0 for a standalone bubble, 1 when only the next message matches, 2 when both
     * neighbours match, 3 when only the previous one matches.
     */
    private int getSpeechBackgroundType(Message current, Message prev, Message next) {
        int ret = 0;
        if (prev == null && next == null) {
            ret = getSpeechBackgorundType(current, 0);
        } else if (prev == null) {
            ret = getSpeechBackgorundType(current, getSameSentanceMessage(current, next) ? 1 : 0);
        } else {
            int category = 0;
            boolean is_before_same_sentance = getSameSentanceMessage(current, prev);
            boolean is_next_same_sentance = false;
            if (next != null) {
                is_next_same_sentance = getSameSentanceMessage(current, next);
            }

            if (is_before_same_sentance && is_next_same_sentance) {
                category = 2;
            } else if (is_next_same_sentance) {
                category = 1;
            } else if (is_before_same_sentance) {
                category = 3;
            }
            ret = getSpeechBackgorundType(current, category);
        }
        return ret;
    }

    /**
     * Base values: received messages start at 0, sent pubnub messages at 8, and other sent
     * messages at 4. The category is added to the base, so a sent pubnub message that continues a
     * run gets 8 + 3 = 11.
     */
    private int getSpeechBackgorundType(Message curMessage, int category) {
        return curMessage.getIsPubnubMessage() ?
                (curMessage.getIsReceiveMessage() ?
                        0 + category :
                        8 + category) :
                (curMessage.getIsReceiveMessage() ?
                        0 + category :
                        4 + category);
    }

    private boolean getSameSentanceMessage(Message curMessage, Message compareMessage) {
        // Two messages match only if they have the same direction and lie less than 60,000 ms
        // apart; the absolute difference makes the order of the two arguments irrelevant.
        boolean compare_is_receive = compareMessage.getIsReceiveMessage() == curMessage.getIsReceiveMessage() ? true : false;
        boolean compare_is_same_sentance_message = Math.abs((curMessage.getMessageTime() - compareMessage.getMessageTime())) < 60 * 1000 ? true : false;
        // 1 minute message time different to same sentance

        return compare_is_receive && compare_is_same_sentance_message ? true : false;
    }
}
