/*
 * Shows a reward coupon's detail by placing RewardDetailCouponFragment into the main_frame
 * container of the shared activity_common layout. The launching intent's extras go to the
 * fragment's factory as they are and are also kept in mExtras; getExtras returns null when none
 * were sent.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.RewardDetailCouponFragment;

public class RewardDetailCouponActivity extends BaseActivity
{
    public static final String TAG = "RewardDetailCouponActivity";
    public Bundle mExtras;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        mExtras = getIntent().getExtras();

        replace(R.id.main_frame, RewardDetailCouponFragment.newInstance(mExtras), RewardDetailCouponFragment.TAG, false);
    }

    @Override public void clearMemory() {

    }
}
