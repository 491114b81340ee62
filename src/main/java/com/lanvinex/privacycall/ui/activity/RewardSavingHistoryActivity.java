/*
 * Shows the reward saving history by placing its fragment in the common frame layout. Every extra
 * from the launching intent is handed to the fragment.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.RewardSavingHistoryFragment;

public class RewardSavingHistoryActivity extends BaseActivity {
    public static final String TAG = "RewardSavingHistoryActivity";

    public Bundle mExtras;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // This is null when the intent has no extras, and it is passed on unchanged.
        mExtras = getIntent().getExtras();

        replace(R.id.main_frame, RewardSavingHistoryFragment.newInstance(mExtras), RewardSavingHistoryFragment.TAG, false);
    }


    @Override
    public void clearMemory() {

    }
}
