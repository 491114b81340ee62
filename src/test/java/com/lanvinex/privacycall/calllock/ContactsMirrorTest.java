package com.lanvinex.privacycall.calllock;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.PhonebookDB;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.service.sync.SyncPhoneBookService;
import com.lanvinex.privacycall.ui.activity.AddressSyncActivity;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.utils.monitor.SyncPhoneBookMonitor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts mirror, PHONEBOOK.DB filled from the device contacts. */
public class ContactsMirrorTest extends AppTest {

    private Application app;

    @Before
    public void contacts() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        FakeContacts.install();
        FakeContacts.add(1, "Alice", "010-1234-5678");
        FakeContacts.add(2, "Bob", "010-2222-3333");
    }

    @Test
    public void mainOpensFirstImportWhichCopiesContacts() {
        Global.setSecureType(4); // a lock type set turns the lock on
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(300);

        Intent next = Started.activity(AddressSyncActivity.class);
        assertNotNull("Main did not open the first import", next);
        ActivityController<AddressSyncActivity> sync = Robolectric.buildActivity(AddressSyncActivity.class, next).setup();
        settle(4000);

        assertEquals(2, PhonebookDBHelper.getInstance().getCountPhonebook());
        Phonebook alice = PhonebookDBHelper.getInstance().getIncommingCallPhonebook("01012345678");
        assertNotNull(alice);
        assertEquals("Alice", alice.name);
        assertFalse("first import stays pending", Global.getIsFirstPhonebookSync());
        assertTrue(sync.get().isFinishing());
    }

    @Test
    public void alarmResyncAddsNewAndFlagsRemovedContacts() {
        fireSyncAlarm();
        assertEquals(2, PhonebookDBHelper.getInstance().getCountPhonebook());

        FakeContacts.rows.remove(0);                     // Alice deleted on the device
        FakeContacts.add(3, "Carol", "010-4444-5555");   // Carol added
        fireSyncAlarm();

        assertNotNull(PhonebookDBHelper.getInstance().getIncommingCallPhonebook("01044445555"));
        assertNull(PhonebookDBHelper.getInstance().getIncommingCallPhonebook("01012345678"));
        assertEquals(2, PhonebookDBHelper.getInstance().getCountPhonebook());
    }

    @Test
    public void resyncKeepsAContactWhoseIdHasMoreDigits() {
        FakeContacts.rows.clear();
        FakeContacts.add(9, "Ida", "010-9999-0009");
        FakeContacts.add(10, "Ten", "010-1010-1010");
        PhonebookDBHelper.getInstance().syncPhonebook(false, false);
        settle(1500);
        assertEquals(2, PhonebookDBHelper.getInstance().getCountPhonebook());

        FakeContacts.rows.remove(0);                     // Ida deleted on the device
        PhonebookDBHelper.getInstance().syncPhonebook(false, false);
        settle(1500);

        assertNotNull(PhonebookDBHelper.getInstance().getIncommingCallPhonebook("01010101010"));
        assertNull(PhonebookDBHelper.getInstance().getIncommingCallPhonebook("01099990009"));
        assertEquals(1, PhonebookDBHelper.getInstance().getCountPhonebook());
    }

    @Test
    public void upgradeFromVersion5RebuildsTheViews() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        PhonebookDB helper = new PhonebookDB(app);
        helper.onCreate(db);
        helper.onUpgrade(db, 5, PhonebookDB.CONTACT_DB_VERSION);
        Cursor view = db.rawQuery("SELECT count(*) FROM " + PhonebookDB.VIEW_TABLE, null);
        assertTrue(view.moveToFirst());
        view.close();
        db.close();
    }

    /** Arms the monitor as the app does, then fires its alarm the way the system would. */
    private void fireSyncAlarm() {
        SyncPhoneBookMonitor.getInstance().startMonitoring();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent target = shadowOf(a.operation).getSavedIntent();
            if (SyncPhoneBookMonitor.SyncPhoneBookMonitorBR.class.getName().equals(target.getComponent().getClassName())) {
                alarm = a;
            }
        }
        assertNotNull("no sync alarm", alarm);
        shadowOf(alarms).fireAlarm(alarm);
        settle(200);
        Intent service = Started.service(SyncPhoneBookService.class);
        assertNotNull("the alarm started no sync service", service);
        Robolectric.buildService(SyncPhoneBookService.class, service).create().startCommand(0, 1);
        settle(1500);
    }
}
