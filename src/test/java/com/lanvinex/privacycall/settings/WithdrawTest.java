package com.lanvinex.privacycall.settings;

import android.app.Activity;
import android.content.Intent;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdraw: Settings, General, Withdraw, OK: the server forgets the member, the local data is
 * wiped, the survey page opens and the settings task closes.
 */
public class WithdrawTest extends AppTest {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle(100);
    }

    @Test
    public void withdrawUnregistersAndWipesLocalData() {
        AuthCheck login = Global.getRequestApiServer().reqLogin(Global.getReqLoginInfo()).toBlocking().first();
        String id = login.data.id;
        Global.setID(id);
        Global.setRegistMember(true);
        Global.setUseBoostMode(false);
        BlackListDbHelper.getInstance().addBlackList("0101234567", "", "spam", "", 0);
        assertTrue(server.hasUser(id));

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layer_general_setting);
        click(settings, R.id.menu_withdraw);
        // Cancel keeps everything.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        settle(500);
        assertTrue(server.hasUser(id));
        assertEquals(id, Global.getID());

        click(settings, R.id.menu_withdraw);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle(1500);

        assertFalse("the server still has the member", server.hasUser(id));
        assertEquals("", Global.getID());
        assertFalse(Global.getRegistMember());
        assertEquals(0, BlackListDbHelper.getInstance().getBlackListMemberCount());
        assertTrue("settings were not reset", Global.isUseBoostMode());

        Intent survey = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, survey.getAction());
        assertTrue(survey.getDataString().contains("unregister"));
        assertEquals("the survey link lost the member's id", id, survey.getData().getQueryParameter("id"));
        assertTrue(settings.isFinishing());
    }
    @Test
    public void withdrawWipesLocalDataEvenWhenTheServerRefuses() {
        Global.setID("unknown-member");
        server.forget("unknown-member");
        Global.setRegistMember(true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layer_general_setting);
        click(settings, R.id.menu_withdraw);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle(1500);

        assertEquals("", Global.getID());
        assertFalse(Global.getRegistMember());
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withdrawKeepsTheMemberWhenTheServerCannotBeReached() {
        AuthCheck login = Global.getRequestApiServer().reqLogin(Global.getReqLoginInfo()).toBlocking().first();
        String id = login.data.id;
        Global.setID(id);
        Global.setRegistMember(true);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layer_general_setting);
        click(settings, R.id.menu_withdraw);
        String at = System.getProperty(AppServer.SETTING);
        System.setProperty(AppServer.SETTING, "http://127.0.0.1:1");
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            settle(1500);
        } finally {
            System.setProperty(AppServer.SETTING, at);
        }

        assertTrue(server.hasUser(id));
        assertEquals("a failed withdraw wiped the local member", id, Global.getID());
        assertTrue(Global.getRegistMember());
        assertFalse(settings.isFinishing());

        // Retry asks again, and then the withdraw goes through.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle(1500);
        assertFalse(server.hasUser(id));
        assertTrue(settings.isFinishing());
    }
}
