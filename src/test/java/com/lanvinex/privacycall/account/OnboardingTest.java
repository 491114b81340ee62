package com.lanvinex.privacycall.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.service.BackgroundService;
import com.lanvinex.privacycall.ui.activity.AgreeActivity;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SelectGuidePrivacyCallActivity;
import com.lanvinex.privacycall.ui.login.LoginEmailActivity;
import com.lanvinex.privacycall.ui.login.LoginSNSActivity;
import com.lanvinex.privacycall.ui.login.auth.SocialProfile;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The terms screen, the first-run lock choice and the login screens. */
public class OnboardingTest extends AppTest {

    @Before
    public void newUser() {
        Global.setID("");
        Global.setChannelID("");
        Global.setSecureType(0);
        Started.clear();
    }

    @Test
    public void agreeingOpensLockChoiceAndRegisters() {
        Activity agree = Robolectric.buildActivity(AgreeActivity.class).setup().get();
        Started.tap(agree, R.id.btn_start);

        assertTrue(agree.isFinishing());
        assertTrue(Prefs.getInstance().getBoolean("pref_agree", false));
        assertNotNull("no lock choice", Started.activity(SelectGuidePrivacyCallActivity.class));
        Intent register = Started.service(BackgroundService.class);
        assertNotNull("no registration", register);
        Robolectric.buildService(BackgroundService.class, register).create().startCommand(0, 1);
        settle(1500);
        assertTrue(Global.getID().startsWith("U"));
    }

    @Test
    public void lockChoiceYesOpensLockSetupNoOpensMain() {
        Activity guide = Robolectric.buildActivity(SelectGuidePrivacyCallActivity.class).setup().get();
        Started.tap(guide, R.id.btn_yes);
        Intent lock = Started.activity(SelectCallLockActivity.class);
        assertNotNull(lock);
        assertTrue(lock.getBooleanExtra("param_secure_first_entry_setting", false));
        assertFalse(guide.isFinishing());

        Started.tap(guide, R.id.btn_no);
        assertNotNull(Started.activity(MainActivity.class));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void cancelledSocialSignInsLeaveTheUserLoggedOut() {
        Activity login = Robolectric.buildActivity(LoginSNSActivity.class).setup().get();
        for (int button : new int[]{R.id.login_facebook, R.id.login_google_plus}) {
            Started.tap(login, button);
            Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
            shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
            settle(300);
        }
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.INTERNET);  // granted at install on a device
        Started.tap(login, R.id.login_account_kit);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertNotNull("AccountKit's screen is not declared", login.getPackageManager().resolveActivity(signIn, 0));
        ActivityController<AccountKitActivity> accountKit = Robolectric.buildActivity(AccountKitActivity.class, signIn);
        shadowOf(accountKit.get()).setCallingActivity(login.getComponentName());
        assertFalse("AccountKit's screen closed at once", accountKit.create().get().isFinishing());
        accountKit.start().resume().get().onBackPressed();
        shadowOf(login).receiveResult(signIn, shadowOf(accountKit.get()).getResultCode(), shadowOf(accountKit.get()).getResultIntent());
        settle(300);
        assertFalse(login.isFinishing());
        assertEquals("", Global.getID());
        assertEquals("", Prefs.getInstance().getString("pref_social_id", ""));
    }

    @Test
    public void emailLoginRegistersWithTheServerAndMovesOn() {
        Activity login = Robolectric.buildActivity(LoginSNSActivity.class).setup().get();
        Started.tap(login, R.id.login_email);
        Intent email = Started.activity(LoginEmailActivity.class);
        assertNotNull(email);

        Activity screen = Robolectric.buildActivity(LoginEmailActivity.class, email).setup().get();
        ((EditText) screen.findViewById(R.id.email_input)).setText("me@example.com");
        Started.tap(screen, R.id.start);
        settle(1500);

        assertTrue(Global.getID().startsWith("U"));
        assertFalse(Global.getChannelID().isEmpty());
        assertEquals("me@example.com", Global.getLoginUserEmail());
        assertNotNull(Started.activity(SelectGuidePrivacyCallActivity.class));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emailLoginRetriedAfterAFailureSendsTheChosenBirthYear() {
        Activity screen = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.email_input)).setText("me@example.com");
        int birthYear = Integer.parseInt(((TextView) screen.findViewById(R.id.birth_text)).getText().toString());
        String server = System.getProperty("privacycall.server");
        System.setProperty("privacycall.server", "http://127.0.0.1:1");  // the first try cannot connect
        try {
            Started.tap(screen, R.id.start);
            settle(1500);
        } finally {
            System.setProperty("privacycall.server", server);
        }
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull("no popup for the failed login", popup);
        popup.findViewById(R.id.ok).performClick();
        settle(1500);

        assertTrue(Global.getID().startsWith("U"));
        assertEquals(birthYear, Global.getUserInfoBirthYear());
    }

    @Test
    public void facebookLoginOfAWomanStoresTheFemaleGender() {
        LoginSNSActivity login = Robolectric.buildActivity(LoginSNSActivity.class).setup().get();
        SocialProfile profile = new SocialProfile();  // as FacebookAuth reports a signed-in user
        profile.network = "facebook";
        profile.id = "fb-1";
        profile.email = "her@example.com";
        profile.gender = "female";
        login.onLoginSuccess(profile);
        settle(1500);

        assertTrue(Global.getID().startsWith("U"));
        assertEquals(2, Global.getUserInfoGender());
    }
}
