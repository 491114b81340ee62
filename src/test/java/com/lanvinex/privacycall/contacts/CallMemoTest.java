package com.lanvinex.privacycall.contacts;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.CallMemoDBHelper;
import com.lanvinex.privacycall.db.model.CallMemo;
import com.lanvinex.privacycall.service.CallEndingService;
import com.lanvinex.privacycall.ui.activity.CallMemoDetailActivity;
import com.lanvinex.privacycall.ui.activity.CallMemoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call-ending overlay and call memos. Nothing in the live code starts CallEndingService
 * (only the left-out old receiver did), so it runs from its manifest entry with the intent that
 * receiver sent at the end of a call.
 */
public class CallMemoTest extends AppTest {

    private Application app;

    @Before
    public void simCountry() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
    }

    @Test
    public void memoFromTheEndingPopupIsListed() {
        ServiceController<CallEndingService> ending = callEnded("+16505550041");
        View popup = popup();
        assertNotNull("no call-ending popup", popup);

        ((EditText) popup.findViewById(R.id.memo)).setText("Send the invoice");
        popup.findViewById(R.id.save).performClick();
        settle(300);
        popup.findViewById(R.id.menu_block).performClick();
        settle(300);
        assertTrue(BlackListDbHelper.getInstance().isBlackListPhoneNumber("+16505550041"));

        Activity list = Robolectric.buildActivity(CallMemoListActivity.class,
                new Intent(app, CallMemoListActivity.class)).setup().get();
        settle(1000);
        String shown = Shown.text(list.getWindow().getDecorView());
        assertTrue("the memo is not listed:\n" + shown, shown.contains("Send the invoice"));
        ending.destroy();

        // The row opens the memo's detail screen, where it is edited and saved.
        Shown.row(list, R.id.listview, "Send the invoice").findViewById(R.id.row_layout).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertNotNull("the memo row opened nothing", detail);
        ActivityController<CallMemoDetailActivity> detailScreen =
                Robolectric.buildActivity(CallMemoDetailActivity.class, detail).create().start().postCreate(null).resume();
        Activity edit = detailScreen.get();
        EditText memo = edit.findViewById(R.id.memo);
        // Focused, as the window's first text field is on a device (unfocused, the screen sizes
        // its memo again on every layout pass).
        memo.requestFocus();
        detailScreen.visible();
        assertEquals("Send the invoice", memo.getText().toString());
        edit.findViewById(R.id.save).performClick();
        settle(100);
        memo.setText("Invoice sent");
        edit.findViewById(R.id.save).performClick();
        // Lets ButterKnife's click debounce re-enable itself before the next test's clicks.
        settle(100);
        assertTrue(edit.isFinishing());
        assertEquals("Invoice sent",
                CallMemoDBHelper.getInstance().getCallMemo(detail.getLongExtra("callmemo_id", -1)).memoText);
    }

    @Test
    public void anotherCallKeepsTheUnsavedMemoAsTemporary() {
        ServiceController<CallEndingService> ending = callEnded("+16505550042");
        View popup = popup();
        assertNotNull("no call-ending popup", popup);
        ((EditText) popup.findViewById(R.id.memo)).setText("Pick up the parcel");

        Intent incoming = new Intent(app, CallEndingService.class);
        incoming.setAction(CallEndingService.ACTION_CALL_ENDING_START_INCOMING_CALL);
        ending.withIntent(incoming).startCommand(0, 2);
        settle(500);

        assertTrue("the popup stayed up over the new call", shadowOf(ending.get()).isStoppedBySelf());
        List<CallMemo> memos = CallMemoDBHelper.getInstance().getCallMemoList("parcel").toBlocking().first();
        assertEquals(1, memos.size());
        assertTrue("the memo was not marked temporary", memos.get(0).tempSaved);
        assertEquals("+16505550042", memos.get(0).number);
        ending.destroy();
    }

    @Test
    public void reportedSpamIsBlockedAndSmsGoesToTheNumber() {
        ServiceController<CallEndingService> ending = callEnded("+16505550043");
        View popup = popup();
        assertNotNull("no call-ending popup", popup);

        popup.findViewById(R.id.menu_spam).performClick();
        settle(100);
        View report = null;
        for (View view : Shown.overlays()) {
            if (view.findViewById(R.id.btn_send) != null) report = view;
        }
        assertNotNull("no report sheet", report);
        ListView categories = report.findViewById(R.id.list_view);
        categories.performItemClick(null, 1, 1);
        report.findViewById(R.id.btn_send).performClick();
        settle(300);
        assertTrue("a reported number is not blocked",
                BlackListDbHelper.getInstance().isBlackListPhoneNumber("+16505550043"));

        popup.findViewById(R.id.menu_sms).performClick();
        settle(300);
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertNotNull("SMS opened nothing", sms);
        assertTrue(sms.getStringExtra("address"), sms.getStringExtra("address").endsWith("6505550043"));
        assertTrue("the popup stayed after SMS", shadowOf(ending.get()).isStoppedBySelf());
        ending.destroy();
    }

    /** Starts the service as the old receiver did when an incoming call ended. */
    static ServiceController<CallEndingService> callEnded(String number) {
        long end = System.currentTimeMillis();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallEndingService.class);
        intent.setAction(CallEndingService.ACTION_CALL_ENDING_STATE_CHANGE);
        intent.putExtra("phone_number", number);
        intent.putExtra("start_date", end - 60000);
        intent.putExtra("end_date", end);
        intent.putExtra("is_incoming_call", true);
        intent.putExtra("is_end_call", true);
        ServiceController<CallEndingService> controller =
                Robolectric.buildService(CallEndingService.class, intent).create().startCommand(0, 1);
        return controller;
    }

    /** The ending popup, waiting up to 10 s for the service's worker thread to put it up. */
    static View popup() {
        settleUntil(10000, () -> memoOverlay() != null);
        return memoOverlay();
    }

    private static View memoOverlay() {
        for (View view : Shown.overlays()) {
            if (view.findViewById(R.id.memo) != null) return view;
        }
        return null;
    }
}
