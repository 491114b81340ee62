package com.lanvinex.privacycall.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanvinex.privacycall.ContactRows;
import com.lanvinex.privacycall.calllock.CallRecorder;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.BlackListProviderHelper;
import com.lanvinex.privacycall.ui.activity.AddBlackListActivity;
import com.lanvinex.privacycall.ui.activity.BlackListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Block numbers: picked on the add screen, listed on the block list, seen through the
 * provider's manifest authority, and hung up when they ring.
 */
@Config(shadows = CallRecorder.class)
public class BlockTest extends AppTest {

    @Before
    public void emptyBlockList() {
        // The app's DB helpers are process-wide, so the list would carry over from another test.
        BlackListDbHelper.getInstance().removeAllBlacklist();
    }

    @Test
    public void pickedContactIsListedAndHungUp() {
        Global.setPrivacyOnOff(true);
        Global.setSecureType(4);
        ContactRows.add(1, "Frank", "+16505550011");
        ContactRows.add(2, "Gina", "+16505550012");

        // An empty block list opens the add screen at once.
        ActivityController<BlackListActivity> list = Robolectric.buildActivity(BlackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class)).setup();
        settle(500);
        Intent add = shadowOf(list.get()).getNextStartedActivity();
        assertNotNull("the empty block list opened nothing", add);
        assertEquals(AddBlackListActivity.class.getName(), add.getComponent().getClassName());

        Activity adding = Robolectric.buildActivity(AddBlackListActivity.class, add).setup().get();
        settle(1000);
        Shown.row(adding, R.id.listview, "Frank").performClick();
        adding.findViewById(R.id.bottom_button).performClick();
        pass(2500);
        assertTrue("the add screen did not close", adding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());

        shadowOf(list.get()).receiveResult(add, Activity.RESULT_OK, null);
        settle(800);
        String shown = Shown.text(list.get().findViewById(R.id.recyclerview));
        assertTrue("Frank is not on the block list:\n" + shown, shown.contains("Frank"));
        assertFalse(shown.contains("Gina"));

        assertTrue(BlackListProviderHelper.getInstance().isBlackListPhoneNumber("+16505550011"));
        assertFalse(BlackListProviderHelper.getInstance().isBlackListPhoneNumber("+16505550012"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        int ended = CallRecorder.ended;
        Calls.ring("+16505550011");
        assertEquals("the blocked caller was not hung up", ended + 1, CallRecorder.ended);
        assertTrue("the blocked caller got the lock screen", Shown.overlays().isEmpty());
        Calls.hangUp("+16505550011");

        Calls.ring("+16505550012");
        assertEquals("a caller not on the list was hung up", ended + 1, CallRecorder.ended);
        Calls.hangUp("+16505550012");
    }

    @Test
    public void listSearchesAndRemovedNumberRingsAgain() {
        Global.setPrivacyOnOff(true);
        Global.setSecureType(4);
        ContactRows.add(3, "Jack", "+16505550013");
        BlackListDbHelper.getInstance().addBlackList("+16505550013", "+16505550013", "Jack", "", 1);
        BlackListDbHelper.getInstance().addBlackList("+16505550014", "+16505550014", "Kim", "", 0);

        ActivityController<BlackListActivity> list = Robolectric.buildActivity(BlackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class)).setup();
        settle(500);
        assertNull("a filled block list opened the add screen", shadowOf(list.get()).getNextStartedActivity());
        EditText search = list.get().findViewById(R.id.search);
        search.setText("jac");
        settle(600);
        String shown = Shown.text(list.get().findViewById(R.id.recyclerview));
        assertTrue(shown, shown.contains("Jack"));
        assertFalse(shown, shown.contains("Kim"));
        search.setText("");
        settle(600);

        Shown.row(list.get(), R.id.recyclerview, "Jack").findViewById(R.id.delete).performClick();
        settle(600);
        shown = Shown.text(list.get().findViewById(R.id.recyclerview));
        assertFalse("Jack is still listed:\n" + shown, shown.contains("Jack"));
        assertTrue(shown, shown.contains("Kim"));

        int ended = CallRecorder.ended;
        Calls.ring("+16505550013");
        assertEquals("an unblocked caller was hung up", ended, CallRecorder.ended);
        assertFalse("the unblocked hidden contact got no lock screen", Shown.overlays().isEmpty());
        Calls.hangUp("+16505550013");
    }
}
