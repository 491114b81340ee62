/*
 * Hosts the reject-message settings fragment and keeps an integer current type. Callers set and
 * read that value through the public accessors. It starts at 0, and this class never changes it by
 * itself.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.SettingRejectMessageFragment;

public class SettingRejectMessageActivity extends BaseActivity  {

    public final static String TAG = SettingRejectMessageActivity.class.getSimpleName();

    /*
     * Variable
     */
    private int mCurrentType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_reject_message);
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * No range check is made, so any int is stored as given.
     */
    public void setCurrentType(int val) {
        mCurrentType = val;
    }
    public int getCurrentType() {
        return mCurrentType;
    }

    private void initialize() {
        // newInstance takes no arguments, so the launch intent's extras are not passed to the
        // fragment.
        replace(R.id.main_frame, SettingRejectMessageFragment.newInstance(), SettingRejectMessageFragment.TAG, false);
        setTitle(TAG);
        setArrowToolbar();

    }
}
