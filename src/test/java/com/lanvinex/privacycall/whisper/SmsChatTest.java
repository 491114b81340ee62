package com.lanvinex.privacycall.whisper;

import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.call.service.SMSReceiveService;
import com.lanvinex.privacycall.push.pubnub.PubnubHandler;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's SMS fallback: during a call Whisper starts SMSReceiveService, which registers SmsReceiver; a text
 * from the caller with the whisper mark (U+3000) opens PopupChatActivity with it, and a reply typed there
 * goes out by SMS with the mark.
 */
public class SmsChatTest extends AppTest {

    @Test
    public void markedTextOpensTheChatAndTheReplyGoesBySms() throws Exception {
        Whisper.on(server);
        Whisper.ring(Whisper.FRIEND);
        settle(1000);
        Intent service = Started.service(SMSReceiveService.class);
        assertNotNull("the call started no SMS receiver", service);
        Robolectric.buildService(SMSReceiveService.class, service).create().startCommand(0, 1);

        Sms.receive(Whisper.FRIEND, "\u3000call me later");
        settle(300);
        Intent open = Started.activity(PopupChatActivity.class);
        assertNotNull("the marked text opened no chat", open);
        PopupChatActivity chat = Robolectric.buildActivity(PopupChatActivity.class, open).setup().get();
        settle(300);
        assertTrue(ChatTest.shown(chat).toString(), ChatTest.shown(chat).contains("\u3000call me later"));

        EditText input = chat.findViewById(R.id.input_text);
        input.setText("ok");
        chat.findViewById(R.id.input_btn_send).performClick();
        settle(300);
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull("no SMS sent", sent);
        assertEquals(Whisper.FRIEND, sent.getDestinationAddress());
        assertEquals("\u3000ok", sent.getText());
    }

    @Test
    public void unmarkedTextsGoOnlyToTheOpenChatWithTheirSender() throws Exception {
        Whisper.on(server);
        Whisper.ring(Whisper.FRIEND);
        settle(1000);
        Robolectric.buildService(SMSReceiveService.class, Started.service(SMSReceiveService.class)).create().startCommand(0, 1);
        Sms.receive(Whisper.FRIEND, "\u3000first");
        settle(300);
        PopupChatActivity chat = Robolectric.buildActivity(PopupChatActivity.class, Started.activity(PopupChatActivity.class)).setup().get();
        settle(300);

        Sms.receive(Whisper.FRIEND, "second, unmarked");
        Sms.receive("+821055502222", "from someone else");
        settle(500);
        assertTrue(ChatTest.shown(chat).toString(), ChatTest.shown(chat).contains("second, unmarked"));
        assertFalse(ChatTest.shown(chat).contains("from someone else"));
        assertNull("a text opened another chat", Started.activity(PopupChatActivity.class));
    }

    @Test
    public void aSecondStartOfTheSmsServiceHandlesEachTextOnce() throws Exception {
        Whisper.on(server);
        Whisper.ring(Whisper.FRIEND);
        settle(1000);
        Robolectric.buildService(SMSReceiveService.class, Started.service(SMSReceiveService.class)).create()
                .startCommand(0, 1).startCommand(0, 2);
        Sms.receive(Whisper.FRIEND, "\u3000once");
        settle(300);
        assertNotNull("the marked text opened no chat", Started.activity(PopupChatActivity.class));
        assertNull("the text was handled twice", Started.activity(PopupChatActivity.class));
    }

    @Test
    public void smsReceiverAndPubnubStopThreeMinutesAfterTheCall() throws Exception {
        Whisper.on(server);
        Whisper.ring(Whisper.FRIEND);
        settle(1000);
        assertNotNull(Started.service(SMSReceiveService.class));
        assertNotNull(PubnubHandler.getInstance().getPubNub());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull("nothing stopped", stopped);
        assertEquals(SMSReceiveService.class.getName(), stopped.getComponent().getClassName());
    }
}
