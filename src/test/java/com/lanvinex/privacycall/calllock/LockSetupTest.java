package com.lanvinex.privacycall.calllock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockBaseActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockGuideActivity;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Choose a lock type, set its secret, and try it in the test call. */
public class LockSetupTest extends AppTest {

    @Test
    public void patternChosenSetAndTried() {
        Intent fromMain = new Intent().putExtra("secure_entry_privacy_menu", true);
        Activity select = Robolectric.buildActivity(SelectCallLockActivity.class, fromMain).setup().get();
        Screens.click(select.findViewById(R.id.btn_pattern));
        Intent setting = Started.activity(SettingLockBaseActivity.class);
        assertNotNull("no lock setting screen", setting);
        assertEquals(4, setting.getIntExtra("secure_set_type", 0));

        Activity lock = Robolectric.buildActivity(SettingLockBaseActivity.class, setting).setup().get();
        PatternView grid = lock.findViewById(R.id.pattern_view);
        Screens.drawPattern(grid, 1, 2, 3, 6);
        settle(500);                                   // moves on to the confirmation by itself
        Screens.drawPattern(grid, 1, 2, 3, 6);
        Screens.click(lock.findViewById(R.id.positive_btn));

        assertEquals(4, Global.getSecureType());
        assertEquals(1236, Global.getSecurePasswordPos1());
        assertTrue("setting a type turns the lock on", Global.getPrivacyOnOff());

        Intent fake = Started.activity(FakeCallActivity.class);
        assertNotNull("no test call", fake);
        assertEquals(2, fake.getIntExtra("param_fakecall_type", 0));
        Activity call = Robolectric.buildActivity(FakeCallActivity.class, fake).setup().get();
        settle(500);
        List<View> overlays = Screens.overlays(call);
        assertEquals("the test call shows one lock screen", 1, overlays.size());
        Screens.drawPattern(Screens.find(overlays.get(0), PatternView.class), 1, 2, 3, 6);
        settle(300);
        assertEquals(View.VISIBLE, call.findViewById(R.id.result_view).getVisibility());
        assertTrue(Screens.overlays(call).isEmpty());
    }

    @Test
    public void fourDigitPinNeedsTheSameDigitsTwice() {
        Intent intent = new Intent().putExtra("secure_set_type", 10);
        Activity lock = Robolectric.buildActivity(SettingLockBaseActivity.class, intent).setup().get();
        View pad = lock.findViewById(R.id.view_pincode);
        Screens.typeDigits(pad, "1234");
        settle(500);
        Screens.typeDigits(pad, "1235");                  // does not match: asked again
        assertFalse(lock.findViewById(R.id.positive_btn).isEnabled());
        Screens.typeDigits(pad, "1234");
        Screens.click(lock.findViewById(R.id.positive_btn));

        assertEquals(10, Global.getSecureType());
        assertArrayEquals(new int[]{1, 2, 3, 4}, Global.getSecurePassword());
        assertNotNull(Started.activity(FakeCallActivity.class));
    }

    @Test
    public void buttonLockStartsWithItsStyleAndGuide() {
        Intent intent = new Intent().putExtra("secure_set_type", 6);
        Activity lock = Robolectric.buildActivity(SettingLockBaseActivity.class, intent).setup().get();
        Screens.click(lock.findViewById(R.id.button_type_2));
        settle(500);
        View buttons = lock.findViewById(R.id.button_lock);
        assertNotNull("no buttons of the chosen style", buttons);

        Intent guide = Started.activity(SettingLockGuideActivity.class);
        assertNotNull("no guide to the button lock", guide);
        assertEquals(6, guide.getIntExtra("secure_set_type", 0));
        Activity shown = Robolectric.buildActivity(SettingLockGuideActivity.class, guide).setup().get();
        assertFalse(shown.isFinishing());
    }
}
