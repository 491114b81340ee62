package com.lanvinex.privacycall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.activity.KoreanPermissionAgreeActivity;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher Splash passes its gates, registers the first-run member by local ID and opens Main.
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

    @Test
    public void koreanSimAsksAgreementAndPermissionsBeforeMain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("45005");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        settle(3500);

        ShadowActivity shadow = shadowOf(splash.get());
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        assertEquals(KoreanPermissionAgreeActivity.class.getName(), agreement.intent.getComponent().getClassName());

        // Agreed, but the permissions are still missing: Splash asks for them and stays.
        shadow.receiveResult(agreement.intent, Activity.RESULT_OK, null);
        assertTrue(Global.isShowKoreanAgreePermission());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());

        // All granted: Splash moves on to Main.
        shadowOf(app).grantPermissions(Constants.REQ_PERMS);
        int[] granted = new int[Constants.REQ_PERMS.length];
        splash.get().onRequestPermissionsResult(1000, Constants.REQ_PERMS, granted);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(3500);
        String id = Global.getID();

        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        settle(3500);
        assertEquals(MainActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("a later run keeps the member registered first", id, Global.getID());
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
