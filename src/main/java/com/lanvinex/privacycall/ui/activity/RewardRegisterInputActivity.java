/*
 * Opens the reward registration flow by showing the agreement page fragment in the common frame
 * layout and handing it every extra the launching intent carried. It also records whether closing
 * this screen should lead to the main screen. The public input fields start at their defaults, and
 * this class never assigns them.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.RewardRegisterAgreePageFragment;

public class RewardRegisterInputActivity extends BaseActivity {
    public static final String TAG = "RewardRegisterInputActivity";

    /**
     * Starts as true, so finishing leads to the main screen unless the caller's intent says
     * otherwise.
     */
    public boolean isCompleteMoveMainActivity = true;
    public String inputID;
    public String inputPassword;
    public String inputEmail;
    public String inputRegion;
    public int inputGender = 0;
    public int inputMarital = 0;
    public int inputBirth = 0;

    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common); // reward 시작화면

        // If the intent has no such extra, the default true keeps the move-to-main behaviour.
        isCompleteMoveMainActivity = getIntent().getBooleanExtra("FINISH_MOVE_MAIN", true); // 본 액티비티 종료시 메인화면으로 넘어가는지 여부

        // This is null when the intent carries no extras, and it goes to the fragment unchanged.
        bundle = getIntent().getExtras();

        replace(R.id.main_frame, RewardRegisterAgreePageFragment.newInstance(bundle), RewardRegisterAgreePageFragment.TAG, false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void clearMemory() { }

}
