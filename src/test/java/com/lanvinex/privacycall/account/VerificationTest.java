package com.lanvinex.privacycall.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.call.receiver.PhoneCallStateReceiver;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.SelectCountryActivity;
import com.lanvinex.privacycall.ui.activity.VerificationActivity;
import com.lanvinex.privacycall.ui.activity.VerificationInputActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import standin.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone verification against the stand-in (/v1/checknumber, /v1/validation/...), SMS read by the app. */
public class VerificationTest extends AppTest {

    private static final String NUMBER = "+16502530000";

    private ActivityController<VerificationActivity> verification;

    @After
    public void close() {
        // A screen left open would also take the next test's SMS.
        if (verification != null) verification.destroy();
    }

    @Before
    public void fresh() {
        Global.setID("");
        Global.setChannelID("");
        FakeSms.install();
    }

    @Test
    public void typedNumberInPickedCountryIsCheckedAndOpensVerification() {
        Activity input = Robolectric.buildActivity(VerificationInputActivity.class).setup().get();
        Started.tap(input, R.id.country_code_layout);
        Intent pick = Started.activity(SelectCountryActivity.class);
        assertNotNull("no country picker", pick);
        Activity countries = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        settle(500);
        ListView list = countries.findViewById(R.id.list_country);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.row_text)).getText().toString().equals("United States")) {
                row.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the pick is handed on after 200 ms
        assertTrue("no country picked", countries.isFinishing());
        assertEquals("1", ((TextView) input.findViewById(R.id.country_code)).getText().toString());

        ((EditText) input.findViewById(R.id.phone_number)).setText("650 253 0000");
        Started.tap(input, R.id.verification_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick(); // "is this your number?"
        settle(1500);

        Intent verify = Started.activity(VerificationActivity.class);
        assertNotNull("the checked number did not open verification", verify);
        assertEquals(NUMBER, verify.getStringExtra("moblie_phone_number"));
        assertEquals("reverse_cli", verify.getStringExtra("verify_type"));
    }

    @Test
    public void simCountryIsPreselectedOnATurkishPhone() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSimCountryIso("it");
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Activity input = Robolectric.buildActivity(VerificationInputActivity.class).setup().get();
            assertEquals("39", ((TextView) input.findViewById(R.id.country_code)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void codeReadFromTheSmsIsAcceptedAndLogsIn() {
        Activity screen = openSmsVerification();
        FakeSms.receive(lastSms());
        settle(1500);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.verifi_calling_text_sucess_layout).getVisibility());
        assertFalse(Global.isVerify);
        String[] user = server.user(NUMBER);
        assertNotNull("the server did not learn the number", user);
        assertEquals(user[0], Global.getID());
        assertEquals(user[1], Global.getChannelID());
    }

    @Test
    public void loginFailingAfterTheCodeIsAcceptedIsShownAndRetried() {
        Activity screen = openSmsVerification();
        FakeSms.receive(lastSms());
        shadowOf(Looper.getMainLooper()).idle(); // the code is read and sent
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.yield(); // until the server's answer waits on the main thread
        }
        String at = System.getProperty(AppServer.SETTING);
        System.setProperty(AppServer.SETTING, "http://127.0.0.1:1"); // the login finds no server
        try {
            settle(1500);
        } finally {
            System.setProperty(AppServer.SETTING, at);
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.verifi_calling_text_sucess_layout).getVisibility());
        assertEquals("", Global.getID());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue("the failed login was not shown", popup.isShowing());

        popup.findViewById(R.id.ok).performClick();
        settle(1500);
        assertEquals(server.user(NUMBER)[0], Global.getID());
    }

    @Test
    public void wrongCodeIsRefused() {
        Activity screen = openSmsVerification();
        String sms = lastSms();
        int pin = Integer.parseInt(sms.substring(sms.length() - 4));
        FakeSms.receive("Your verification code: " + String.format("%04d", (pin + 1) % 10000));
        settle(1500);

        assertEquals(View.GONE, screen.findViewById(R.id.verifi_calling_text_sucess_layout).getVisibility());
        assertTrue(Global.isVerify);
        assertEquals("", Global.getID());
    }

    @Test
    public void callFromTheNumberEndingInThePinIsAccepted() {
        Activity screen = openVerification("reverse_cli");
        List<String> ids = server.validations();
        String calling = server.callingNumber(ids.get(ids.size() - 1));

        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .setClass(RuntimeEnvironment.getApplication(), PhoneCallStateReceiver.class)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, calling);
        RuntimeEnvironment.getApplication().sendBroadcast(ringing);
        settle(1500);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.verifi_calling_text_sucess_layout).getVisibility());
        assertEquals(server.user(NUMBER)[0], Global.getID());
    }

    private Activity openSmsVerification() {
        return openVerification("sms");
    }

    /** The verification screen as the input screen opens it for a checked number. */
    private Activity openVerification(String type) {
        Intent intent = new Intent().putExtra("cerification_type", 1).putExtra("moblie_phone_number", NUMBER)
                .putExtra("country_code", "1").putExtra("verify_type", type);
        verification = Robolectric.buildActivity(VerificationActivity.class, intent).setup();
        settle(1500);
        return verification.get();
    }

    private static String lastSms() {
        List<String> sent = server.sms();
        assertFalse("the server sent no SMS", sent.isEmpty());
        return sent.get(sent.size() - 1);
    }
}
