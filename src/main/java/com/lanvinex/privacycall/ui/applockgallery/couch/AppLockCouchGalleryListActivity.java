/*
 * Shows a three-column grid of lock-screen wallpapers. onCreate fills the shared
 * Global.appLockCouchBgList in shuffled order, then mounts the list fragment, whose adapter copies
 * that list. clearMemory empties the shared list.
 */
package com.lanvinex.privacycall.ui.applockgallery.couch;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;

import java.util.Arrays;
import java.util.Collections;

public class AppLockCouchGalleryListActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_gallery_list);
        setArrowToolbar();

        setTitle(getString(R.string.chose_app_lock_wallpaper));

        // Must run before the fragment's view exists, because the adapter copies the shared list
        // once in its constructor and does not read it again.
        initData();
        replace(R.id.main_frame, AppLockCouchGalleryListFragment.newInstance(), AppLockCouchGalleryListFragment.TAG, false);
    }

    @Override
    protected void clearMemory() {
        Global.appLockCouchBgList.clear();
    }

    public void initData(){
        // addAll appends to whatever the shared list already holds, so it needs to be empty here
        // for the wallpapers not to appear twice.
        Global.appLockCouchBgList.addAll(Arrays.asList(Global.couchAppLockBg));
        Collections.shuffle(Global.appLockCouchBgList);
    }
}
