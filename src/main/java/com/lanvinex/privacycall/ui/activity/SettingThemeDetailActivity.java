/*
 * Theme detail screen that reads the click position, theme type, current page, next-list flag and
 * gallery folder from the intent. It sets the title from the theme type and passes all five values
 * to ThemeDetailFragment in a new Bundle. For the gallery type, the title is the clicked
 * thumbnail's file name from the global list. Back skips the transition animation.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.fragment.ThemeDetailFragment;

public class SettingThemeDetailActivity extends BaseActivity {
    int position;
    String theme_type;
    int currentPage;
    boolean hasNextList;
    String folderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_theme_detail);
        setArrowToolbar();
        // Defaults when an extra is absent: position 0, page -1 and hasNextList false. The two
        // strings stay null.
        position = getIntent().getIntExtra("ccwt_theme_click_pos", 0);
        theme_type = getIntent().getStringExtra("theme_type");
        currentPage = getIntent().getIntExtra("ccwt_theme_current_page", -1);
        hasNextList = getIntent().getBooleanExtra("ccwt_has_next_list", false);
        folderId = getIntent().getStringExtra("gallery_folder_id");

        // The isEmpty check guards against null before equals is called. Any other theme type
        // keeps the default title.
        if(!TextUtils.isEmpty(theme_type) && theme_type.equals("theme_gallery")){

            // The file name is used only when position is inside the list. A position out of
            // range shows the generic title.
            if(Global.getThumNailList().size() > position && position >= 0) {
                // Example: with 3 thumbnails, position 2 uses get(2).fileName, while position 3 or
                // -1 falls back to the generic title.
                setTitle(Global.getThumNailList().get(position).fileName);
            }else{
                setTitle(getString(R.string.setting_theme_bg));
            }
        } else if(!TextUtils.isEmpty(theme_type) && theme_type.equals("theme_couch_bg")){
            setTitle(getString(R.string.setting_theme_bg));
        }

        // The fresh Bundle holds only these five values, so no other launch extras reach the
        // fragment.
        Bundle args = new Bundle();
        args.putInt("ccwt_theme_click_pos", position);
        args.putString("theme_type", theme_type);
        args.putInt("ccwt_theme_current_page", currentPage);
        args.putBoolean("ccwt_has_next_list", hasNextList);
        args.putString("gallery_folder_id", folderId);
        replace(R.id.main_frame, ThemeDetailFragment.newInstance(args), ThemeDetailFragment.TAG, false);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onBackPressed() {
        // Passing zero for both animations overrides the exit transition before the back handling
        // runs.
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

}
