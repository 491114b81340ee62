/*
 * Shows the intruder photo preview inside the gallery list layout: it sets a back-arrow toolbar
 * and a title, then puts the detail preview fragment into the main frame.
 */
package com.lanvinex.privacycall.ui.intrudergallery.detailpreview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;

public class IntruderGalleryDetailPreviewActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_applock_gallery_list);
        setArrowToolbar();
        setTitle(getString(R.string.setting_intruder_pic_title));

        // The launching intent's extras, which hold the selected position, become the fragment's
        // arguments unchanged.
        replace(R.id.main_frame, IntruderGalleryDetailPreviewFragment.newInstance(getIntent().getExtras()), "IntruderGalleryDetailPreviewFragment", false);
    }

    @Override
    public void clearMemory() {

    }
}
