package com.lanvinex.privacycall.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.screenlock.ScreenLockService;
import com.lanvinex.privacycall.screenlock.ScreenLockView;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find-device lock: a PIN overlay that only its PIN removes, and the siren. */
public class FindDeviceLockTest extends AppTest {

    @Before
    public void lostDevice() {
        // Robolectric decodes no audio; it is told how long the siren sound lasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Prefs.getInstance().putInt("pref_find_device_pwd", 1234);
        Global.setFindDeviceMode(true);
    }

    @Test
    public void overlayIsUnlockedOnlyByItsPin() {
        ServiceController<ScreenLockService> service = start("com.lanvinex.privacycall.sreen_lock_start");
        ScreenLockView lock = shownLock();
        assertNotNull("no lock overlay", lock);

        type(lock, "1111");
        assertNotNull("a wrong PIN removed the lock", shownLock());
        assertTrue(Global.isFindDeviceMode());

        type(lock, "1234");
        assertNull("the PIN did not remove the lock", shownLock());
        assertFalse(Global.isFindDeviceMode());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void stickyRestartLocksAgainWhileInFindDeviceMode() {
        ServiceController<ScreenLockService> service = Robolectric.buildService(ScreenLockService.class).create();
        service.get().onStartCommand(null, 0, 1);
        assertNotNull(shownLock());
    }

    @Test
    public void sirenPlaysUntilStopped() {
        ServiceController<ScreenLockService> service = start("com.lanvinex.privacycall.siren_start");
        settle(100);
        assertTrue("the siren does not play", service.get().getSirenPlayer().getMediaPlayer().isPlaying());

        service.withIntent(new Intent("com.lanvinex.privacycall.siren_stop")).startCommand(0, 2);
        assertFalse(service.get().getSirenPlayer().getMediaPlayer().isPlaying());
    }

    private static ServiceController<ScreenLockService> start(String action) {
        Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), ScreenLockService.class);
        return Robolectric.buildService(ScreenLockService.class, intent).create().startCommand(0, 1);
    }

    private static ScreenLockView shownLock() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (View v : views) {
            if (v instanceof ScreenLockView) return (ScreenLockView) v;
        }
        return null;
    }

    /** Taps the keypad's digit keys. */
    private static void type(View lock, String pin) {
        for (char digit : pin.toCharArray()) {
            key(lock, digit - '0').performClick();
        }
        settle(0);
    }

    private static View key(View view, int digit) {
        if (view instanceof Button && Integer.valueOf(digit).equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), digit);
                if (found != null) return found;
            }
        }
        return null;
    }
}
