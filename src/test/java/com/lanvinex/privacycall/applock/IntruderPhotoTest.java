package com.lanvinex.privacycall.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;
import com.lanvinex.privacycall.ui.intrudergallery.detailpreview.IntruderGalleryDetailPreviewActivity;
import com.lanvinex.privacycall.ui.intrudergallery.list.IntruderGalleryListActivity;
import com.lanvinex.privacycall.ui.widget.view.applock.AppLockView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With intruder photos on, a wrong entry on the lock takes a front-camera photo; the photos are listed,
 * shown one by one and deleted.
 */
@Config(shadows = ShadowFrontCamera.class)
public class IntruderPhotoTest extends AppLockTest {

    private static final int[] PATTERN = {1, 2, 3, 6};

    @Test
    public void aWrongEntryIsPhotographedAndThePhotoIsListed() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        ShadowFrontCamera.install();
        for (File old : AppLockUtil.getIntruderPhotoDir().listFiles()) {
            old.delete();
        }
        Global.setAppLockPassWord(patternValue(PATTERN));
        AppLockDBHelper.getInstance().addAppLockInfo("com.whatsapp", "WhatsApp");

        // Intruder photos are turned on in the app-lock settings.
        SettingAppLockActivity settings = Robolectric.buildActivity(SettingAppLockActivity.class).setup().get();
        View intruderRow = settings.findViewById(R.id.use_intruder_mode);
        assertEquals(View.VISIBLE, intruderRow.getVisibility());
        click(find(intruderRow, CompoundButton.class));
        assertTrue(Global.isIntruderMode());

        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
        toForeground("com.whatsapp", "com.whatsapp.Main");
        assertTrue(settleUntil(3000, () -> lockView() != null));
        AppLockView lock = lockView();
        drawPattern(find(lock, PatternView.class), 7, 8, 9, 6);
        assertTrue("no photo of the wrong entry", settleUntil(3000, () -> AppLockUtil.getIntruderPhotoDir().listFiles().length == 1));
        passTime(1000);
        assertSame(lock, lockView());
        drawPattern(find(lock, PatternView.class), PATTERN);
        passTime(1000);
        assertNull(lockView());
        assertEquals("the right entry was photographed", 1, AppLockUtil.getIntruderPhotoDir().listFiles().length);
        service.destroy();

        // The settings row opens the photos.
        click(intruderRow);
        Intent listIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(IntruderGalleryListActivity.class.getName(), listIntent.getComponent().getClassName());
        IntruderGalleryListActivity list = Robolectric.buildActivity(IntruderGalleryListActivity.class, listIntent).setup().get();
        RecyclerView grid = list.findViewById(R.id.gridview);
        assertTrue("the photo is not listed", settleUntil(3000, () -> grid.getChildCount() == 1));

        grid.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(IntruderGalleryDetailPreviewActivity.class.getName(), detailIntent.getComponent().getClassName());
        IntruderGalleryDetailPreviewActivity detail = Robolectric.buildActivity(IntruderGalleryDetailPreviewActivity.class, detailIntent).setup().get();
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());

        // Delete mode: select all, delete.
        click(list.getMenu("delete"));
        click(list.findViewById(R.id.all_checkbox));
        settle(300);
        click(list.findViewById(R.id.bottom_button));
        assertTrue("the photo was not deleted", settleUntil(3000, () -> AppLockUtil.getIntruderPhotoDir().listFiles().length == 0));
        settleUntil(2000, () -> grid.getChildCount() == 0);
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void afterADeleteOneTapEntersDeleteModeAgain() throws Exception {
        File dir = AppLockUtil.getIntruderPhotoDir();
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        File first = new File(dir, "first.jpg");
        assertTrue(first.createNewFile());
        IntruderGalleryListActivity list = Robolectric.buildActivity(IntruderGalleryListActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.gridview);
        assertTrue(settleUntil(3000, () -> grid.getAdapter().getItemCount() == 1));
        File second = new File(dir, "second.jpg");
        assertTrue(second.createNewFile());

        click(list.getMenu("delete"));
        click(list.findViewById(R.id.all_checkbox));
        settle(300);
        click(list.findViewById(R.id.bottom_button));
        assertTrue(settleUntil(3000, () -> !first.exists() && grid.getAdapter().getItemCount() == 1));

        click(list.getMenu("delete"));
        assertEquals("one tap did not enter delete mode", View.VISIBLE, list.findViewById(R.id.select_all_layer).getVisibility());
        click(list.findViewById(R.id.all_checkbox));
        settle(300);
        click(list.findViewById(R.id.bottom_button));
        assertTrue("the second photo was not deleted", settleUntil(3000, () -> !second.exists()));
    }

    @Test
    public void withIntruderPhotosOffNoPhotoIsTaken() {
        ShadowFrontCamera.install();
        for (File old : AppLockUtil.getIntruderPhotoDir().listFiles()) {
            old.delete();
        }
        Global.setAppLockPassWord(patternValue(PATTERN));
        AppLockDBHelper.getInstance().addAppLockInfo("com.whatsapp", "WhatsApp");
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
        toForeground("com.whatsapp", "com.whatsapp.Main");
        assertTrue(settleUntil(3000, () -> lockView() != null));
        drawPattern(find(lockView(), PatternView.class), 7, 8, 9, 6);
        settle(500);
        assertEquals(0, AppLockUtil.getIntruderPhotoDir().listFiles().length);
        service.destroy();
    }

    @Test
    public void withoutAFrontCameraTheSettingIsNotOffered() {
        SettingAppLockActivity settings = Robolectric.buildActivity(SettingAppLockActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.use_intruder_mode).getVisibility());
        assertFalse(Global.isIntruderMode());
    }
}
