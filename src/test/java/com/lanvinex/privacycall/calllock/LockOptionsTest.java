package com.lanvinex.privacycall.calllock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingRejectMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The lock options in Settings → incoming-call lock. */
public class LockOptionsTest extends AppTest {

    @After
    public void defaults() {
        Global.setUnknownNumberLock(false);
        Global.setDisconnectEarPhoneMode(false);
        Global.setCallScreenLiteMode(false);
        Global.setSecurePatternStealthMode(false);
        Global.setSecureCallButtonGuide(true);
    }

    @Test
    public void patternLockOptionsAreStored() {
        Global.setSecureType(4);
        Activity settings = LockSwitchTest.openIncomingCallLockSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.menu_call_button_guide).getVisibility());

        Screens.click(settings.findViewById(R.id.menu_unknown_number));
        Screens.click(settings.findViewById(R.id.menu_diconnect_earphone_mode));
        Screens.click(settings.findViewById(R.id.menu_pattern_stealth_mode));   // "show the pattern" off
        assertTrue(Global.isUnknownNumberLock());
        assertTrue(Global.isDisconnectEarPhoneMode());
        assertTrue(Global.getSecurePatternStealthMode());

        assertEquals(View.VISIBLE, settings.findViewById(R.id.menu_deny_message).getVisibility());
        Screens.click(settings.findViewById(R.id.menu_incoming_call_light_mode));
        assertTrue(Global.isCallScreenLiteMode());
        assertEquals("reject messages stay offered in lite mode", View.GONE,
                settings.findViewById(R.id.menu_deny_message).getVisibility());
    }

    @Test
    public void callButtonLockHasItsGuideOptionOnly() {
        Global.setSecureType(8);
        Activity settings = LockSwitchTest.openIncomingCallLockSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.menu_pattern_stealth_mode).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.menu_incoming_call_light_mode).getVisibility());
        Screens.click(settings.findViewById(R.id.menu_call_button_guide));
        assertFalse(Global.getSecureCallButtonGuide());
    }

    @Test
    public void liteModeOffersOnlyPatternAndFourDigitLocks() {
        Global.setSecureType(4);
        Activity settings = LockSwitchTest.openIncomingCallLockSettings();
        Screens.click(settings.findViewById(R.id.menu_incoming_call_light_mode));
        Screens.click(settings.findViewById(R.id.menu_change_privacy_mode));
        Intent choose = Started.activity(SelectCallLockActivity.class);
        assertNotNull(choose);

        Activity select = Robolectric.buildActivity(SelectCallLockActivity.class, choose).setup().get();
        assertEquals(View.VISIBLE, select.findViewById(R.id.btn_pattern).getVisibility());
        assertEquals(View.VISIBLE, select.findViewById(R.id.btn_number_4).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.btn_number).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.btn_button).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.btn_call_button).getVisibility());
    }

    @Test
    public void denyMessageRowOpensTheRejectMessages() {
        Global.setSecureType(4);
        Activity settings = LockSwitchTest.openIncomingCallLockSettings();
        Screens.click(settings.findViewById(R.id.menu_deny_message));
        assertNotNull(Started.activity(SettingRejectMessageActivity.class));
    }
}
