package com.lanvinex.privacycall.whisper;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.MessageAdapterData;
import com.lanvinex.privacycall.model.PubnubMessage;
import com.lanvinex.privacycall.model.eventbus.Message;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.ui.adapter.MessageAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With Whisper on, a call from a friend connects the app to its PubNub channel (stand-in relay);
 * a message the friend publishes opens PopupChatActivity and shows there, and a reply typed there is
 * published on the friend's channel.
 */
public class ChatTest extends AppTest {

    static List<String> shown(PopupChatActivity chat) {
        ListView list = chat.findViewById(R.id.talk_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MessageAdapterData && ((MessageAdapterData) item).c_message != null) {
                out.add(((MessageAdapterData) item).c_message.getMessageString());
            }
        }
        return out;
    }

    @Test
    public void friendsMessageOpensTheChatAndTheReplyIsPublished() throws Exception {
        String friendChannel = Whisper.on(server);
        Whisper.ring(Whisper.FRIEND);
        settle(2000);

        server.pubnub().publish(Global.getChannelID(), Whisper.fromFriend(friendChannel, "m-1", "are you free?"));
        Intent open = null;
        for (int i = 0; i < 40 && open == null; i++) {
            settle(100);
            open = Started.activity(PopupChatActivity.class);
        }
        assertNotNull("the friend's message opened no chat", open);

        PopupChatActivity chat = Robolectric.buildActivity(PopupChatActivity.class, open).setup().get();
        settle(500);
        assertTrue(shown(chat).toString(), shown(chat).contains("are you free?"));

        // A message delivered again (same message ID) shows once; a new one joins the open chat.
        server.pubnub().publish(Global.getChannelID(), Whisper.fromFriend(friendChannel, "m-1", "are you free?"));
        server.pubnub().publish(Global.getChannelID(), Whisper.fromFriend(friendChannel, "m-2", "call me"));
        settle(1500);
        assertEquals(shown(chat).toString(), 1, java.util.Collections.frequency(shown(chat), "are you free?"));
        assertTrue(shown(chat).toString(), shown(chat).contains("call me"));
        assertNull("a second chat opened", Started.activity(PopupChatActivity.class));

        send(chat, "in a meeting");
        assertTrue("reply not published on the friend's channel",
                published(server.pubnub().history(friendChannel), "message", "in a meeting"));
    }

    @Test
    public void tappingTheFailedIconOfASentMessageRetriesIt() {
        // A sent message whose sending failed (status 2): tapping its status icon hands it back for a retry.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageAdapterData row = new MessageAdapterData();
        row.c_message = new PubnubMessage.Builder().setType(2).setStatus(2).setMessage("lost").build();
        row.is_read = true;
        row.bg_type = MessageAdapter.MSG_BG_TYPE_W_ALONE;
        ArrayList<MessageAdapterData> rows = new ArrayList<>();
        rows.add(row);
        List<Message> retried = new ArrayList<>();
        MessageAdapter adapter = new MessageAdapter(activity, null, rows, new MessageAdapter.OnAdapterClickEventListener() {
            @Override public void onClickRetryButton(Message data) { retried.add(data); }
            @Override public void onClickProfileImage(Message data) { }
            @Override public void onUnReadCountClear() { }
        });
        adapter.getView(0, null, null).findViewById(R.id.user_talk_status_ico).performClick();
        assertEquals(1, retried.size());
        assertEquals("lost", retried.get(0).getMessageString());
    }

    static boolean published(List<JsonElement> channel, String key, String value) {
        for (JsonElement m : channel) {
            if (m.isJsonObject() && m.getAsJsonObject().has(key) && value.equals(m.getAsJsonObject().get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    static void send(PopupChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_text)).setText(text);
        chat.findViewById(R.id.input_btn_send).performClick();
        settle(1000);
    }

    @Test
    public void slideOnTheCallInvitesTheCallerAndSwitchesToPubnubWhenTheyAnswer() throws Exception {
        String friendChannel = Whisper.on(server);
        Whisper.ring(Whisper.FRIEND);
        settle(1500);
        View slide = overlay(R.id.layer_whisper);
        assertNotNull("the call screen shows no whisper slide", slide);
        TutorialTest.drag(slide, 400);
        Intent open = Started.activity(PopupChatActivity.class);
        assertNotNull("the slide opened no chat", open);

        PopupChatActivity chat = Robolectric.buildActivity(PopupChatActivity.class, open).setup().get();
        settle(1000);
        assertTrue("no invite check published", published(server.pubnub().history(friendChannel), "status", "259"));

        // Until the caller's app answers, the chat goes by SMS.
        send(chat, "can't talk");
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull("no SMS before the answer", sms);
        assertEquals("\u3000can't talk", sms.getText());

        JsonObject ready = Whisper.fromFriend(friendChannel, "a-1", null);
        ready.addProperty("type", "5");
        ready.addProperty("status", "260");
        server.pubnub().publish(Global.getChannelID(), ready);
        settle(1500);
        assertTrue("no invite sent back", published(server.pubnub().history(friendChannel), "type", "4"));

        send(chat, "go ahead");
        assertTrue("the reply after the answer went not by PubNub",
                published(server.pubnub().history(friendChannel), "message", "go ahead"));
    }
}
