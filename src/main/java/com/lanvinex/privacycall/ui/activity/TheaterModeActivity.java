/*
 * Hosts the theater-mode screen. onCreate puts a TheaterModeFragment, built from the launching
 * intent's extras, into the common layout's main frame. It then opens GuideActivity with guide
 * type 2 on top of it while the preference "pref_is_show_theater_guide" is not true.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.TheaterModeFragment;
import com.lanvinex.privacycall.utils.preference.Prefs;

public class TheaterModeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        replace(R.id.main_frame, TheaterModeFragment.newInstance(getIntent().getExtras()), TheaterModeFragment.TAG, false);

        showPrivacyModeGuide();
    }

    @Override
    protected void clearMemory() {
    }

    /**
     * The preference defaults to false, so on a fresh install this returns true and the guide
     * opens; this class only reads the flag and never writes it.
     */
    private boolean isShowTheaterModeGuide() {
        return !Prefs.getInstance().getBoolean("pref_is_show_theater_guide", false);
    }

    private void showPrivacyModeGuide() {
        if (isShowTheaterModeGuide()) {
            final Intent intent = new Intent(TheaterModeActivity.this, GuideActivity.class);
            intent.putExtra("param_guide_type", 2);
            startActivity(intent);
        }
    }

}
