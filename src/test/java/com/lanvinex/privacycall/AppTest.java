package com.lanvinex.privacycall;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SplashActivity;

import standin.server.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server and points the app's hosts at it before the Application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppServer.start();
        System.setProperty(AppServer.SETTING, server.url());
    }

    /**
     * ButterKnife ignores clicks until a post on the main looper runs after the last click; a test that
     * ends right after a click leaves that post unrun, so each test starts with clicks enabled again.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Lets time pass on both clocks: the app's background threads (real time) and the main looper's
     * delayed messages (Robolectric's paused clock, which settle() alone does not move).
     */
    protected static void pass(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due on the main looper, after waiting for work on the app's background threads. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or the time is up; the condition's last answer. */
    protected static boolean settleUntil(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(50);
        }
        return true;
    }

    /** A new install's first run as a user starts it: Splash registers the member by its own ID (no login) and opens Main. */
    protected static void firstRun() {
        // The app's preferences outlive a test; a new install has no advertising ID yet.
        Global.setAdvertiseID("");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue("Splash opened no Main", settleUntil(10000, () -> Started.activity(MainActivity.class) != null));
    }

    /** The first view with this id in the windows the app added itself (the call screens), or null. */
    protected static View overlay(int id) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View found = v.findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
