/*
 * Hosts the reward main screen and routes navigation out of it. On create it starts a background
 * reward request, then places RewardMainFragment in main_frame. The move and start methods open
 * the product list, account and registration screens, three of them for a result under the request
 * codes below. onActivityResult then either forwards a product choice to the fragment found by its
 * tag or closes this activity.
 */
package com.lanvinex.privacycall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.fragment.RewardMainFragment;
import com.lanvinex.privacycall.utils.Utils;

public class RewardMainActivity extends BaseActivity {

    public static final String TAG = "RewardMainActivity";

    // Request codes
    public static final int REQ_REWARD_LIST_PRODUCT = 1002;
    public static final int REQ_REWARD_ACCOUNT_SETTING = 1003;
    public static final int REQ_REWARD_REGISTER = 1004;

    public Bundle mExtras;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_common);

        startRewardRequestBackGroundService();

        mExtras = getIntent().getExtras();

        replace(R.id.main_frame, RewardMainFragment.newInstance(mExtras), RewardMainFragment.TAG, false);
    }

    @Override public void clearMemory() {

    }

    public void startRewardRequestBackGroundService() {
        // A non-empty reward ID is the only test for being logged in; a null or empty ID takes the
        // campaign request instead of the base-data one.
        if (!TextUtils.isEmpty(Global.getRewardID())) { // 로그인 상태
            Utils.sendRewardGetBaseData();
        } else { // 로그아웃 상태
            Utils.sendRewardGetCampaign();
        }
    }

    public void startRewardRulletteActivity() {

    }

    public void startRewardLotteryActivity() {

    }

    public void moveRewardProductList(String title, int category, int brand) {
        Intent intent = new Intent(this, RewardShopProductActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("CATEGORY", category);
        intent.putExtra("BRAND", brand);
        // NO_ANIMATION suppresses the transition into the product list, unlike the other moves
        // here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, REQ_REWARD_LIST_PRODUCT);
    }

    public void moveRewardManageAccount() {
        Intent intent = new Intent(this, SettingRewardManageAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A RESULT_OK coming back from the account screen closes this activity as well; see
        // onActivityResult.
        startActivityForResult(intent, REQ_REWARD_ACCOUNT_SETTING);
    }

    public void moveRewardRegister() {
        Intent intent = new Intent(this, RewardRegisterInputActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Started without a result, so returning from this registration screen never reaches
        // onActivityResult.
        startActivity(intent);
    }

    public void startRewardRegisterTransParentActivity() {
        Intent intent = new Intent(this, RewardRegisterTransParentActivity.class);
        startActivityForResult(intent, REQ_REWARD_REGISTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_REWARD_LIST_PRODUCT) {
            if (resultCode == Activity.RESULT_OK) {

                // RESULT_PRODUCT picks the follow-up: 1 opens the offer wall and 3 opens the
                // coupon fragment. 0, the default when the extra is missing, and any other value
                // do nothing.
                int position = data.getIntExtra("RESULT_PRODUCT", 0);

                switch (position) {
                    case 1:
                        // Looked up by the tag it was added with in onCreate; if the fragment is
                        // not attached the lookup gives null and the choice is dropped.
                        RewardMainFragment frgMain = (RewardMainFragment)getSupportFragmentManager().findFragmentByTag(RewardMainFragment.TAG);
                        if(frgMain != null) {
                            frgMain.startAdPopcornOfferWall();
                        }
                        break;
                    case 3:
                        RewardMainFragment frgGiftCard = (RewardMainFragment)getSupportFragmentManager().findFragmentByTag(RewardMainFragment.TAG);
                        if(frgGiftCard != null) {
                            frgGiftCard.startCouponFragment();
                        }
                        break;
                }
            }
        } else if(requestCode == REQ_REWARD_ACCOUNT_SETTING) {
            if (Activity.RESULT_OK== resultCode)
            {
                finish();
            }
        } else if(requestCode == REQ_REWARD_REGISTER) {
            if (Activity.RESULT_OK== resultCode) {
                // Even after RESULT_OK the screen closes only when no reward ID was stored; if one
                // was stored, the user stays here.
                if(TextUtils.isEmpty(Global.getRewardID())) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent newIntent)
    {
        // setIntent makes later getIntent calls see the new intent, while mExtras still holds the
        // extras read in onCreate.
        this.setIntent(newIntent);

        newIntent.getIntExtra("usage_dialog", 0);
    }
}
