/*
 * Hosts the list for one gallery folder. It reads the folder name and id from the launching
 * intent, titles the screen with the name, reuses the fragment found by tag or adds a new one, and
 * then binds a new presenter for that folder id to the fragment.
 */
package com.lanvinex.privacycall.ui.applockgallery.folderdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.applockgallery.folderdetail.presenter.AppLockGalleryFolderDetailPresenter;

public class AppLockGalleryFolderDetailListActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_gallery_list);

        setArrowToolbar();
        String galleryFolderName = getIntent().getStringExtra("gallery_folder_name");
        String galleryFolderId = getIntent().getStringExtra("gallery_folder_id");

        setTitle(galleryFolderName);

        // Looking the fragment up by tag reuses the one restored after recreation instead of
        // adding a second. The presenter below is created on every onCreate, whether the fragment
        // was restored or not.
        AppLockGalleryFolderDetailListFragment fragment = (AppLockGalleryFolderDetailListFragment) getSupportFragmentManager().findFragmentByTag(AppLockGalleryFolderDetailListFragment.TAG);
        if (fragment == null) {
            fragment = AppLockGalleryFolderDetailListFragment.newInstance();
            replace(R.id.main_frame, fragment, AppLockGalleryFolderDetailListFragment.TAG, false);
        }

        new AppLockGalleryFolderDetailPresenter(fragment, galleryFolderId);

    }

    @Override
    protected void clearMemory() {

    }
}
