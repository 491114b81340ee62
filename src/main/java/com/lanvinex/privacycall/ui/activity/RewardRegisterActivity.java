package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.RewardRegisterLoginFragment;
import com.lanvinex.privacycall.ui.fragment.RewardRegisterMainFragment;

/**
 * Reward account entry: the registration start page, or the login page when the intent carries
 * MOVE_LOGIN_PAGE. The pages swap each other in R.id.main_frame.
 */
public class RewardRegisterActivity extends BaseActivity {
    public static final String TAG = "RewardRegisterActivity";

    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        bundle = getIntent().getExtras();

        if (getIntent().getBooleanExtra("MOVE_LOGIN_PAGE", false)) {
            replace(R.id.main_frame, RewardRegisterLoginFragment.newInstance(bundle), RewardRegisterLoginFragment.TAG, false);
        } else {
            replace(R.id.main_frame, RewardRegisterMainFragment.newInstance(bundle), RewardRegisterMainFragment.TAG, false);
        }
    }

    /**
     * Continues to the sign-up input screen and closes this one.
     */
    public void moveRegisterInputActivity() {
        Intent intent = new Intent(this, RewardRegisterInputActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void clearMemory() { }
}
