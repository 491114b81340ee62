/*
 * Picks one of two recovery fragments for the reward account and puts it into main_frame, handing
 * it the launching intent's extras. The IS_FIND_ID boolean extra chooses between them.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.RewardFindIDFragment;
import com.lanvinex.privacycall.ui.fragment.RewardFindPasswordFragment;

public class RewardFindUserInfoActivity extends BaseActivity {
    public Bundle mExtras;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        mExtras = getIntent().getExtras();

        // IS_FIND_ID defaults to true, so an intent without that extra shows the ID lookup
        // fragment; only an explicit false shows password reset.
        if(getIntent().getBooleanExtra("IS_FIND_ID", true)) {
            // ID 찾기
            replace(R.id.main_frame, RewardFindIDFragment.newInstance(mExtras), RewardFindIDFragment.TAG, false);
        } else {
            // 비밀번호 재설정
            replace(R.id.main_frame, RewardFindPasswordFragment.newInstance(mExtras), RewardFindPasswordFragment.TAG, false);
        }
    }

    @Override public void clearMemory() {

    }
}
