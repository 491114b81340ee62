package com.lanvinex.privacycall.applock;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.db.data.source.gallery.GalleryRepository;
import com.lanvinex.privacycall.ui.applock.screen.AppLockPreviewScreenActivity;
import com.lanvinex.privacycall.ui.applock.screen.CouchLockScreenActivity;
import com.lanvinex.privacycall.ui.applockgallery.couch.AppLockCouchGalleryListActivity;
import com.lanvinex.privacycall.ui.applockgallery.detailpreview.AppLockGalleryDetailPreviewActivity;
import com.lanvinex.privacycall.ui.applockgallery.folder.AppLockGalleryFolderListActivity;
import com.lanvinex.privacycall.ui.applockgallery.folderdetail.AppLockGalleryFolderDetailListActivity;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock-screen wallpaper from the built-in gallery or a device folder: preview, apply, and the lock
 * screen shows it.
 */
public class AppLockWallpaperTest extends AppLockTest {

    @Test
    public void aBuiltInWallpaperIsPreviewedAppliedAndShownOnTheLock() {
        Global.setAppLockPassWord(1236);
        SettingAppLockActivity settings = Robolectric.buildActivity(SettingAppLockActivity.class).setup().get();
        click(settings.findViewById(R.id.couch_gallery));
        Intent galleryIntent = shadowOf(settings).getNextStartedActivity();
        AppLockCouchGalleryListActivity gallery = Robolectric.buildActivity(AppLockCouchGalleryListActivity.class, galleryIntent).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.gridview);
        settleUntil(2000, () -> grid.getChildCount() > 0);
        assertEquals(Global.couchAppLockBg.length, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent detailIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AppLockGalleryDetailPreviewActivity.class.getName(), detailIntent.getComponent().getClassName());
        String chosen = String.valueOf(Global.appLockCouchBgList.get(1));

        AppLockGalleryDetailPreviewActivity detail = Robolectric.buildActivity(AppLockGalleryDetailPreviewActivity.class, detailIntent).setup().get();
        click(detail.findViewById(R.id.preview));
        Intent previewIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(chosen, previewIntent.getStringExtra("app_lock_preview"));
        AppLockPreviewScreenActivity preview = Robolectric.buildActivity(AppLockPreviewScreenActivity.class, previewIntent).setup().get();
        assertTrue(backgroundOf(preview).contains("res:/" + chosen));

        click(detail.findViewById(R.id.complete));
        settle(3000);
        assertEquals(chosen, Global.getCurAppLockResThemeID());
        assertTrue("the detail screen did not close", detail.isFinishing());

        CouchLockScreenActivity lock = Robolectric.buildActivity(CouchLockScreenActivity.class).setup().get();
        assertTrue(backgroundOf(lock).contains("res:/" + chosen));
    }

    @Test
    public void aDeviceImageIsChosenFromItsFolder() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        AppLockGalleryFolderListActivity folders = Robolectric.buildActivity(AppLockGalleryFolderListActivity.class).setup().get();
        RecyclerView folderGrid = folders.findViewById(R.id.gridview);
        settleUntil(3000, () -> folderGrid.getChildCount() == 2);
        String shown = shownText(folders.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Camera") && shown.contains("Screenshots"));

        folderGrid.getChildAt(0).performClick();
        Intent folderIntent = shadowOf(folders).getNextStartedActivity();
        assertEquals(AppLockGalleryFolderDetailListActivity.class.getName(), folderIntent.getComponent().getClassName());
        Activity folder = Robolectric.buildActivity(AppLockGalleryFolderDetailListActivity.class, folderIntent).setup().get();
        RecyclerView imageGrid = folder.findViewById(R.id.gridview);
        settleUntil(3000, () -> imageGrid.getChildCount() == 2);

        imageGrid.getChildAt(1).performClick();
        Intent detailIntent = shadowOf(folder).getNextStartedActivity();
        AppLockGalleryDetailPreviewActivity detail = Robolectric.buildActivity(AppLockGalleryDetailPreviewActivity.class, detailIntent).setup().get();
        click(detail.findViewById(R.id.complete));
        settle(3000);
        assertEquals("/sdcard/DCIM/Camera/b.jpg", Global.getCurAppLockResThemeID());
    }

    @Test
    public void eachGalleryQueryGetsItsOwnImages() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        GalleryRepository gallery = GalleryRepository.getInstance();
        // Nothing cached yet, as in a new process.
        Field cache = GalleryRepository.class.getDeclaredField("thumNailCache");
        cache.setAccessible(true);
        cache.set(gallery, null);
        Field dirty = GalleryRepository.class.getDeclaredField("cacheIsDirty");
        dirty.setAccessible(true);
        dirty.set(gallery, false);

        gallery.getThumNailList();
        List<String> folders = Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/Pictures/Screenshots/c.png");
        assertEquals("a second call before the first has run", folders, paths(gallery.getThumNailList()));
        List<String> screenshots = Arrays.asList("/sdcard/Pictures/Screenshots/c.png", "/sdcard/Pictures/Screenshots/c.jpg");
        assertEquals(screenshots, paths(gallery.getThumNailList("20")));
        assertEquals("the same folder again, from the cache", screenshots, paths(gallery.getThumNailList("20")));
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg"), paths(gallery.getThumNailList("10")));
        assertEquals("the folders after a folder's images", folders, paths(gallery.getThumNailList()));
    }

    private static List<String> paths(Observable<List<ThumbNail>> query) {
        List<String> paths = new ArrayList<>();
        for (ThumbNail thumbNail : query.toBlocking().single()) {
            paths.add(thumbNail.path);
        }
        return paths;
    }

    private static String backgroundOf(Activity activity) {
        SimpleDraweeView background = activity.findViewById(R.id.screen_bg);
        return String.valueOf(background.getController());
    }

    /** The device's pictures: two in Camera, two in Screenshots. */
    public static class Media extends ContentProvider {
        private static final String[][] IMAGES = {
                {"1", "10", "Camera", "/sdcard/DCIM/Camera/a.jpg"},
                {"2", "10", "Camera", "/sdcard/DCIM/Camera/b.jpg"},
                {"3", "20", "Screenshots", "/sdcard/Pictures/Screenshots/c.png"},
                {"4", "20", "Screenshots", "/sdcard/Pictures/Screenshots/c.jpg"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data"});
            Set<String> folders = new LinkedHashSet<>();
            for (String[] image : IMAGES) {
                if (selectionArgs != null) {
                    if (image[1].equals(selectionArgs[0])) {
                        cursor.addRow(image);
                    }
                } else if (folders.add(image[1])) {
                    // The folder query groups by bucket.
                    cursor.addRow(image);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
