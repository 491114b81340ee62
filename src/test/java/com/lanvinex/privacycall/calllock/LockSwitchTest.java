package com.lanvinex.privacycall.calllock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.PhonebookActivity;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Turning the lock on and off, from Main and from the settings, with its guards. */
public class LockSwitchTest extends AppTest {

    @Before
    public void noLockYet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE);
        FakeContacts.install();
        PhonebookDBHelper.getInstance().removeAllPhonebook();
        Global.setSecureType(0);
        Global.setPrivacyOnOff(false);
        Prefs.getInstance().putBoolean("pref_first_insert", false);
    }

    @Test
    public void mainSwitchTurnsTheLockOnAndOff() {
        Global.setSecureType(4);
        Global.setPrivacyOnOff(false);
        FakeContacts.add(1, "Alice", "010-1234-5678");
        PhonebookDBHelper.getInstance().syncPhonebook().toBlocking().first();   // imported contacts start locked

        CompoundButton lock = mainSwitch();
        Screens.click(lock);
        assertTrue(Global.getPrivacyOnOff());
        Screens.click(lock);
        assertFalse(Global.getPrivacyOnOff());
    }

    @Test
    public void mainSwitchWithoutLockTypeOpensTheChoice() {
        Screens.click(mainSwitch());
        assertFalse(Global.getPrivacyOnOff());
        assertNotNull(Started.activity(SelectCallLockActivity.class));
    }

    @Test
    public void mainSwitchWithoutLockedContactsStaysOffAndOpensThePhonebook() {
        Global.setSecureType(4);
        Global.setPrivacyOnOff(false);
        Screens.click(mainSwitch());
        assertFalse(Global.getPrivacyOnOff());
        assertNotNull(Started.activity(PhonebookActivity.class));
    }

    @Test
    public void settingsSwitchTurnsTheLockOffAndAsksForATypeFirst() {
        Activity settings = openIncomingCallLockSettings();
        CompoundButton title = settings.findViewById(R.id.title_privacy_mode).findViewById(R.id.onoff);
        Screens.click(title);
        assertFalse(Global.getPrivacyOnOff());
        Intent choose = Started.activity(SelectCallLockActivity.class);
        assertNotNull("no lock type asked for", choose);
        assertTrue(choose.getBooleanExtra("secure_entry_setting", false));

        Global.setSecureType(4);
        Activity again = openIncomingCallLockSettings();
        title = again.findViewById(R.id.title_privacy_mode).findViewById(R.id.onoff);
        assertTrue(title.isChecked());
        Screens.click(title);
        assertFalse(Global.getPrivacyOnOff());
    }

    static Activity openIncomingCallLockSettings() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.layer_lock_incoming_call));
        settle(300);
        return settings;
    }

    private CompoundButton mainSwitch() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        return main.findViewById(R.id.privacy_swtich);
    }
}
