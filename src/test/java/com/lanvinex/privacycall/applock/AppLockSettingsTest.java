package com.lanvinex.privacycall.applock;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.ResetAppLockPasswordActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.applock.screen.CouchLockScreenActivity;
import com.lanvinex.privacycall.ui.applocksetting.password.ChangeAppLockSecurityTypeActivity;
import com.lanvinex.privacycall.ui.applocksetting.password.SettingAppLockPasswordActivity;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-lock settings keep their choices; the password is changed by drawing a new pattern twice.
 */
public class AppLockSettingsTest extends AppLockTest {

    @Test
    public void optionsAreKeptAndThePasswordChanges() {
        Global.setAppLockPassWord(1236);
        // Set up once before, so the recommended list is not offered again.
        Prefs.getInstance().putBoolean("is_show_recommend_top11", true);

        ActivityController<SettingAppLockActivity> settings = Robolectric.buildActivity(SettingAppLockActivity.class).setup();
        SettingAppLockActivity screen = settings.get();
        assertTrue(((RadioButton) screen.findViewById(R.id.lock_immediate)).isChecked());
        assertEquals("no fingerprint hardware, no fingerprint option", View.GONE, screen.findViewById(R.id.use_finger_print).getVisibility());
        click(screen.findViewById(R.id.lock_screen_off));
        click(screen.findViewById(R.id.show_pattern));
        click(switchOf(screen.findViewById(R.id.use_wrong_password_vibrate)));
        assertEquals(1, Global.getAppLockMode());
        assertFalse(Global.isShowAppLockPattern());
        assertFalse(Global.isUseWrongPasswordVibrate());
        settings.pause().stop().destroy();

        SettingAppLockActivity again = Robolectric.buildActivity(SettingAppLockActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.lock_screen_off)).isChecked());
        assertFalse(switchOf(again.findViewById(R.id.show_pattern)).isChecked());
        assertFalse(switchOf(again.findViewById(R.id.use_wrong_password_vibrate)).isChecked());

        click(again.findViewById(R.id.chagne_password));
        Intent change = shadowOf(again).getNextStartedActivity();
        assertEquals(SettingAppLockPasswordActivity.class.getName(), change.getComponent().getClassName());
        SettingAppLockPasswordActivity password = Robolectric.buildActivity(SettingAppLockPasswordActivity.class, change).setup().get();
        PatternView pattern = password.findViewById(R.id.pattern_view);
        drawPattern(pattern, 1, 4, 7, 8, 9);
        settle(1200);
        drawPattern(pattern, 1, 4, 7, 8, 9);
        assertEquals(14789, Global.getAppLockPassWord());
        assertTrue(password.isFinishing());
        assertNull("a change opens no other screen", shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void theSettingsEntryShowsOnlyWithAPasswordAndAsksForItFirst() {
        SettingActivity noPassword = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, noPassword.findViewById(R.id.layer_app_lock_setting).getVisibility());

        Global.setAppLockPassWord(1236);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View entry = settings.findViewById(R.id.layer_app_lock_setting);
        assertEquals(View.VISIBLE, entry.getVisibility());
        click(entry);
        Intent appLockSettings = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingAppLockActivity.class.getName(), appLockSettings.getComponent().getClassName());
        SettingAppLockActivity screen = Robolectric.buildActivity(SettingAppLockActivity.class, appLockSettings).setup().get();
        assertEquals(CouchLockScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingASecurityTypeOpensThePasswordScreenInChangeMode() {
        ChangeAppLockSecurityTypeActivity choose = Robolectric.buildActivity(ChangeAppLockSecurityTypeActivity.class).setup().get();
        click(choose.findViewById(R.id.change_pattern));
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(SettingAppLockPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("change_applock_password", false));
        assertEquals(1, next.getIntExtra("change_app_lock_security_type", 0));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void resetNamesTheGoogleAccountThatMustSignInAgain() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("owner@example.com", "com.google"));
        ResetAppLockPasswordActivity reset = Robolectric.buildActivity(ResetAppLockPasswordActivity.class).setup().get();
        String shown = shownText(reset.getWindow().getDecorView());
        assertTrue(shown, shown.contains("owner@example.com"));
    }

    @Test
    public void resetWithoutAGoogleAccountClosesInsteadOfCrashing() {
        ResetAppLockPasswordActivity reset = Robolectric.buildActivity(ResetAppLockPasswordActivity.class).setup().get();
        assertTrue(reset.isFinishing());
    }

    private static CompoundButton switchOf(View row) {
        return find(row, CompoundButton.class);
    }
}
