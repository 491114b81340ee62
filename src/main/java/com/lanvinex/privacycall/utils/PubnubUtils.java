/*
 * Routes PubNub chat traffic for the whisper popup chat. Incoming JSON is parsed with Gson into a
 * PubnubMessage and dropped if its id is already recorded. Otherwise it refreshes the sender's
 * stored uid and is then handled either as a status or ack message or as a whisper message.
 * Whisper delivery goes over EventBus to a resumed PopupChatActivity showing the same partner
 * number; otherwise a new popup task is started. Outgoing messages are built from a Phonebook
 * entry plus the user's own number and channel from Global, then published through PubnubHandler
 * on the receiver's uid channel. Invite handshake replies reuse the received object, rewriting it
 * in place before republishing.
 */
package com.lanvinex.privacycall.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.DuplicateWhisperMessageHelper;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.model.PubnubMessage;
import com.lanvinex.privacycall.push.pubnub.PubnubHandler;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.phone.PhoneUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PubnubUtils {
    private static final String TAG = PubnubUtils.class.getSimpleName();

    /**
     * Created eagerly at class load, so getInstance normally returns this object without entering
     * its null branch.
     */
    private static PubnubUtils pubnubUtils = new PubnubUtils();

    private PubnubUtils() {}

    public static PubnubUtils getInstance() {
        if (pubnubUtils == null) {
            pubnubUtils = new PubnubUtils();
        }
        return pubnubUtils;
    }

    /**
     * True only when the static PopupChatActivity instance exists and reports itself resumed; any
     * exception while reading it yields false, so callers then treat the popup as not running and
     * start a new one.
     */
    private boolean getIsActivePopupChatActivity() {
        boolean isActive = false;
        try {
            if (PopupChatActivity.instance != null) {
                isActive = PopupChatActivity.instance.getIsActivityResume();
            }
        } catch (Exception e) {
            return false;
        }
        return isActive;
    }

    /**
     * Only the two whisper send/receive types count as chat content; every other type, including
     * SMS types and unknown codes, is routed to processPubnubStatusMessage by
     * receivePubnubMessage.
     */
    private boolean getIsStatusPubnubMessage(PubnubMessage pubnubMessage) {
        boolean isStatus = true;
        switch (pubnubMessage.type) {
            case PubnubMessage.MESSAGE_TYPE_WHISPER_SEND:
            case PubnubMessage.MESSAGE_TYPE_WHISPER_RECEIVE:
                isStatus = false;
                break;
        }
        return isStatus;
    }

    /**
     * Every status message is posted to EventBus first; the invite handlers below may rewrite this
     * same object, so the post stays ahead of them. Type/status pairs other than the three handled
     * cases get only that post.
     */
    private void processPubnubStatusMessage(PubnubMessage pubnubMessage) {
        EventBus.getDefault().post(pubnubMessage);

        switch (pubnubMessage.type) {
            case PubnubMessage.MESSAGE_TYPE_WHISPER_INVITE:
                if (pubnubMessage.status == PubnubMessage.MESSAGE_STATUS_NONE) {
                    processWhisperPopup(pubnubMessage);
                }
                break;

            case PubnubMessage.MESSAGE_TYPE_ACK_SIMPLEX:
                switch (pubnubMessage.status) {
                    case PubnubMessage.MESSAGE_STATUS_READY_INVITE:
                        if (isValidInviteWhisperMessage(pubnubMessage)) {
                            sendInvitePubnubMessage(pubnubMessage);
                        }
                        break;
                }
                break;

            case PubnubMessage.MESSAGE_TYPE_ACK_DUPLEX:
                if (pubnubMessage.status == PubnubMessage.MESSAGE_STATUS_CHECK_INVITE) {
                    sendAnswerCheckInvitePubnubMessage(pubnubMessage);
                }
                break;
        }
    }

    /**
     * Maps type codes to their constant names for the log; unknown codes fall back to their
     * numeric text.
     */
    private String getMessageType(PubnubMessage msg) {
        String type;
        switch (msg.type) {
            case PubnubMessage.MESSAGE_TYPE_SMS_SEND :
                type = "MESSAGE_TYPE_SMS_SEND";
                break;
            case PubnubMessage.MESSAGE_TYPE_SMS_RECEIVE :
                type = "MESSAGE_TYPE_SMS_RECEIVE";
                break;
            case PubnubMessage.MESSAGE_TYPE_WHISPER_SEND :
                type = "MESSAGE_TYPE_WHISPER_SEND";
                break;
            case PubnubMessage.MESSAGE_TYPE_WHISPER_RECEIVE :
                type = "MESSAGE_TYPE_WHISPER_RECEIVE";
                break;
            case PubnubMessage.MESSAGE_TYPE_WHISPER_INVITE :
                type = "MESSAGE_TYPE_WHISPER_INVITE";
                break;
            case PubnubMessage.MESSAGE_TYPE_ACK_SIMPLEX :
                type = "MESSAGE_TYPE_ACK_SIMPLEX";
                break;
            case PubnubMessage.MESSAGE_TYPE_ACK_DUPLEX :
                type = "MESSAGE_TYPE_ACK_DUPLEX";
                break;
            default :
                type = String.valueOf(msg.type);
                break;
        }
        return type;
    }

    /**
     * Same mapping for status codes; statuses not listed, such as NONE, SUCCESS or FAIL, are
     * logged as plain numbers.
     */
    private String getMessageState(PubnubMessage msg) {
        String state;
        switch (msg.status) {
            case PubnubMessage.MESSAGE_STATUS_TYPING :
                state = "MESSAGE_STATUS_TYPING";
                break;
            case PubnubMessage.MESSAGE_STATUS_TYPING_CANCEL :
                state = "MESSAGE_STATUS_TYPING_CANCEL";
                break;
            case PubnubMessage.MESSAGE_STATUS_READ_MESSAGE :
                state = "MESSAGE_STATUS_READ_MESSAGE";
                break;
            case PubnubMessage.MESSAGE_STATUS_CHECK_INVITE :
                state = "MESSAGE_STATUS_CHECK_INVITE";
                break;
            case PubnubMessage.MESSAGE_STATUS_READY_INVITE :
                state = "MESSAGE_STATUS_READY_INVITE";
                break;
            default :
                state = String.valueOf(msg.status);
                break;
        }
        return state;
    }

    /**
     * The logged channel is the sender uid for received messages and the receiver uid for sent
     * ones; the body is appended only when it is non-empty.
     */
    private void LogReceiveMessage(boolean isReceive, String header, PubnubMessage msg) {
        String type = getMessageType(msg);
        String state = getMessageState(msg);

        LogUtils.d(TAG, "***************************************************************************8");
        LogUtils.d(TAG, "CH : " + (isReceive ? msg.sendMuid : msg.receiveMuid));
        LogUtils.d(TAG, header + " > " +  type + " / " + state + (TextUtils.isEmpty(msg.message) ? "" : (" / " +msg.message)));
        LogUtils.d(TAG, "***************************************************************************8");

    }

    /**
     * Rejects only null; any non-null message counts as a valid invite.
     */
    private boolean isValidInviteWhisperMessage(PubnubMessage pubnubMessage) {
        boolean isValid = true;

        if (pubnubMessage == null) {
            isValid = false;
        }
        return isValid;
    }

    private void processWhisperPopup(PubnubMessage pubnubMessage) {
        if (isValidInviteWhisperMessage(pubnubMessage) == false) {
            return;
        }

        // Only the message number is normalized; Global.outGoingCallNum is compared as stored, so
        // an outgoing call to the inviting number is dropped before the chat opens.
        if (TextUtils.isEmpty(Global.outGoingCallNum) == false &&
                Global.outGoingCallNum.equals(PhoneNumUtils.replaceInternationalPhoneNumber(pubnubMessage.sendNumber))) {
            PhoneUtils.getInstance().disconnectCall();
        }

        // A resumed popup already chatting with the same normalized number is left running and
        // only has the earlier EventBus post; a popup for another partner is replaced by a new
        // one.
        if (getIsActivePopupChatActivity()) {
            String activityPhoneNumber = PopupChatActivity.instance.getPartnerPhoneNumber();
            String messagePhonNum = PhoneNumUtils.replaceInternationalPhoneNumber(pubnubMessage.sendNumber);
            if (PhoneNumUtils.replaceInternationalPhoneNumber(activityPhoneNumber).equals(messagePhonNum) == false) {
                startPopupChatActivity(pubnubMessage);
            }
        } else {
            // invite request message when activity not running.
            startPopupChatActivity(pubnubMessage);
        }
    }

    /**
     * Answers a CHECK_INVITE by reusing the received object: the change calls move sender data to
     * the receiver fields, and the message becomes a simplex READY_INVITE ack. ackTime keeps the
     * original send time, and a fresh message id is set. The time assigned here is overwritten
     * again in sendPubnubMessage.
     */
    private void sendAnswerCheckInvitePubnubMessage(PubnubMessage pubnubMessage) {
        pubnubMessage.changeMuidSendToReceive();
        pubnubMessage.changeNumberSendToReceive();
        pubnubMessage.type = PubnubMessage.MESSAGE_TYPE_ACK_SIMPLEX;
        pubnubMessage.status = PubnubMessage.MESSAGE_STATUS_READY_INVITE;
        pubnubMessage.ackTime = pubnubMessage.time;
        pubnubMessage.time = Utils.getCurrentTime();
        pubnubMessage.messageId = Utils.getCurrentMessageID();

        sendPubnubMessage(pubnubMessage.receiveMuid, pubnubMessage);
    }

    /**
     * Runs on the inviting side once the peer answered READY_INVITE. Trace: A sends
     * DUPLEX/CHECK_INVITE, B replies SIMPLEX/READY_INVITE, A lands here and sends
     * WHISPER_INVITE/NONE, and B's processPubnubStatusMessage then calls processWhisperPopup. The
     * local notify runs first because it reads sendNumber before the fields are rewritten.
     */
    private void sendInvitePubnubMessage(PubnubMessage pubnubMessage) {
        sendEventBusInvitePubnubMessage(pubnubMessage);

        pubnubMessage.changeMuidSendToReceive();
        pubnubMessage.changeNumberSendToReceive();
        pubnubMessage.type = PubnubMessage.MESSAGE_TYPE_WHISPER_INVITE;
        pubnubMessage.status = PubnubMessage.MESSAGE_STATUS_NONE;
        pubnubMessage.time = Utils.getCurrentTime();
        pubnubMessage.messageId = Utils.getCurrentMessageID();

        sendPubnubMessage(pubnubMessage.receiveMuid, pubnubMessage);
    }

    /**
     * Unlike processWhisperPopup, a resumed popup for a different partner is left alone and gets
     * nothing; only a matching popup receives the post.
     */
    private void sendEventBusInvitePubnubMessage(PubnubMessage pubnubMessage) {
        if (getIsActivePopupChatActivity()) {
            String activityPhoneNumber = PopupChatActivity.instance.getPartnerPhoneNumber();
            String messagePhonNum = PhoneNumUtils.replaceInternationalPhoneNumber(pubnubMessage.sendNumber);
            if (PhoneNumUtils.replaceInternationalPhoneNumber(activityPhoneNumber).equals(messagePhonNum) == true) {
                EventBus.getDefault().post(pubnubMessage);
            }
        } else {
            // invite response message when activity not running.
            startPopupChatActivity(pubnubMessage);
        }
    }

    /**
     * Clearing the static reference makes getIsActivePopupChatActivity report false until it is
     * set again. NEW_TASK with CLEAR_TASK replaces the existing popup task rather than stacking
     * another popup. The partner extra is the raw, unnormalized sendNumber.
     */
    private void startPopupChatActivity(PubnubMessage pubnubMessage) {
        PopupChatActivity.instance = null;

        Intent intent = new Intent(PrivacyCall.getAppContext(), PopupChatActivity.class);
        intent.putExtra("partner_number", pubnubMessage.sendNumber);
        intent.putExtra("param_whisper_pubnub_message", pubnubMessage);
        intent.putExtra("param_whisper_is_sms_message", false);
        intent.putExtra("param_whisper_nedd_invite_whisper", false);
        intent.putExtra("param_whisper_sms_message", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PrivacyCall.getAppContext().startActivity(intent);
    }

    /**
     * Skips statuses from TYPING inclusive up to CHECK_INVITE exclusive. For the rest, when the
     * contact stored under the normalized sender number has a different userUid, the row is
     * rebuilt with sendMuid, because the send builders below address messages to
     * phonebook.userUid.
     */
    private void refreshUserUid(PubnubMessage pubnubMessage) {
        if (pubnubMessage.getMessageStatus() >= PubnubMessage.MESSAGE_STATUS_CHECK_INVITE ||
                pubnubMessage.getMessageStatus() < PubnubMessage.MESSAGE_STATUS_TYPING) {
            Phonebook phonebook = PhonebookDBHelper.getInstance().getPhonebook(PhoneNumUtils.replaceInternationalPhoneNumber(pubnubMessage.sendNumber));

            if (phonebook != null && phonebook.userUid.equals(pubnubMessage.sendMuid) == false) {
                LogUtils.d(TAG, "[refreshUserUid] Refresh UID > [" + phonebook.displayName() + "] " + phonebook.userUid + " -> " + pubnubMessage.sendMuid);
                phonebook = Phonebook.Builder(phonebook).setUserUid(pubnubMessage.sendMuid).build();
                PhonebookDBHelper.getInstance().updatePhonebook(phonebook.contactId, phonebook);
            }
        }
    }

    /**
     * Rebuilds the echoed message from the publish result, marks it SUCCESS or FAIL and posts it;
     * a null object or null parse result posts nothing.
     */
    public void receiveSendPubnubResult(boolean isSuccess, JSONObject object) {
        if (object != null) {
            PubnubMessage pubnubMessage = new Gson().fromJson(object.toString(), PubnubMessage.class);
            if (pubnubMessage != null) {
                pubnubMessage.status = isSuccess ? PubnubMessage.MESSAGE_STATUS_SUCCESS : PubnubMessage.MESSAGE_STATUS_FAIL;
                EventBus.getDefault().post(pubnubMessage);
            }
        }
    }

    /**
     * Publishes on the receiver uid channel; time is always restamped here just before publishing,
     * replacing any time the caller set.
     */
    public void sendPubnubMessage(PubnubMessage pubnubMessage) {
        LogReceiveMessage(false, "[sendPubnubMessage] ", pubnubMessage);
        pubnubMessage.time = System.currentTimeMillis();
        PubnubHandler.getInstance().publish(pubnubMessage.receiveMuid, pubnubMessage.getJsonObj());
    }

    public void sendPubnubMessage(String channel, PubnubMessage pubnubMessage) {
        LogReceiveMessage(false, "[sendPubnubMessage] ", pubnubMessage);
        pubnubMessage.time = System.currentTimeMillis();
        PubnubHandler.getInstance().publish(channel, pubnubMessage.getJsonObj());
    }

    /**
     * Starts the invite handshake with a duplex CHECK_INVITE to the contact's uid channel; the
     * peer's reply arrives through receivePubnubMessage.
     */
    public void sendInviteCheckPubnubMessage(Phonebook phonebook) {
        PubnubMessage pubnubMessage = new PubnubMessage.Builder()
                .setType(PubnubMessage.MESSAGE_TYPE_ACK_DUPLEX)
                .setStatus(PubnubMessage.MESSAGE_STATUS_CHECK_INVITE)
                .setReceiveNumber(phonebook.numberNormalized)
                .setSendNumber(Global.getUserPhoneNumber())
                .setMessageId(Utils.getCurrentMessageID())
                .setTime(System.currentTimeMillis())
                .setReceiveMuid(phonebook.userUid)
                .setSendMuid(Global.getChannelID())
                .build();

        sendPubnubMessage(pubnubMessage);
    }

    /**
     * Any status code is accepted and sent unchanged as a simplex ack to the contact's uid
     * channel.
     */
    public void sendTypingPubnubMessage(Phonebook phonebook, int status) {
        PubnubMessage pubnubMessage = new PubnubMessage.Builder()
                .setType(PubnubMessage.MESSAGE_TYPE_ACK_SIMPLEX)
                .setStatus(status)
                .setReceiveNumber(phonebook.numberNormalized)
                .setSendNumber(Global.getUserPhoneNumber())
                .setMessageId(Utils.getCurrentMessageID())
                .setTime(System.currentTimeMillis())
                .setReceiveMuid(phonebook.userUid)
                .setSendMuid(Global.getChannelID())
                .build();

        sendPubnubMessage(pubnubMessage);
    }

    public void sendReadPubnubMessage(Phonebook phonebook) {
        PubnubMessage pubnubMessage = new PubnubMessage.Builder()
                .setType(PubnubMessage.MESSAGE_TYPE_ACK_SIMPLEX)
                .setStatus(PubnubMessage.MESSAGE_STATUS_READ_MESSAGE)
                .setReceiveNumber(phonebook.numberNormalized)
                .setSendNumber(Global.getUserPhoneNumber())
                .setMessageId(Utils.getCurrentMessageID())
                .setTime(System.currentTimeMillis())
                .setReceiveMuid(phonebook.userUid)
                .setSendMuid(Global.getChannelID())
                .build();

        sendPubnubMessage(pubnubMessage);
    }

    /**
     * Entry point for incoming messages; a null object is logged and ignored.
     */
    public void receivePubnubMessage(Object object) {
        if (object == null) {
            LogUtils.e(TAG, "[receivePubnubMessage Error] object NULL");
            return;
        }

        // Malformed JSON makes Gson throw, which is not caught here and reaches the caller.
        PubnubMessage pubnubMessage = new Gson().fromJson(object.toString(), PubnubMessage.class);

        if (pubnubMessage == null) {
            LogUtils.e(TAG, "[receivePubnubMessage Error] pubnubMessage NULL");
            return;
        }

        // A negative result from insertWhisperMessageID is treated as a duplicate, so a
        // redelivered message neither refreshes the uid nor reopens a popup.
        if (DuplicateWhisperMessageHelper.getInstance().insertWhisperMessageID(pubnubMessage) < 0) {
            LogUtils.e(TAG, "[receivePubnubMessage Error] Duplicate : " + pubnubMessage.messageId);
            return;
        }

        refreshUserUid(pubnubMessage);

        if (getIsStatusPubnubMessage(pubnubMessage)) { // Status Message
            processPubnubStatusMessage(pubnubMessage);
        } else { // Receive Message (Whisper)
            // The message stays in the resumed popup only when its partner matches the normalized
            // sender number; in every other case a new popup is started with this message.
            boolean isStartActivity = true;

            if (getIsActivePopupChatActivity()) {
                String activityPhoneNumber = PopupChatActivity.instance.getPartnerPhoneNumber();
                String messagePhonNum = PhoneNumUtils.replaceInternationalPhoneNumber(pubnubMessage.sendNumber);
                if (PhoneNumUtils.replaceInternationalPhoneNumber(activityPhoneNumber).equals(messagePhonNum) == true) {
                    isStartActivity = false;
                    EventBus.getDefault().post(pubnubMessage);
                }
            }
            if (isStartActivity) {
                startPopupChatActivity(pubnubMessage);
            }
        }
    }
}
