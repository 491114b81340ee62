package com.lanvinex.privacycall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: the launcher Splash passes its gates, registers the first-run member by local ID and opens Main.
 * Also the README's start command: with -Dstart.print=true it prints what the main screen shows.
 */
public class StartAppTest extends AppTest {

    @Test
    public void splashRegistersFirstRunAndOpensMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Splash waits three seconds before it moves on.
        settle(3500);

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("Splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Global.getRegistMember());
        assertFalse(Global.getID().isEmpty());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(500);
        StringBuilder shown = new StringBuilder();
        collectText(main.getWindow().getDecorView(), shown);
        assertTrue("the main screen shows no text", shown.length() > 0);
        if (Boolean.getBoolean("start.print")) {
            System.out.println("=== " + main.getClass().getSimpleName() + " shows:\n" + shown);
        }
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
