package com.lanvinex.privacycall.applock;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.applock.protectlist.AppLockProtectListActivity;
import com.lanvinex.privacycall.ui.applock.recommendlist.AppLockRecommendListActivity;
import com.lanvinex.privacycall.ui.applocksetting.password.SettingAppLockPasswordActivity;
import com.lanvinex.privacycall.ui.widget.dialog.UsageSettingPopup;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set up app lock from the main screen: usage access, the pattern drawn twice, the recommended apps.
 */
public class AppLockSetupTest extends AppLockTest {

    private static final int[] PATTERN = {1, 2, 3, 6};

    @Test
    public void usageAccessThenPatternTwiceThenRecommendedAppsAreLocked() {
        Context app = RuntimeEnvironment.getApplication();
        installLauncherApp("com.whatsapp", "WhatsApp");
        installLauncherApp("com.example.notes", "Notes");
        // The device has a usage-access settings screen, and the app has no access yet.
        ResolveInfo usageScreen = new ResolveInfo();
        usageScreen.activityInfo = new ActivityInfo();
        usageScreen.activityInfo.packageName = "com.android.settings";
        usageScreen.activityInfo.name = "com.android.settings.UsageAccessSettings";
        usageScreen.activityInfo.exported = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), usageScreen);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtras(new Bundle()))
                .setup().get();
        settle(300);
        main.findViewById(R.id.layer_app_lock).performClick();

        settle(100);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue("no usage-access popup", popup instanceof UsageSettingPopup && popup.isShowing());
        popup.findViewById(R.id.app_lock_setting_btn).performClick();
        settle(100);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        settle(600);
        assertTrue("no usage-access guide over the settings", usageGuideShown());

        // The user allows usage access; the main screen notices and opens the password setup.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        settle(1200);
        Intent setPassword = shadowOf(main).getNextStartedActivity();
        assertNotNull("password setup not opened after access was given", setPassword);
        assertEquals(SettingAppLockPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        assertFalse("the guide stayed", usageGuideShown());

        SettingAppLockPasswordActivity password = Robolectric.buildActivity(SettingAppLockPasswordActivity.class, setPassword).setup().get();
        PatternView pattern = password.findViewById(R.id.pattern_view);
        drawPattern(pattern, PATTERN);
        settle(1200);
        assertEquals("saved after one drawing", 0, Global.getAppLockPassWord());
        drawPattern(pattern, PATTERN);
        assertEquals(patternValue(PATTERN), Global.getAppLockPassWord());
        assertTrue(password.isFinishing());
        Intent recommend = shadowOf(password).getNextStartedActivity();
        assertEquals(AppLockRecommendListActivity.class.getName(), recommend.getComponent().getClassName());

        AppLockRecommendListActivity recommendList = Robolectric.buildActivity(AppLockRecommendListActivity.class, recommend).setup().get();
        settleUntil(3000, () -> shownText(recommendList.getWindow().getDecorView()).contains("WhatsApp"));
        String shown = shownText(recommendList.getWindow().getDecorView());
        assertTrue(shown, shown.contains("WhatsApp"));
        assertFalse(shown, shown.contains("Notes"));
        assertTrue(AppLockDBHelper.getInstance().isAppLock("com.whatsapp"));
        assertFalse(AppLockDBHelper.getInstance().isAppLock("com.example.notes"));
        assertTrue("this app is not locked", Global.isCouchAppLock());

        recommendList.findViewById(R.id.btn_protect).performClick();
        Intent protect = shadowOf(recommendList).getNextStartedActivity();
        assertEquals(AppLockProtectListActivity.class.getName(), protect.getComponent().getClassName());
        assertTrue(protect.getBooleanExtra("set_applock_password", false));
    }

    @Test
    public void withUsageAccessTheFirstTapStartsTheLockServiceAndThePasswordSetup() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtras(new Bundle()))
                .setup().get();
        settle(300);
        main.findViewById(R.id.layer_app_lock).performClick();

        assertTrue(Global.isCheckUseAppLock());
        assertTrue("AppLockService not started", startedService(AppLockService.class) != null);
        assertEquals(SettingAppLockPasswordActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondPatternThatDiffersIsRejected() {
        SettingAppLockPasswordActivity password = Robolectric.buildActivity(SettingAppLockPasswordActivity.class).setup().get();
        PatternView pattern = password.findViewById(R.id.pattern_view);
        drawPattern(pattern, 1, 2, 3);
        settle(200);
        assertEquals("a three-dot pattern was accepted", 0, Global.getAppLockPassWord());
        drawPattern(pattern, PATTERN);
        settle(1200);
        drawPattern(pattern, 1, 4, 7, 8);
        assertEquals(0, Global.getAppLockPassWord());
        assertFalse(password.isFinishing());
    }

    private static boolean usageGuideShown() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.findViewById(R.id.usage_guide_layout) != null) {
                return true;
            }
        }
        return false;
    }
}
