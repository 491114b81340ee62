/*
 * Opens the wallpaper preview. It reads the click position, theme type, page, next-list flag and
 * folder id from the launching intent, copies them into a Bundle, and hands that to the preview
 * fragment. The activity itself has no other state to clear.
 */
package com.lanvinex.privacycall.ui.applockgallery.detailpreview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;

public class AppLockGalleryDetailPreviewActivity extends BaseActivity {
    int currentPage;
    String folderId;
    int position;
    boolean hasNextList;
    int themeType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_theme_detail);
        setArrowToolbar();

        themeType = getIntent().getIntExtra("theme_type", 0);
        position = getIntent().getIntExtra("ccwt_theme_click_pos", 0);
        // The grid screen sends only the position and theme_type, so from it this stays at -1, the
        // next-list flag at false and the folder id at null.
        currentPage = getIntent().getIntExtra("ccwt_theme_current_page", -1);
        hasNextList = getIntent().getBooleanExtra("ccwt_has_next_list", false);
        folderId = getIntent().getStringExtra("gallery_folder_id");

        // The fragment receives the values through its own arguments and does not read this
        // intent.
        Bundle bundle = new Bundle();
        bundle.putInt("ccwt_theme_click_pos", position);
        bundle.putInt("ccwt_theme_current_page", currentPage);
        bundle.putBoolean("ccwt_has_next_list", hasNextList);
        bundle.putString("gallery_folder_id", folderId);
        bundle.putInt("theme_type", themeType);

        replace(R.id.main_frame, AppLockGalleryDetailPreviewFragment.newInstance(bundle), "AppLockGalleryDetailPre", false);
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the exit animation, which matches the NO_ANIMATION flag used when this screen is
        // opened.
        overridePendingTransition(0, 0);
    }
}
