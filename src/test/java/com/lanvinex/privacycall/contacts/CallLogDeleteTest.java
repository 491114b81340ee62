package com.lanvinex.privacycall.contacts;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.util.LongSparseArray;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.ContactRows;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.calllog.service.CallLogObserverStartService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.data.source.calllogdel.CallLogDelListRepository;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.ui.calllogdel.add.AddCallLogDelMemListActivity;
import com.lanvinex.privacycall.ui.calllogdel.list.CallLogDelMemListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delete the call-log entries of chosen numbers: picked on the add screen, listed; after a
 * call from that number the receiver starts CallLogObserverStartService, which deletes the
 * number's rows from the phone's call log once the call's entry is written.
 */
public class CallLogDeleteTest extends AppTest {

    private Application app;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        Robolectric.setupContentProvider(FakeCallLog.class, CallLog.AUTHORITY);
        Global.setPrivacyOnOff(true);
        Global.setSecureType(4);
        // The app's DB helpers and the list's cache are process-wide, so the list would carry over
        // from another test; the list screen refreshes the cache the same way when it closes.
        CallLogDeleteMemberDbHepler.getInstance().removeAllMembers();
        CallLogDelListRepository.getInstance().refreshMembers();
    }

    @Test
    public void chosenNumbersCallIsDeletedAndOthersKept() {
        ContactRows.add(1, "Hank", "+16505550051");
        ContactRows.add(2, "Ivy", "+16505550052");

        // An empty list opens the add screen at once.
        ActivityController<CallLogDelMemListActivity> list = Robolectric.buildActivity(CallLogDelMemListActivity.class,
                new Intent(app, CallLogDelMemListActivity.class)).setup();
        settle(500);
        Intent add = shadowOf(list.get()).getNextStartedActivity();
        assertNotNull("the empty list opened nothing", add);
        assertEquals(AddCallLogDelMemListActivity.class.getName(), add.getComponent().getClassName());
        Activity adding = Robolectric.buildActivity(AddCallLogDelMemListActivity.class, add).setup().get();
        settle(1000);
        Shown.row(adding, R.id.listview, "Hank").performClick();
        adding.findViewById(R.id.bottom_button).performClick();
        settle(2500);
        assertTrue("the add screen did not close", adding.isFinishing());
        shadowOf(list.get()).receiveResult(add, Activity.RESULT_OK, null);
        settle(800);
        String shown = Shown.text(list.get().findViewById(R.id.recyclerview));
        assertTrue("Hank is not listed:\n" + shown, shown.contains("Hank"));

        long before = System.currentTimeMillis() - 60000;
        FakeCallLog.addCall("6505550051", before - 3600000);
        FakeCallLog.addCall("6505550052", before);

        // Hank calls; the receiver hands the call to the observer service.
        Calls.ring("6505550051");
        Intent observe = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null
                    && CallLogObserverStartService.class.getName().equals(started.getComponent().getClassName())) {
                observe = started;
            }
        }
        assertNotNull("no CallLogObserverStartService for the call", observe);
        Robolectric.buildService(CallLogObserverStartService.class, observe).create().startCommand(0, 1);
        Calls.hangUp("6505550051");

        // The phone writes the call's entry; within the observer's one-second window it is gone.
        FakeCallLog.addCall("6505550051", System.currentTimeMillis());
        settle(2500);
        assertEquals("Hank's calls are still in the call log", 0, FakeCallLog.callsFrom("6505550051"));
        assertEquals("Ivy's call was deleted", 1, FakeCallLog.callsFrom("6505550052"));
    }

    @Test
    public void onlyListedNumbersAreWatchedAndOnlyWhileTheLockIsOn() {
        ContactRows.add(3, "Jane", "+16505550053");
        LongSparseArray<Phonebook> members = new LongSparseArray<>();
        members.put(3, PhonebookDBHelper.getInstance().getPhonebook("+16505550053"));
        CallLogDeleteMemberDbHepler.getInstance().addMembers(members);

        assertFalse("an unlisted number was watched", callStartsObserver("6505550054"));
        Global.setPrivacyOnOff(false);
        assertFalse("watched with the lock off", callStartsObserver("6505550053"));
        Global.setPrivacyOnOff(true);
        assertTrue(callStartsObserver("6505550053"));

        // Deleted from the list screen, the number is no longer watched.
        ActivityController<CallLogDelMemListActivity> list = Robolectric.buildActivity(CallLogDelMemListActivity.class,
                new Intent(app, CallLogDelMemListActivity.class)).setup();
        settle(800);
        Shown.row(list.get(), R.id.recyclerview, "Jane").findViewById(R.id.delete).performClick();
        settle(800);
        assertFalse(Shown.text(list.get().findViewById(R.id.recyclerview)).contains("Jane"));
        assertFalse("a deleted number is still watched", callStartsObserver("6505550053"));
    }

    private boolean callStartsObserver(String number) {
        while (shadowOf(app).getNextStartedService() != null) ;
        Calls.ring(number);
        Calls.hangUp(number);
        return Started.service(CallLogObserverStartService.class) != null;
    }
}
