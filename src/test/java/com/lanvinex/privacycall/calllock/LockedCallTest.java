package com.lanvinex.privacycall.calllock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.helper.RejectDbHelper;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.ButtonView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.CallRejectMessageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An incoming call from a locked contact, through the manifest's PHONE_STATE receiver. */
public class LockedCallTest extends LockedCallTestBase {

    private static final String ALICE = "01012345678";
    @Test
    public void patternScreenAnswersOnTheRightPattern() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        List<View> shown = Screens.overlays(app);
        assertEquals("no lock screen over the call", 1, shown.size());

        Screens.drawPattern(Screens.find(shown.get(0), PatternView.class), 1, 2, 3, 5);
        settle(100);
        assertEquals("a wrong pattern answered", 0, CallRecorder.answered);

        Screens.drawPattern(Screens.find(shown.get(0), PatternView.class), 1, 2, 3, 6);
        settle(100);
        assertEquals(1, CallRecorder.answered);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, ALICE);
        assertTrue(Screens.overlays(app).isEmpty());
    }

    @Test
    public void pinScreenAnswersOnTheRightDigits() {
        Global.setSecureType(10);
        Global.setSecurePassword(4, 7, 1, 0);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        View pad = Screens.overlays(app).get(0).findViewById(R.id.view_pincode);
        Screens.typeDigits(pad, "4711");
        settle(300);
        assertEquals("wrong digits answered", 0, CallRecorder.answered);
        Screens.typeDigits(pad, "4710");
        settle(300);
        assertEquals(1, CallRecorder.answered);
    }

    @Test
    public void buttonScreenAnswersOnTheRightTwoButtons() {
        Global.setSecureType(6);
        Global.setSecurePassword(1, 3, -1, -1);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        View buttons = Screens.find(Screens.overlays(app).get(0), ButtonView.class).findViewById(R.id.layer_button_view);
        Screens.tapCells(buttons, 5, 3, 1);
        settle(300);
        assertEquals("wrong buttons answered", 0, CallRecorder.answered);
        Screens.tapCells(buttons, 5, 1, 3);
        settle(300);
        assertEquals(1, CallRecorder.answered);
    }

    @Test
    public void buttonScreenTakesATapAtTheRightEdgeOfTheLastButton() {
        Global.setSecureType(6);
        Global.setSecurePassword(1, 4, -1, -1);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        View buttons = Screens.find(Screens.overlays(app).get(0), ButtonView.class).findViewById(R.id.layer_button_view);
        // 1004 px is not a multiple of five: five cells of 200 px and a 4 px strip on the right.
        buttons.measure(View.MeasureSpec.makeMeasureSpec(1004, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        buttons.layout(0, 0, 1004, 200);
        Screens.tapCells(buttons, 5, 1);
        long t = SystemClock.uptimeMillis();
        buttons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1002, 100, 0));
        buttons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1002, 100, 0));
        settle(300);
        assertEquals("a tap on the last button's right edge was not taken", 1, CallRecorder.answered);
    }

    @Test
    public void callButtonTypeShowsTheCallButtonScreen() {
        Global.setSecureType(8);
        Global.setSecurePassword(2, -1, -1, -1);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        List<View> shown = Screens.overlays(app);
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0).findViewById(R.id.touch_layout));
    }

    @Test
    public void callButtonScreenAnswersOnStraightSwipesInTheSecretDirections() {
        Global.setSecureType(8);
        Global.setSecurePassword(1, 2, -1, -1);     // right, then down
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        View screen = Screens.overlays(app).get(0);
        pass(300);      // the button reads where it was laid out
        View pad = screen.findViewById(R.id.touch_layout);
        View knob = screen.findViewById(R.id.effect_touch);
        int[] at = new int[2];
        pad.getLocationOnScreen(at);
        float x = at[0] + pad.getWidth() / 2f, y = at[1] + pad.getHeight() / 2f;
        for (float[] d : new float[][]{{300, 0}, {0, 300}}) {
            long t = SystemClock.uptimeMillis();
            knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + d[0], y + d[1], 0));
            knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + d[0], y + d[1], 0));
            pass(400);
        }
        assertEquals("straight swipes right and down did not answer", 1, CallRecorder.answered);
    }

    @Test
    public void tenWrongPatternsHangUp() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        PatternView grid = Screens.find(Screens.overlays(app).get(0), PatternView.class);
        for (int i = 0; i < 9; i++) {
            Screens.drawPattern(grid, 1, 2, 3, 5);
        }
        settle(1000);
        assertEquals(0, CallRecorder.ended);
        Screens.drawPattern(grid, 1, 2, 3, 5);
        settle(1000);
        assertEquals(1, CallRecorder.ended);
        assertEquals(0, CallRecorder.answered);
    }

    @Test
    public void unlockedAndEmergencyContactsRingWithoutScreen() {
        FakeContacts.add(2, "Bob", "010-2222-3333");
        PhonebookDBHelper.getInstance().syncPhonebook().toBlocking().first();
        PhonebookDBHelper.getInstance().updatePhonebookPrivacy(0, "Alice", false);
        PhonebookDBHelper.getInstance().updatePhonebookEmergency(2, true);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        assertTrue("unlocked contact locked", Screens.overlays(app).isEmpty());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01022223333");
        assertTrue("emergency contact locked", Screens.overlays(app).isEmpty());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        PhonebookDBHelper.getInstance().updatePhonebookPrivacy(0, "", true);
        Global.setPrivacyOnOff(false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        assertTrue("locked while the lock is off", Screens.overlays(app).isEmpty());
        Global.setPrivacyOnOff(true);
    }

    @Test
    public void declineHangsUp() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        View screen = Screens.overlays(app).get(0);
        Screens.swipe((View) screen.findViewById(R.id.reject_button).getParent(), 600, 0);
        settle(100);
        assertEquals(1, CallRecorder.ended);
        assertEquals(0, CallRecorder.answered);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(Screens.overlays(app).isEmpty());
    }

    @Test
    public void rejectWithMessageTextsTheCallerAndHangsUp() {
        RejectDbHelper.getInstance().addRejectMessage("In a meeting");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        View screen = Screens.overlays(app).get(0);
        Screens.swipe(screen.findViewById(R.id.reject_layout), 0, -600);
        settle(500);
        CallRejectMessageView panel = Screens.find(screen, CallRejectMessageView.class);
        assertEquals("empty copies of the message panel cover the list", 1, panel.getChildCount());
        RecyclerView list = Screens.find(screen, RecyclerView.class);
        assertNotNull("no reject messages shown", list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        Screens.click(list.getChildAt(list.getChildCount() - 1));
        settle(500);

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull("no message sent", sms);
        assertEquals(ALICE, sms.getDestinationAddress());
        assertEquals("In a meeting", sms.getText());
        assertEquals(1, CallRecorder.ended);
    }

    @Test
    public void repeatedRingingLeavesNoHomeKeyLockAfterTheCall() {
        Global.setUnknownNumberLock(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);    // the same ring again, without the number
        assertEquals(1, Screens.overlays(app).size());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            assertNotEquals("a home-key lock window stays after the call", WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    ((WindowManager.LayoutParams) view.getLayoutParams()).type);
        }
    }

    @Test
    public void blacklistedCallerIsHungUpWithoutScreen() {
        BlackListDbHelper.getInstance().addBlackList(ALICE, "", "Alice", "", 0);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        assertEquals(1, CallRecorder.ended);
        assertTrue(Screens.overlays(app).isEmpty());
    }

    @Test
    public void unknownCallerIsLockedOnlyWithUnknownNumberLock() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01099998888");
        assertTrue("unknown caller locked without the option", Screens.overlays(app).isEmpty());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        Global.setUnknownNumberLock(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01099998888");
        assertEquals(1, Screens.overlays(app).size());
    }

    @Test
    public void earphoneModeHangsUpACallAnsweredWithoutTheSecret() {
        Global.setDisconnectEarPhoneMode(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, ALICE);   // answered from the earphone
        assertEquals(1, CallRecorder.ended);
    }

    @After
    public void callOver() {
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Global.setDisconnectEarPhoneMode(false);
        Global.setUnknownNumberLock(false);
        BlackListDbHelper.getInstance().removeAllBlacklist();
        RejectDbHelper.getInstance().removeAllRejectMessage();
    }
}
