package com.lanvinex.privacycall.whisper;

import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.lanvinex.privacycall.ContactRows;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.call.receiver.PhonecallReceiver;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.service.sync.PhonebookSync;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;

import org.robolectric.RuntimeEnvironment;

import standin.server.AppServer;

/** This phone with Whisper on and certified, and one friend who uses the app too. */
final class Whisper {
    static final String ME = "+821055500000";
    static final String FRIEND = "+821055501111";

    private Whisper() {
    }

    /**
     * What turning Whisper on leaves behind (WhisperOnTest runs that path): the lock on, Whisper on and
     * certified, the verified number, the server login (ID, channel) and the friend's channel in the
     * phonebook after the upload. Returns the friend's channel.
     */
    static String on(AppServer server) throws Exception {
        // No call or chat left over from an earlier test (both are kept in static fields).
        PhonecallReceiver.lastState = TelephonyManager.CALL_STATE_IDLE;
        PopupChatActivity.instance = null;
        device();
        Global.setSecureType(4);
        Global.setWhisperOnOff(true);
        Global.setWhisperCertify(true);
        Global.setUserPhoneNumber(ME);
        AuthCheck login = Global.getRequestApiServer().reqLogin(Global.getReqLoginInfo()).toBlocking().first();
        Global.setRegistMember(true);
        Global.setID(login.data.id);
        Global.setChannelID(login.data.channel_key);

        String friendChannel = Contacts.otherUser(server, "friend-device", FRIEND);
        ContactRows.add(601, "Friend", FRIEND);
        PhonebookDBHelper.getInstance().updatePhonebookPrivacy(0, "", true);
        PhonebookSync.insert();
        long end = System.currentTimeMillis() + 5000;
        while (!friendChannel.equals(PhonebookDBHelper.getInstance().getPhonebook(FRIEND).userUid)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return friendChannel;
    }

    /** A device has an ANDROID_ID (Global.getUUID: the login's device ID and the PubNub UUID); Robolectric's has none. */
    static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
    }

    /** The system's PHONE_STATE broadcast for a call from this number. */
    static void ring(String number) {
        Intent ring = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ring.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ring.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        RuntimeEnvironment.getApplication().sendBroadcast(ring);
    }

    /** A chat message as the friend's app publishes it (PubnubMessage.getJsonObj of a type-2 message). */
    static JsonObject fromFriend(String friendChannel, String id, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("type", "2");
        m.addProperty("status", "0");
        m.addProperty("unread_count", "0");
        m.addProperty("messageId", id);
        m.addProperty("ackTime", "0");
        m.addProperty("time", String.valueOf(System.currentTimeMillis()));
        m.addProperty("message", text);
        m.addProperty("receiveNumber", ME);
        m.addProperty("sendNumber", FRIEND);
        m.addProperty("receiveMuid", Global.getChannelID());
        m.addProperty("sendMuid", friendChannel);
        m.addProperty("ostype", "android");
        return m;
    }
}
