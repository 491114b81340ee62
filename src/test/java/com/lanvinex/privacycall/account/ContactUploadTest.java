package com.lanvinex.privacycall.account;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.calllock.FakeContacts;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.service.BackgroundService;
import com.lanvinex.privacycall.service.sync.PhoneBookInsertService;
import com.lanvinex.privacycall.service.sync.PhoneBookSyncService;
import com.lanvinex.privacycall.service.sync.SyncPhoneBookService;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The local phonebook's numbers uploaded to the server (/api/v1/address/insert and /sync). */
public class ContactUploadTest extends AppTest {

    private Application app;

    @Before
    public void registeredWhisperUser() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        FakeContacts.install();
        Global.setID("");
        Robolectric.buildService(BackgroundService.class,
                new Intent(app, BackgroundService.class).setAction(BackgroundService.ACTION_USER_REGIST_MEMBER))
                .create().startCommand(0, 1);
        settle(1500);
        // What a verified Whisper user has.
        Global.setUserPhoneNumber("01099990000");
        Global.setWhisperOnOff(true);
        Global.setWhisperCertify(true);
    }

    @Test
    public void changedPhonebookIsInsertedThenSynced() {
        FakeContacts.add(1, "Alice", "010-1234-5678");
        FakeContacts.add(2, "Bob", "010-2222-3333");
        Intent upload = resync();
        assertEquals(PhoneBookInsertService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(PhoneBookInsertService.class, upload).create().startCommand(0, 1);
        settle(1500);
        assertEquals(new HashSet<>(Arrays.asList("01012345678", "01022223333")), new HashSet<>(server.addresses(Global.getID())));

        // A contact deleted on the device (none added) goes out as a sync of what changed.
        FakeContacts.install();
        FakeContacts.add(1, "Alice", "010-1234-5678");
        // The app's clock (TrueTime) runs on Robolectric's clock, which stands still until moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        upload = resync();
        assertEquals(PhoneBookSyncService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(PhoneBookSyncService.class, upload).create().startCommand(0, 1);
        settle(1500);
        assertEquals(Arrays.asList("01012345678"), server.addresses(Global.getID()));
    }

    @Test
    public void uploadThatFailedIsSentOnTheNextResync() {
        // an ID of its own (the server takes it as a new user), so the other cases see none of its numbers
        Global.setID("upload-retry");
        FakeContacts.add(4, "Dave", "010-6666-7777");
        FakeContacts.add(5, "Erin", "010-8888-9999");
        Intent upload = resync();
        String at = System.getProperty(standin.server.AppServer.SETTING);
        System.setProperty(standin.server.AppServer.SETTING, "http://127.0.0.1:1");
        try {
            Robolectric.buildService(PhoneBookInsertService.class, upload).create().startCommand(0, 1);
            settle(1500);
        } finally {
            System.setProperty(standin.server.AppServer.SETTING, at);
        }
        assertEquals(0, server.addresses(Global.getID()).size());

        // Erin is deleted on the device; the next upload must still carry Dave.
        FakeContacts.install();
        FakeContacts.add(4, "Dave", "010-6666-7777");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        upload = resync();
        if (upload.getComponent().getClassName().equals(PhoneBookInsertService.class.getName())) {
            Robolectric.buildService(PhoneBookInsertService.class, upload).create().startCommand(0, 1);
        } else {
            Robolectric.buildService(PhoneBookSyncService.class, upload).create().startCommand(0, 1);
        }
        settle(1500);
        assertEquals("the number that failed to upload never reached the server",
                Arrays.asList("01066667777"), server.addresses(Global.getID()));
    }

    @Test
    public void nothingIsUploadedWhileWhisperIsOff() {
        Global.setWhisperOnOff(false);
        FakeContacts.add(3, "Carol", "010-4444-5555");
        Started.clear();
        Global.startSyncPhoneBook();
        Robolectric.buildService(SyncPhoneBookService.class, Started.service(SyncPhoneBookService.class)).create().startCommand(0, 1);
        settle(1500);
        assertNull(Started.service(PhoneBookInsertService.class, PhoneBookSyncService.class));
        assertEquals(0, server.addresses(Global.getID()).size());
    }

    @Test
    public void syncLeftRunningByAKilledProcessDoesNotStopLaterSyncs() {
        // what a process killed in the middle of a sync left behind
        Prefs.getInstance().putBoolean("is_sync", true);
        FakeContacts.add(6, "Finn", "010-1212-3434");
        resync();
    }

    /** Runs the app's local resync and returns the upload service it starts. */
    private Intent resync() {
        Started.clear();
        Global.startSyncPhoneBook();
        Robolectric.buildService(SyncPhoneBookService.class, Started.service(SyncPhoneBookService.class)).create().startCommand(0, 1);
        settle(1500);
        Intent upload = Started.service(PhoneBookInsertService.class, PhoneBookSyncService.class);
        assertNotNull("the resync started no upload", upload);
        return upload;
    }
}
