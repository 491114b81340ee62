package com.lanvinex.privacycall.applock;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.ui.applock.protectlist.AppLockProtectListActivity;
import com.lanvinex.privacycall.ui.applock.screen.CouchLockScreenActivity;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choose the protected apps: sections, this app, recents, uninstall protection; the choices persist.
 */
public class AppLockProtectListTest extends AppLockTest {

    @Test
    public void choicesInEverySectionPersistAndShowAgain() {
        Context app = RuntimeEnvironment.getApplication();
        installLauncherApp("com.whatsapp", "WhatsApp");
        installLauncherApp("com.example.notes", "Notes");
        Global.setAppLockPassWord(1236);

        ActivityController<AppLockProtectListActivity> list = openList();
        View root = list.get().getWindow().getDecorView();
        String shown = shownText(root);
        for (int section : new int[]{R.string.app_lock_system_app, R.string.app_lock_suggested_app, R.string.app_lock_installed_app}) {
            assertTrue(shown, shown.contains(app.getString(section)));
        }
        assertTrue(shown, shown.contains("Notes"));
        assertFalse("the suggested section starts closed", shown.contains("WhatsApp"));

        toggle(root, "Notes");
        toggle(root, app.getString(R.string.app_lock_recent_list_title));
        toggle(root, app.getString(R.string.app_lock_uninstall_title));
        // Open the suggested section, then lock this app and WhatsApp.
        click(sectionHeader(root, app.getString(R.string.app_lock_suggested_app)));
        settle(100);
        toggle(root, app.getString(R.string.app_name));
        toggle(root, "WhatsApp");

        assertTrue(AppLockDBHelper.getInstance().isAppLock("com.example.notes"));
        assertTrue(AppLockDBHelper.getInstance().isAppLock("com.whatsapp"));
        assertTrue(Global.isUseRecentsTaskLock());
        assertTrue(Global.isUseUninstallAppLock());
        assertTrue(Global.isCouchAppLock());
        // Other parts read the list through the provider the manifest names.
        Cursor rows = app.getContentResolver().query(Uri.parse("content://com.lanvinex.privacycall.applockprovider/app_lock_info"),
                null, null, null, null);
        assertEquals(2, rows.getCount());
        rows.close();

        // Leaving the list hands the new choice to the lock service.
        list.pause();
        Intent refresh = startedService(AppLockService.class);
        assertNotNull(refresh);
        assertTrue(refresh.getBooleanExtra("refresh_app_lock_item", false));
        list.stop().destroy();

        ActivityController<AppLockProtectListActivity> secondList = openList();
        View again = secondList.get().getWindow().getDecorView();
        assertTrue(toggleOf(again, "Notes").isChecked());
        assertTrue(toggleOf(again, app.getString(R.string.app_lock_recent_list_title)).isChecked());
        assertTrue(toggleOf(again, "WhatsApp").isChecked());

        // With nothing left to lock, leaving the list stops the lock service.
        toggle(again, "Notes");
        toggle(again, "WhatsApp");
        toggle(again, app.getString(R.string.app_lock_recent_list_title));
        toggle(again, app.getString(R.string.app_lock_uninstall_title));
        assertFalse(AppLockDBHelper.getInstance().isAppLock("com.example.notes"));
        secondList.pause();
        assertFalse(Global.isCheckUseAppLock());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(AppLockService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void openedFromMainTheListAsksForThePasswordFirstAndItsGearOpensTheSettings() {
        Global.setAppLockPassWord(1236);
        AppLockProtectListActivity list = Robolectric.buildActivity(AppLockProtectListActivity.class).setup().get();
        settle(300);
        Intent lock = shadowOf(list).getNextStartedActivity();
        assertNotNull("no lock screen before the list", lock);
        assertEquals(CouchLockScreenActivity.class.getName(), lock.getComponent().getClassName());

        click(list.getMenu("app_lock_setting"));
        assertEquals(SettingAppLockActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private static ActivityController<AppLockProtectListActivity> openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLockProtectListActivity.class)
                .putExtra("set_applock_password", true);
        ActivityController<AppLockProtectListActivity> list = Robolectric.buildActivity(AppLockProtectListActivity.class, intent).setup();
        final View root = list.get().getWindow().getDecorView();
        settleUntil(3000, () -> shownText(root).contains("Notes"));
        return list;
    }
}
