/*
 * Shows version information inside the settings layout. onCreate places a VersionInfoFragment,
 * built from the launching intent's extras, into the settings frame under the fragment's TAG.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.VersionInfoFragment;

public class VersionInfoActivity extends BaseActivity {

    public static final String TAG = VersionInfoActivity.class.getSimpleName();

    /**
     * The launching intent's extras are kept here and handed to the fragment unchanged.
     */
    private Bundle mExtras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        mExtras = getIntent().getExtras();
        replace(R.id.setting_frame, VersionInfoFragment.newInstance(mExtras), VersionInfoFragment.TAG, false);
    }

    @Override
    protected void clearMemory() {
    }

}
