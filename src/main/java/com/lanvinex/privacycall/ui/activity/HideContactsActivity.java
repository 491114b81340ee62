/*
 * Hosts HideContactsFragment in the shared main_frame container and passes the launching intent's
 * extras straight into the fragment.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.HideContactsFragment;

public class HideContactsActivity extends BaseActivity {
    public static final String TAG = HideContactsActivity.class.getSimpleName();

    private Bundle mExtras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // Extras are null when the launcher sent none; the value is forwarded unchanged, so the
        // fragment receives that null.
        mExtras = getIntent().getExtras();

        replace(R.id.main_frame, HideContactsFragment.newInstance(mExtras), HideContactsFragment.TAG, false);
    }

    @Override
    protected void clearMemory() {

    }
}
