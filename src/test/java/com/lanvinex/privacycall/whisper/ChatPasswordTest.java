package com.lanvinex.privacycall.whisper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockWhisperActivity;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat password is set from Settings -> Whisper -> lock (SettingLockWhisperActivity, typed
 * twice) and then guards PopupChatActivity: the chat opens behind the password view, which only the
 * right password lifts.
 */
public class ChatPasswordTest extends AppTest {

    @Before
    public void noPassword() {
        Global.setSecureType(4);
        Global.setLockWhisperPassword("");
    }

    private static SettingActivity whisperSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layer_switch_whisper).performClick();
        settle(200);
        return settings;
    }

    private static void type(Activity screen, String digits) {
        ((EditText) screen.findViewById(R.id.input_password)).setText(digits);
        pass(100);
    }

    /** The chat as SmsReceiver opens it for a marked text. */
    private static PopupChatActivity chat() {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PopupChatActivity.class);
        open.putExtra("partner_number", Whisper.FRIEND);
        open.putExtra("param_whisper_sms_message", "\u3000hello");
        open.putExtra("param_whisper_nedd_invite_whisper", false);
        open.putExtra("param_whisper_is_sms_message", true);
        return Robolectric.buildActivity(PopupChatActivity.class, open).setup().get();
    }

    @Test
    public void passwordSetInSettingsGuardsTheChat() {
        SettingActivity settings = whisperSettings();
        settings.findViewById(R.id.menu_whisper_lock).performClick();
        Intent lock = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingLockWhisperActivity.class.getName(), lock.getComponent().getClassName());

        ActivityController<SettingLockWhisperActivity> setting = Robolectric.buildActivity(SettingLockWhisperActivity.class, lock).setup();
        type(setting.get(), "1234");
        type(setting.get(), "1234");
        assertEquals("1234", Global.getLockWhisperPassword());
        assertTrue(setting.get().isFinishing());

        PopupChatActivity chat = chat();
        View guard = chat.findViewById(R.id.layer_password);
        assertEquals(View.VISIBLE, guard.getVisibility());
        type(chat, "9999");
        pass(400);
        assertEquals(View.VISIBLE, guard.getVisibility());
        assertFalse(chat.isFinishing());
        type(chat, "1234");
        assertEquals(View.GONE, guard.getVisibility());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void secondEntryMustMatchAndSwitchingOffClearsThePassword() {
        ActivityController<SettingLockWhisperActivity> setting = Robolectric.buildActivity(SettingLockWhisperActivity.class).setup();
        type(setting.get(), "1234");
        type(setting.get(), "5678");
        pass(400);
        assertEquals("", Global.getLockWhisperPassword());
        assertFalse(setting.get().isFinishing());

        Global.setLockWhisperPassword("1234");
        SettingActivity settings = whisperSettings();
        SettingMenuView lock = settings.findViewById(R.id.menu_whisper_lock);
        assertTrue(lock.getOnOff());
        lock.performClick();
        assertEquals("", Global.getLockWhisperPassword());
    }

    @Test
    public void eleventhWrongPasswordClosesTheChat() {
        Global.setLockWhisperPassword("1234");
        PopupChatActivity chat = chat();
        for (int i = 0; i < 11; i++) {
            type(chat, "0000");
            pass(400);
        }
        pass(3000);
        assertTrue(chat.isFinishing());
    }
}
