package com.lanvinex.privacycall.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.receiver.PackageReceiver;
import com.lanvinex.privacycall.service.BackgroundService;
import com.lanvinex.privacycall.ui.activity.SettingThemeDetailActivity;
import com.lanvinex.privacycall.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Registration and server login, the 401 path, and the package chores. */
public class RegistrationTest extends AppTest {

    private Application app;

    @Before
    public void fresh() {
        app = RuntimeEnvironment.getApplication();
        Global.setID("");
        Global.setChannelID("");
    }

    @Test
    public void registerMemberStoresIdAndChannelKeyFromLogin() {
        Intent intent = new Intent(app, BackgroundService.class).setAction(BackgroundService.ACTION_USER_REGIST_MEMBER);
        runService(intent);

        assertTrue("no ID from the login: " + Global.getID(), Global.getID().startsWith("U"));
        assertTrue("no channel key: " + Global.getChannelID(), Global.getChannelID().startsWith("ch_"));
        assertTrue(Global.getRegistMember());
    }

    @Test
    public void memberWithAnIdIsNotLoggedInAgain() {
        Global.setID("local-id");
        runService(new Intent(app, BackgroundService.class).setAction(BackgroundService.ACTION_USER_REGIST_MEMBER));
        assertEquals("local-id", Global.getID());
    }

    @Test
    public void answer406LogsInAgainAndGoesOn() {
        HttpException notAcceptable = new HttpException(Response.error(406, ResponseBody.create(null, "")));
        String next = Observable.<String>error(notAcceptable)
                .onErrorResumeNext(UnauthorizedObservable.re_register(Observable.just("next")))
                .toBlocking().single();
        assertEquals("next", next);
        assertTrue("no ID from the new login: " + Global.getID(), Global.getID().startsWith("U"));
    }

    @Test
    public void updateOfAVersion2UserRegistersThroughPackageReceiver() {
        app.getSharedPreferences("com.lanvinex.privacycall.pref", Context.MODE_PRIVATE).edit()
                .putString("pref_login_user_email", "old@example.com").putBoolean("pref_is_unregist", false).commit();

        packageBroadcast(Intent.ACTION_PACKAGE_REPLACED, "com.lanvinex.privacycall");

        Intent started = Started.service(BackgroundService.class);
        assertNotNull("the update started no registration", started);
        runService(started);
        assertTrue("no ID after the update: " + Global.getID(), Global.getID().startsWith("U"));
    }

    @Test
    public void removedPackageLosesItsAppLockRow() {
        AppLockDBHelper.getInstance().addAppLockInfo("com.example.gone", "Gone");
        assertTrue(AppLockDBHelper.getInstance().isAppLock("com.example.gone"));

        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone");

        assertFalse(AppLockDBHelper.getInstance().isAppLock("com.example.gone"));
    }

    @Test
    public void addedTaskKillerAppIsRecorded() {
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, Constants.HELP_TASKKILLER_APP_PACKAGE_NAME[1]);
        assertEquals(1, Global.getInstalledTaskKillerApp());
    }

    @Test
    public void forgottenIdAnswered401SendsUserBackToSplash() {
        Global.setID("nobody");
        server.forget("nobody");
        Intent intent = new Intent(app, SettingThemeDetailActivity.class)
                .putExtra("theme_type", "theme_couch_bg")
                .putExtra("ccwt_theme_click_pos", 0)
                .putExtra("ccwt_theme_current_page", 1)
                .putExtra("ccwt_has_next_list", true);
        Robolectric.buildActivity(SettingThemeDetailActivity.class, intent).setup();
        settle(1500);

        assertNotNull("no popup for the 401", ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        settle(300);

        assertEquals("", Global.getID());
        assertNotNull("401 did not lead back to Splash", Started.activity(SplashActivity.class));
    }

    /** Names the receiver the manifest declares: like Android 8+, Robolectric gives implicit package broadcasts to none. */
    private void packageBroadcast(String action, String packageName) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)).setClass(app, PackageReceiver.class));
        settle(300);
    }

    private static void runService(Intent intent) {
        Robolectric.buildService(BackgroundService.class, intent).create().startCommand(0, 1);
        settle(1500);
    }
}
