package com.lanvinex.privacycall.calllock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.receiver.PackageReceiver;
import com.lanvinex.privacycall.ui.activity.PrivacyCallFailureGuideActivity;
import com.lanvinex.privacycall.ui.activity.UnknownNumberAlarmActivity;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What follows a locked call: the failure guide with its lite-mode offer, the unknown-number offer. */
public class AfterLockedCallTest extends LockedCallTestBase {

    @Test
    public void callThatKeepsRingingAfterTheRightPatternLeadsToTheLiteModeOffer() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01012345678");
        Screens.drawPattern(Screens.find(Screens.overlays(app).get(0), PatternView.class), 1, 2, 3, 6);
        settle(2500);                                   // still ringing two seconds after answering
        assertTrue("the defeated screen stays up", Screens.overlays(app).isEmpty());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent guide = Started.activity(PrivacyCallFailureGuideActivity.class);
        assertNotNull("no failure guide", guide);

        Activity activity = Robolectric.buildActivity(PrivacyCallFailureGuideActivity.class, guide).setup().get();
        settle(2200);
        View liteMode = activity.findViewById(R.id.btn_call_sreen_lite_mode);
        assertEquals(View.VISIBLE, liteMode.getVisibility());
        Screens.click(liteMode);
        assertTrue(Global.isCallScreenLiteMode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownCallerWithASpamAppInstalledLeadsToTheUnknownNumberOffer() {
        Global.setRegistMember(true);
        Global.setUnknownNumberLock(false);
        Global.setUnknownNumberLockGuide(true);
        // A caller-ID app is installed. Robolectric does not deliver package broadcasts to this
        // manifest receiver (data-scheme filter), so the receiver the manifest names gets it directly.
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:gogolook.callgogolook2")));

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01099998888");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent offer = Started.activity(UnknownNumberAlarmActivity.class);
        assertNotNull("no unknown-number offer", offer);

        Activity activity = Robolectric.buildActivity(UnknownNumberAlarmActivity.class, offer).setup().get();
        Screens.click(activity.findViewById(R.id.btn_yes));
        assertTrue(Global.isUnknownNumberLock());
        assertTrue(activity.isFinishing());

        Global.setUnknownNumberLock(false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01077776666");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull("the offer is made only once", Started.activity(UnknownNumberAlarmActivity.class));
    }
}
