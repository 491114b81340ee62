/*
 * Hosts NicknameContactsPopupFragment in the main frame of a layout without a toolbar, handing it
 * the launch intent's extras. clearMemory has nothing to release here.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.NicknameContactsPopupFragment;

public class NicknameContactsPopupActivity extends BaseActivity {
    public final static String TAG = NicknameContactsPopupActivity.class.getSimpleName();

    private Bundle mExtras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_no_toolbar);

        // May be null when the intent has no extras. It is passed to newInstance unchanged.
        mExtras = getIntent().getExtras();

        replace(R.id.main_frame, NicknameContactsPopupFragment.newInstance(mExtras), NicknameContactsPopupFragment.TAG, false);
    }

    @Override
    protected void clearMemory() {}

}
