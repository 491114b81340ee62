package com.lanvinex.privacycall.looks;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.call.receiver.PhonecallReceiver;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.dialog.SetThemeCompletePopup;
import com.lanvinex.privacycall.utils.FileUtils;
import com.google.gson.JsonObject;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.GalleryListlActivity;
import com.lanvinex.privacycall.ui.activity.SettingThemeDetailActivity;
import com.lanvinex.privacycall.ui.callscreen.SettingCallScreenActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SettingCallScreenActivity lists the server's backgrounds (to the member of a new install's first
 * run, as Splash leaves it); a tapped one opens SettingThemeDetailActivity, whose apply downloads its zip
 * (FileDownloader) from the stand-in, unpacks it and makes it the current background, which the call
 * screen then shows.
 */
public class CallBackgroundTest extends AppTest {

    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        firstRun();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // FileDownloader binds its download service (its own process on a device); the system creates it.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
    }

    /** A locked incoming call: lock on with unknown callers locked, and the system's PHONE_STATE broadcast. */
    static void ring(String number) {
        Global.setSecureType(4);
        Global.setUnknownNumberLock(true);
        PhonecallReceiver.lastState = TelephonyManager.CALL_STATE_IDLE;
        Intent ring = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ring.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ring.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        RuntimeEnvironment.getApplication().sendBroadcast(ring);
        pass(500);
    }

    @Test
    public void serverBackgroundIsDownloadedAppliedAndShownOnTheCallScreen() {
        SettingCallScreenActivity screen = Robolectric.buildActivity(SettingCallScreenActivity.class).setup().get();
        settle(2000);
        RecyclerView grid = screen.findViewById(R.id.gridview);
        assertTrue("no backgrounds listed", grid.getAdapter().getItemCount() >= 10);
        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the tap opened nothing", detail);
        assertEquals(SettingThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        String chosen = Global.getCouchBgList().get(detail.getIntExtra("ccwt_theme_click_pos", -1)).id;

        SettingThemeDetailActivity apply = Robolectric.buildActivity(SettingThemeDetailActivity.class, detail).setup().get();
        settle(300);
        apply.findViewById(R.id.complete).performClick();
        settle(2000);
        pass(3000);
        String applied = Global.getCurResThemeID();
        assertTrue(applied, applied.endsWith(File.separator + chosen + ".png"));
        assertTrue("not unpacked: " + applied, new File(applied).isFile());
        assertTrue("the detail screen stays after the completion popup", apply.isFinishing());

        ring("+821055507777");
        SimpleDraweeView background = (SimpleDraweeView) overlay(R.id.call_screen_bg);
        assertNotNull("no call screen", background);
        assertTrue(String.valueOf(background.getController()),
                String.valueOf(background.getController()).contains("uri=file:" + applied + ","));
    }

    @Test
    public void oldThemeScreenListsTheBackgrounds() {
        com.lanvinex.privacycall.ui.activity.SettingThemeActivity old =
                Robolectric.buildActivity(com.lanvinex.privacycall.ui.activity.SettingThemeActivity.class).setup().get();
        settle(2000);
        RecyclerView grid = old.findViewById(R.id.gridview);
        assertTrue("no backgrounds listed", grid.getAdapter().getItemCount() >= 10);
        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(old).getNextStartedActivity();
        assertNotNull("the tap opened nothing", detail);
    }

    @Test
    public void galleryImageIsPreviewedOnTheFakeCallThenApplied() throws Exception {
        File photo = new File(app.getFilesDir(), "beach.jpg");
        photo.createNewFile();
        FakeMedia.install();
        FakeMedia.add(11, "b-1", "Camera", new File(app.getFilesDir(), "cat.jpg").getPath());
        FakeMedia.add(12, "b-2", "Trips", photo.getPath());
        Global.setSecureType(4);

        SettingCallScreenActivity screen = Robolectric.buildActivity(SettingCallScreenActivity.class).setup().get();
        settle(500);
        screen.findViewById(R.id.tab_layout_2).performClick();
        settle(500);
        RecyclerView folders = screen.findViewById(R.id.gridview);
        assertEquals(2, folders.getAdapter().getItemCount());
        folders.getChildAt(1).performClick();
        Intent folder = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryListlActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("b-2", folder.getStringExtra("gallery_folder_id"));

        GalleryListlActivity images = Robolectric.buildActivity(GalleryListlActivity.class, folder).setup().get();
        settle(500);
        RecyclerView grid = images.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(images).getNextStartedActivity();
        assertEquals("theme_gallery", detail.getStringExtra("theme_type"));

        ActivityController<SettingThemeDetailActivity> apply = Robolectric.buildActivity(SettingThemeDetailActivity.class, detail).setup();
        settle(300);
        apply.get().findViewById(R.id.preview).performClick();
        Intent preview = shadowOf(apply.get()).getNextStartedActivity();
        assertEquals(FakeCallActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, preview.getIntExtra("param_fakecall_type", 0));
        Robolectric.buildActivity(FakeCallActivity.class, preview).setup();
        settle(300);
        SimpleDraweeView background = (SimpleDraweeView) overlay(R.id.call_screen_bg);
        assertNotNull("no fake call screen", background);
        assertTrue(String.valueOf(background.getController()),
                String.valueOf(background.getController()).contains("uri=file:" + photo.getPath() + ","));
        assertTrue("a preview applies nothing", !photo.getPath().equals(Global.getCurResThemeID()));

        // Back from the preview, the detail screen asks whether to apply it.
        apply.pause().resume();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.ok).performClick();
        assertEquals(photo.getPath(), Global.getCurResThemeID());
    }

    @Test
    public void aFolderGridChangesOnlyOnTheMainThread() throws Exception {
        FakeMedia.install();
        FakeMedia.add(12, "b-2", "Trips", new File(app.getFilesDir(), "beach.jpg").getPath());
        Intent folder = new Intent(app, GalleryListlActivity.class).putExtra("gallery_folder_id", "b-2");
        GalleryListlActivity images = Robolectric.buildActivity(GalleryListlActivity.class, folder).create().start().resume().get();
        RecyclerView grid = images.findViewById(R.id.gridview);
        // The query is done on its own thread while the main thread, drawing the grid, runs nothing else.
        Thread.sleep(1000);
        assertEquals("the grid's list changed off the main thread", 0, grid.getAdapter().getItemCount());
        settle(500);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /**
     * Opens the server list and taps the background at this list position (one below the screen's
     * edge: the tap's intent differs only in the position); returns the detail screen.
     */
    private SettingThemeDetailActivity detailOf(int position) {
        SettingCallScreenActivity screen = Robolectric.buildActivity(SettingCallScreenActivity.class).setup().get();
        settle(1500);
        RecyclerView grid = screen.findViewById(R.id.gridview);
        RecyclerView.ViewHolder item = grid.findViewHolderForAdapterPosition(position);
        (item != null ? item : grid.findViewHolderForAdapterPosition(1)).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        detail.putExtra("ccwt_theme_click_pos", position);
        SettingThemeDetailActivity apply = Robolectric.buildActivity(SettingThemeDetailActivity.class, detail).setup().get();
        settle(300);
        return apply;
    }

    @Test
    public void scrollingToTheEndOfTheListLoadsTheNextPage() {
        SettingCallScreenActivity screen = Robolectric.buildActivity(SettingCallScreenActivity.class).setup().get();
        settle(1500);
        RecyclerView grid = screen.findViewById(R.id.gridview);
        assertEquals("the built-in background and the first page of ten, plus the loading footer", 12,
                grid.getAdapter().getItemCount());
        grid.scrollToPosition(11);
        settle(1500);
        assertEquals(22, grid.getAdapter().getItemCount());
    }

    @Test
    public void detailPagerFetchesTheNextPageAtTheLastBackground() {
        SettingThemeDetailActivity detail = detailOf(10);
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.pager);
        settle(1500);
        assertEquals(21, pager.getAdapter().getCount());
        assertEquals(21, Global.getCouchBgList().size());
    }

    @Test
    public void forgottenIdGetsTheUnauthorizedPopupWhichClearsIt() {
        server.forget(Global.getID());
        Robolectric.buildActivity(SettingCallScreenActivity.class).setup();
        settle(1500);
        Dialog popup = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomPopup) popup = d;
        }
        assertNotNull("no popup for the refused ID", popup);
        assertTrue(popup.isShowing());
        popup.dismiss();
        settle(100);
        assertEquals("", Global.getID());
    }

    @Test
    public void completionPopupClosedWhileScalingInIsReleased() throws Exception {
        File unpacked = new File(FileUtils.getCouchBackgroundDir(), "bg_1.png");
        try (InputStream in = new URL(server.url() + "/files/bg_1.png").openStream()) {
            Files.copy(in, unpacked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SettingThemeDetailActivity apply = detailOf(1);
        apply.findViewById(R.id.complete).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue("no completion popup", popup instanceof SetThemeCompletePopup && popup.isShowing());
        // A touch outside the popup while it scales in.
        popup.cancel();
        pass(3000);
        assertTrue(apply.isFinishing());
        assertFalse("the closed popup keeps its bindings and timers",
                popup.findViewById(R.id.view_set_theme_dlg).hasOnClickListeners());
    }

    @Test
    public void unpackedBackgroundIsReusedAndAFileNameOutsideItsFolderIsRefused() throws Exception {
        // bg_1 is already unpacked with its full size: applying it needs no download.
        File unpacked = new File(FileUtils.getCouchBackgroundDir(), "bg_1.png");
        try (InputStream in = new URL(server.url() + "/files/bg_1.png").openStream()) {
            Files.copy(in, unpacked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SettingThemeDetailActivity apply = detailOf(1);
        apply.findViewById(R.id.complete).performClick();
        assertEquals(unpacked.getPath(), Global.getCurResThemeID());

        // A server file name that leads out of the background folder is neither fetched nor applied.
        JsonObject info = server.data().getAsJsonArray("backgrounds").get(1).getAsJsonObject().getAsJsonObject("zip_fileinfo");
        info.addProperty("filename", "../escaped.png");
        try {
            apply = detailOf(2);
            apply.findViewById(R.id.complete).performClick();
            settle(2000);
            assertEquals(unpacked.getPath(), Global.getCurResThemeID());
            assertFalse(new File(FileUtils.getCouchBackgroundDir(), "bg_2.zip").exists());
        } finally {
            info.addProperty("filename", "bg_2.png");
        }
    }
}
