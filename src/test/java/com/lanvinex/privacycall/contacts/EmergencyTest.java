package com.lanvinex.privacycall.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvinex.privacycall.ContactRows;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.ui.activity.EmergencyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Emergency contacts: marked on the Emergency screen, their calls ring without the lock
 * screen while other hidden contacts still get it.
 */
public class EmergencyTest extends AppTest {

    @Test
    public void emergencyContactRingsWithoutTheLock() {
        Global.setPrivacyOnOff(true);
        Global.setSecureType(4);
        ContactRows.add(1, "Dave", "+16505550001");
        ContactRows.add(2, "Erin", "+16505550002");

        Activity emergency = Robolectric.buildActivity(EmergencyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmergencyActivity.class)).setup().get();
        settle(1000);
        assertEquals("'No contacts' shows under the list", View.GONE, emergency.findViewById(R.id.empty_list).getVisibility());
        View daveRow = Shown.row(emergency, R.id.listview, "Dave");
        daveRow.findViewById(R.id.row_layout).performClick();
        settle(300);
        assertTrue(PhonebookDBHelper.getInstance().getPhonebook("+16505550001").isEmergency);
        assertFalse(PhonebookDBHelper.getInstance().getPhonebook("+16505550002").isEmergency);

        Calls.ring("+16505550001");
        assertTrue("an emergency contact got the lock screen", Shown.overlays().isEmpty());
        Calls.hangUp("+16505550001");

        Calls.ring("+16505550002");
        assertFalse("a hidden contact rang without the lock screen", Shown.overlays().isEmpty());
        Calls.hangUp("+16505550002");
    }
}
