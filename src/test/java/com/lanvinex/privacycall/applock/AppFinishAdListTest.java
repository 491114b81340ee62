package com.lanvinex.privacycall.applock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.appfinishad.AppFinishAdListActivity;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;
import com.lanvinex.privacycall.ui.widget.dialog.IntruderGuideDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-finish ad list keeps the chosen apps in AppFinishAdProvider; leaving it once offers intruder
 * photos.
 */
public class AppFinishAdListTest extends AppLockTest {

    @Test
    public void chosenAppsAreKeptThroughTheProviderAndLeavingOffersIntruderPhotos() {
        Context app = RuntimeEnvironment.getApplication();
        installLauncherApp("com.whatsapp", "WhatsApp");
        installLauncherApp("com.example.notes", "Notes");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);

        ActivityController<AppFinishAdListActivity> list = open();
        View root = list.get().getWindow().getDecorView();
        String shown = shownText(root);
        assertTrue(shown, shown.contains(app.getString(R.string.app_lock_suggested_app)) && shown.contains("Notes"));
        toggle(root, "Notes");
        click(sectionHeader(root, app.getString(R.string.app_lock_suggested_app)));
        toggle(root, "WhatsApp");

        Cursor rows = app.getContentResolver().query(Uri.parse("content://com.lanvinex.privacycall.appfinishprovider/app_finish_info"),
                null, null, null, null);
        assertEquals(2, rows.getCount());
        rows.close();

        // Back: once, the intruder-photo guide is offered instead of leaving; it leads to the app-lock settings.
        list.get().onBackPressed();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof IntruderGuideDialog && guide.isShowing());
        click(guide.findViewById(R.id.btn_open_setting));
        Intent settings = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(SettingAppLockActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("scroll_intruder_menu", false));
        list.pause().stop().destroy();

        View again = open().get().getWindow().getDecorView();
        assertTrue(toggleOf(again, "Notes").isChecked());
        assertTrue(toggleOf(again, "WhatsApp").isChecked());
        toggle(again, "Notes");
        rows = app.getContentResolver().query(Uri.parse("content://com.lanvinex.privacycall.appfinishprovider/app_finish_info"),
                null, "app_finish_package_name = ?", new String[]{"com.example.notes"}, null);
        assertFalse(rows.moveToFirst());
        rows.close();
    }

    private static ActivityController<AppFinishAdListActivity> open() {
        ActivityController<AppFinishAdListActivity> list = Robolectric.buildActivity(AppFinishAdListActivity.class).setup();
        View root = list.get().getWindow().getDecorView();
        settleUntil(3000, () -> shownText(root).contains("Notes"));
        return list;
    }
}
