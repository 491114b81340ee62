package com.lanvinex.privacycall.whisper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.digits.sdk.android.DigitsAuthButton;
import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.ContactRows;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.service.sync.PhoneBookInsertService;
import com.lanvinex.privacycall.ui.activity.GuideActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings -> Whisper -> the on switch opens the guide; the phone verification (sign-in stand-in)
 * turns Whisper on and certified, logs in on the server and uploads the phonebook, whose answer gives
 * each contact that uses the app its chat channel.
 */
public class WhisperOnTest extends AppTest {

    @Before
    public void lockOn() {
        Whisper.device();
        Global.setSecureType(4);
        Global.setWhisperOnOff(false);
        Global.setWhisperCertify(false);
        Global.setUserPhoneNumber("");
    }

    @After
    public void signInCancelsAgain() {
        DigitsAuthButton.verifiedPhoneNumber = null;
    }

    private SettingActivity settings;

    /** Settings -> Whisper, then a tap on the on switch; returns the guide's intent. */
    private Intent turnOnFromSettings() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layer_switch_whisper).performClick();
        settle(200);
        settings.findViewById(R.id.menu_whisper_on_off).performClick();
        settle(200);
        ShadowActivity.IntentForResult guide = shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull("the on switch opened nothing", guide);
        assertEquals(GuideActivity.class.getName(), guide.intent.getComponent().getClassName());
        return guide.intent;
    }

    @Test
    public void verifiedNumberTurnsWhisperOnLogsInAndUploadsContacts() throws Exception {
        String friendChannel = Contacts.otherUser(server, "friend-device", "+821055501111");
        ContactRows.add(501, "Friend", "+821055501111");
        ContactRows.add(502, "Stranger", "+821055509999");

        Intent guideIntent = turnOnFromSettings();

        DigitsAuthButton.verifiedPhoneNumber = "+821055500000";
        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertEquals("Next shows before verification", View.GONE, guide.findViewById(R.id.button_next).getVisibility());
        guide.findViewById(R.id.auth_button).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        shadowOf(settings).receiveResult(guideIntent, Activity.RESULT_OK, null);
        settle(1500);
        assertTrue(Global.isWhisperOn());
        assertTrue(Global.getWhisperCertify());
        assertEquals("+821055500000", Global.getUserPhoneNumber());
        assertFalse(Global.getChannelID().isEmpty());
        assertEquals(Global.getChannelID(), server.user("+821055500000")[1]);

        Intent upload = Started.service(PhoneBookInsertService.class);
        assertNotNull("no phonebook upload started", upload);
        Robolectric.buildService(PhoneBookInsertService.class, upload).create().startCommand(0, 1);
        settle(1500);
        assertEquals(friendChannel, PhonebookDBHelper.getInstance().getPhonebook("+821055501111").userUid);
        assertEquals("", PhonebookDBHelper.getInstance().getPhonebook("+821055509999").userUid);
    }

    @Test
    public void cancelledVerificationLeavesWhisperOff() {
        Intent guideIntent = turnOnFromSettings();

        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.auth_button).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(guide).getResultCode());

        shadowOf(settings).receiveResult(guideIntent, Activity.RESULT_CANCELED, null);
        settle(300);
        assertFalse(Global.isWhisperOn());
        assertFalse(Global.getWhisperCertify());
    }

    @Test
    public void certifiedSwitchTurnsWhisperOnAndOffWithoutTheGuide() {
        Global.setWhisperCertify(true);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layer_switch_whisper).performClick();
        settle(200);
        settings.findViewById(R.id.menu_whisper_on_off).performClick();
        settle(200);
        assertTrue(Global.isWhisperOn());
        assertNull("the guide opened again", shadowOf(settings).getNextStartedActivityForResult());
        settings.findViewById(R.id.menu_whisper_on_off).performClick();
        settle(200);
        assertFalse(Global.isWhisperOn());
    }

    @Test
    public void storedNumberSkipsTheVerification() {
        Global.setUserPhoneNumber("+821055500000");
        Intent guideIntent = turnOnFromSettings();
        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertEquals(View.GONE, guide.findViewById(R.id.auth_button).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.button_next).getVisibility());
        guide.findViewById(R.id.button_next).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }
}
