package com.lanvinex.privacycall.contacts;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lanvinex.privacycall.ContactRows;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.call.service.CallerIdService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.ui.aftercall.AfterCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The after-call card: an unknown caller's call ends, the receiver starts CallerIdService, the
 * service opens AfterCallActivity with the number; its block button puts the number on the list.
 */
public class AfterCallTest extends AppTest {

    /** The call_state PhoneCallStateReceiver hands on when a call has ended or was missed. */
    private static final int ENDED = 2;

    private Application app;

    @Before
    public void lockOn() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        Global.setPrivacyOnOff(true);
        Global.setSecureType(4);
        Global.setShowAfterCallPopUp(true);
    }

    @Test
    public void unknownCallerGetsTheCardAndIsBlocked() {
        String number = "+16505550031";
        Intent service = afterMissedCall(number);
        assertNotNull("no CallerIdService after the call", service);

        Robolectric.buildService(CallerIdService.class, service).create().startCommand(0, 1);
        Intent card = shadowOf(app).getNextStartedActivity();
        assertNotNull("CallerIdService opened nothing", card);
        assertEquals(AfterCallActivity.class.getName(), card.getComponent().getClassName());

        Activity after = Robolectric.buildActivity(AfterCallActivity.class, card).setup().get();
        assertFalse("the card closed at once", after.isFinishing());
        String shown = ((TextView) after.findViewById(R.id.caller_phone_number)).getText().toString();
        assertTrue("the card shows " + shown, shown.replaceAll("\\D", "").endsWith("6505550031"));

        after.findViewById(R.id.add_blocklist).performClick();
        settle(200);
        assertTrue(after.isFinishing());
        assertTrue(BlackListDbHelper.getInstance().isBlackListPhoneNumber(number));
    }

    @Test
    public void noCardForContactsBlockedNumbersRingingOrWhenSwitchedOff() {
        ContactRows.add(1, "Lena", "+16505550032");
        BlackListDbHelper.getInstance().addBlackList("+16505550033", "+16505550033", "", "", 0);

        assertTrue("a contact got the card", closesAtOnce(ENDED, "+16505550032"));
        assertTrue("a blocked number got the card", closesAtOnce(ENDED, "+16505550033"));
        assertTrue("the card showed while ringing", closesAtOnce(TelephonyManager.CALL_STATE_RINGING, "+16505550034"));
        Global.setShowAfterCallPopUp(false);
        assertTrue("the card showed with the setting off", closesAtOnce(ENDED, "+16505550034"));
        Global.setShowAfterCallPopUp(true);
        assertFalse(closesAtOnce(ENDED, "+16505550034"));
    }

    @Test
    public void cardCallsBackAndAddsTheContact() {
        AfterCallActivity.startAtferCallActivity(app, ENDED, "+16505550035");
        Activity card = Robolectric.buildActivity(AfterCallActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        card.findViewById(R.id.action_call).performClick();
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString(), call.getData().getSchemeSpecificPart().replaceAll("\\D", "").endsWith("6505550035"));
        assertTrue(card.isFinishing());

        AfterCallActivity.startAtferCallActivity(app, ENDED, "+16505550035");
        Intent opened = shadowOf(app).getNextStartedActivity();
        Activity second = Robolectric.buildActivity(AfterCallActivity.class, opened).setup().get();
        second.findViewById(R.id.contact_add).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, editor.intent.getAction());
        String phone = editor.intent.getStringExtra(ContactsContract.Intents.Insert.PHONE);
        assertTrue(phone, phone.replaceAll("\\D", "").endsWith("6505550035"));
        // Back from the contacts editor, the card slides away.
        shadowOf(second).receiveResult(editor.intent, Activity.RESULT_OK, null);
        settle(600);
        assertTrue(second.isFinishing());
    }

    /** Opens the card as CallerIdService does; true when it finishes without showing. */
    private boolean closesAtOnce(int callState, String number) {
        AfterCallActivity.startAtferCallActivity(app, callState, number);
        Intent card = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AfterCallActivity.class, card).setup().get().isFinishing();
    }

    /** Rings and hangs up through the manifest's receiver; returns the last service it started. */
    private Intent afterMissedCall(String number) {
        Calls.ring(number);
        Calls.hangUp(number);
        Intent last = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null
                    && CallerIdService.class.getName().equals(started.getComponent().getClassName())) {
                last = started;
            }
        }
        return last;
    }
}
