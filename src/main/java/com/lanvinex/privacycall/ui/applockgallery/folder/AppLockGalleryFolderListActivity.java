/*
 * Hosts the wallpaper folder picker screen: it sets up the toolbar and title, places the folder
 * list fragment in the main frame and pairs that fragment with a presenter.
 */
package com.lanvinex.privacycall.ui.applockgallery.folder;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.applockgallery.folder.presenter.AppLockGalleryFolderPresenter;

public class AppLockGalleryFolderListActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_gallery_list);
        setArrowToolbar();
        setTitle(getString(R.string.chose_app_lock_wallpaper));

        AppLockGalleryFolderListFragment fragment = (AppLockGalleryFolderListFragment) getSupportFragmentManager()
                .findFragmentByTag(AppLockGalleryFolderListFragment.TAG);
        // A fragment found by tag was restored along with the activity, so only a missing one is
        // created; this avoids stacking a duplicate list in the frame.
        if (fragment == null) {
            fragment = AppLockGalleryFolderListFragment.newInstance();
            replace(R.id.main_frame,
                    fragment,
                    AppLockGalleryFolderListFragment.TAG,
                    false);
        }

        // Runs on every creation, so a fragment restored by tag also gets a new presenter built
        // around it.
        new AppLockGalleryFolderPresenter(fragment);
    }

    @Override
    protected void clearMemory() {

    }
}
