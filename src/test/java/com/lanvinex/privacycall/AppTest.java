package com.lanvinex.privacycall;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import standin.server.AppServer;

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
}
