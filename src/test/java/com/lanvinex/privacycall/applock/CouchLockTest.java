package com.lanvinex.privacycall.applock;

import android.content.Intent;
import android.view.KeyEvent;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.applock.screen.CouchLockScreenActivity;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With "lock this app" on, the app asks for the pattern whenever it comes to the foreground.
 */
public class CouchLockTest extends AppLockTest {

    private static final int[] PATTERN = {3, 5, 7, 8};

    @Test
    public void comingToTheForegroundAsksForThePatternAndOnlyTheRightOneOpens() {
        Global.setAppLockPassWord(patternValue(PATTERN));
        Global.setCouchAppLock(true);

        ActivityController<SettingAppLockActivity> screen = Robolectric.buildActivity(SettingAppLockActivity.class).setup();
        Intent lockIntent = shadowOf(screen.get()).getNextStartedActivity();
        assertNotNull("no lock when the app came to the foreground", lockIntent);
        assertEquals(CouchLockScreenActivity.class.getName(), lockIntent.getComponent().getClassName());

        ActivityController<CouchLockScreenActivity> lockScreen = Robolectric.buildActivity(CouchLockScreenActivity.class, lockIntent).setup();
        CouchLockScreenActivity lock = lockScreen.get();
        PatternView pattern = lock.findViewById(R.id.pattern_view);
        drawPattern(pattern, 1, 2, 3, 6);
        assertFalse("a wrong pattern opened the app", lock.isFinishing());
        drawPattern(pattern, PATTERN);
        assertTrue(lock.isFinishing());
        lockScreen.pause().stop().destroy();

        // Back in the background, and to the foreground again: asked again.
        screen.pause().stop();
        settle(300);
        screen.restart().start().resume();
        Intent again = shadowOf(screen.get()).getNextStartedActivity();
        assertNotNull("no lock on the second return", again);
        assertEquals(CouchLockScreenActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void backOnTheLockGoesHome() {
        Global.setAppLockPassWord(patternValue(PATTERN));
        CouchLockScreenActivity lock = Robolectric.buildActivity(CouchLockScreenActivity.class).setup().get();
        find(lock.getWindow().getDecorView(), com.lanvinex.privacycall.ui.widget.view.applock.AppLockView.class)
                .onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(1200);
        Intent home = shadowOf(lock).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void withoutLockThisAppOrWithoutAPasswordTheAppOpens() {
        Global.setAppLockPassWord(patternValue(PATTERN));
        ActivityController<SettingAppLockActivity> screen = Robolectric.buildActivity(SettingAppLockActivity.class).setup();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        screen.pause().stop().destroy();

        Global.setAppLockPassWord(0);
        Global.setCouchAppLock(true);
        screen = Robolectric.buildActivity(SettingAppLockActivity.class).setup();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
