/*
 * Hosts the intruder photo list screen. It sets a toolbar with a back arrow and a title, reuses
 * the list fragment if the fragment manager still holds one under its tag, places it in the main
 * frame and gives it to a new presenter.
 */
package com.lanvinex.privacycall.ui.intrudergallery.list;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.intrudergallery.list.presenter.IntruderGalleryListPresenter;

public class IntruderGalleryListActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_gallery_list);
        setArrowToolbar();
        setTitle(getString(R.string.setting_intruder_pic_title));

        // Looking the fragment up by tag lets a fragment restored after recreation be reused
        // instead of stacking a second copy.
        IntruderGalleryListFragment intruderGalleryListFragment =
                (IntruderGalleryListFragment) getSupportFragmentManager()
                .findFragmentByTag(IntruderGalleryListFragment.TAG);
        if (intruderGalleryListFragment == null) {
            intruderGalleryListFragment = IntruderGalleryListFragment.getInstance();
        }

        replace(R.id.main_frame, intruderGalleryListFragment, IntruderGalleryListFragment.TAG, false);
        // No reference to the presenter is kept here; it receives the fragment through its
        // constructor.
        new IntruderGalleryListPresenter(intruderGalleryListFragment);
    }

    /**
     * Nothing is held here that needs freeing.
     */
    @Override
    public void clearMemory() {

    }

}
