package com.lanvinex.privacycall.calllock;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.call.receiver.PhonecallReceiver;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Alice, a locked contact behind the pattern 1-2-3-6, and calls that reach the manifest's PHONE_STATE receiver. */
@Config(shadows = CallRecorder.class)
abstract class LockedCallTestBase extends AppTest {

    protected Application app;

    @Before
    public void lockedContact() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS);
        FakeContacts.install();
        FakeContacts.add(1, "Alice", "010-1234-5678");
        PhonebookDBHelper.getInstance().syncPhonebook().toBlocking().first();
        PhonecallReceiver.lastState = TelephonyManager.CALL_STATE_IDLE;
        Global.mPhoneBook = null;
        CallRecorder.clear();
        Global.setSecureType(4);
        Global.setSecurePasswordPos1(1236);
        Global.setCallScreenLiteMode(false);
    }

    protected void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        settle(800);
        settleUntil(5000, () -> Screens.laidOut(app));
    }
}
