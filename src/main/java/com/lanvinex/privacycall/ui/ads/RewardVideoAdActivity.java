/*
 * Lets the user turn off ads in one of two ways: by watching a rewarded video or by buying the
 * ad-free in-app item. Remote config flags decide which of the two paths the screen offers. The
 * video path registers a listener on the shared ad manager; when an ad ends, it stores an ad-free
 * expiry time and closes the screen. The billing path runs an async chain: setup, then receiver
 * registration, then an inventory query that either finishes the screen for an existing buyer or
 * shows the price. A purchase result comes back through onActivityResult to the helper and then to
 * mPurchaseFinishedListener, which marks the user as paid and shows a completion dialog that
 * finishes the activity when dismissed.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.vungle.VungleAdManager;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.dialog.InAppCompleteDailog;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.billing_util.IabBroadcastReceiver;
import com.lanvinex.privacycall.utils.billing_util.IabHelper;
import com.lanvinex.privacycall.utils.billing_util.IabResult;
import com.lanvinex.privacycall.utils.billing_util.Inventory;
import com.lanvinex.privacycall.utils.billing_util.Purchase;
import com.lanvinex.privacycall.utils.billing_util.SkuDetails;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.vungle.publisher.EventListener;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdActivity extends BaseActivity implements IabBroadcastReceiver.IabBroadcastListener {
    @BindView(R.id.video_ad_back)
    RelativeLayout videoAdBack;
    @BindView(R.id.ad_payment)
    Button ad_payment;
    @BindView(R.id.play_ad)
    Button play_ad;
    @BindView(R.id.reward_ad_free_comment)
    View reward_ad_free_comment;
    private InAppCompleteDailog inappDialog;
    /**
     * Replaced in onCreate by the develop-mode setting or the remote config value, and only when
     * the video path is enabled.
     */
    private int rewardVideoType = 1;
    private boolean isEnableVideoAd = true;
    private boolean isEnableInApp = true;
    /**
     * Set by onAdStart and cleared by onAdEnd or onAdUnavailable; while it is true the back button
     * does nothing.
     */
    private boolean isAdStart;
    /**
     * Passed to launchPurchaseFlow; the matching result reaches onActivityResult and is handed to
     * mHelper there.
     */
    private static final int RC_REQUEST = 1034;
    /**
     * Stays null until the inventory query reports the item as not owned, so updateAdPayment does
     * nothing before that.
     */
    private SkuDetails productDetail;
    private IabHelper mHelper;
    private IabBroadcastReceiver mBroadcastReceiver;
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null)
                return;
            // Without inventory there is no price to show, so the purchase button is hidden.
            if (result.isFailure()) {
                // handle error here
                ad_payment.setVisibility(View.GONE);
            } else {
                Purchase ad_purchase = inventory.getPurchase("lanvinex_ad_free");
                // A purchase record without an order id counts as not bought: the paid flag is
                // cleared and the price is offered again.
                if (ad_purchase == null || TextUtils.isEmpty(ad_purchase.getOrderId())) {
                    Global.setPaidNoAds(false);
                    productDetail = inventory.getSkuDetails("lanvinex_ad_free");
                    updateAdPayment();
                } else {
                    // The item is already owned, so nothing is left to offer and the screen
                    // closes.
                    Global.setPaidNoAds(true);
                    finish();
                }
            }
        }
    };

    private void updateAdPayment() {
        // If the store returned no details for the item, the button keeps whatever visibility it
        // had.
        if (productDetail == null || ad_payment == null) {
            return;
        }
        ad_payment.setVisibility(View.VISIBLE);
        // For a store price string P, the label reads as the "unlimited" string followed by " /
        // P".
        ad_payment.setText(getResources().getString(R.string.unlimited) + " / " + productDetail.getPrice());
    }

    @Override
    protected void clearMemory() {

    }

    @OnClick(R.id.video_ad_back)
    public void onClickAdBack() {
        LogUtils.v("DEBUG400", "video_ad_back");
        // This keeps the screen from being closed mid-ad; once the ad ends, onAdEnd finishes the
        // activity anyway.
        if (!isAdStart) {
            finish();
        }
    }

    @OnClick(R.id.play_ad)
    public void onClickPlayAd() {
        // Playback outcomes arrive through the listener registered in initVungle.
        VungleAdManager.getInstance().play();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vungle_video_ad);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On Lollipop and later, the back button is pushed below the status bar by adding its
        // height to the existing top margin, e.g. 10 px + 24 px = 34 px.
        if (Utils.hasLolliPop()) {
            RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) videoAdBack.getLayoutParams();
            if (rLayoutParams == null) {
                rLayoutParams = new RelativeLayout.LayoutParams(this, null);
            }
            rLayoutParams.topMargin = rLayoutParams.topMargin + getStatusBarHeight();
            videoAdBack.setLayoutParams(rLayoutParams);
        }
        // This hides only the video button and its note; the video listener is still registered
        // below when the video flag is on.
        if (!RemoteConfigHelper.getInstance().isShowAdFreeTermMenu()) {
            play_ad.setVisibility(View.GONE);
            reward_ad_free_comment.setVisibility(View.GONE);
        }

        isEnableVideoAd = RemoteConfigHelper.getInstance().getIsAdFreeWithVideo();
        isEnableInApp = RemoteConfigHelper.getInstance().getIsAdFreeWithInApp();

        // 동영상 광고 활성화 설정
        if (isEnableVideoAd) {

            // In develop mode the locally stored type overrides remote config. Both values of
            // rewardVideoType lead to initVungle.
            if (Global.isDevelopMode())
                rewardVideoType = Global.getRewardVideoType();
            else
                rewardVideoType = (int) RemoteConfigHelper.getInstance().getRewardVideoAdType();

            if (rewardVideoType == 1) {
                initVungle();
            } else {
                initVungle();
            }
        } else {
            reward_ad_free_comment.setVisibility(View.GONE);
            play_ad.setVisibility(View.GONE);
        }

        // 유료 아이템 활성화 설정
        if (isEnableInApp) {
            // Without Play services, billing is never set up and mHelper stays null; the hidden
            // button keeps processBilling out of reach.
            if (!Utils.checkPlayServices(this, false)) {
                ad_payment.setVisibility(View.GONE);
            } else {
                initInApp();
            }
        } else {
            ad_payment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad manager is a shared instance, so lifecycle changes are forwarded to it.
        VungleAdManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VungleAdManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches this activity's listener so later ad events don't call finish on a destroyed
        // screen.
        VungleAdManager.getInstance().removeEventListener();

        if (inappDialog != null)
            inappDialog.dismiss();
        // The receiver exists only if billing setup succeeded.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    public void initVungle() {
        VungleAdManager.getInstance().addEventListener(new EventListener() {
            @Override
            public void onAdEnd(final boolean b, final boolean b1) {
                isAdStart = false;
                // The expiry is now plus the configured term in days; a term of 3 gives now +
                // 259,200,000 ms. The reward is granted whatever the two flags passed in.
                Global.setAdFreeTime(Utils.getCurrentTime() + RemoteConfigHelper.getInstance().getAdfreeTerm() * DateUtils.DAY_IN_MILLIS);
                finish();
            }

            @Override
            public void onAdStart() {
                isAdStart = true;
            }

            @Override
            public void onAdUnavailable(final String s) {
                isAdStart = false;
            }

            @Override
            public void onAdPlayableChanged(final boolean b) {
            }

            @Override
            public void onVideoView(final boolean b, final int i, final int i1) {
            }
        });
    }

    public void initMobvista() {
    }

    private void initInApp() {
        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        mHelper.enableDebugLogging(true);
        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // On failure the button is hidden, but mHelper stays set.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    ad_payment.setVisibility(View.GONE);
                } else {
                    try {
                        if (mHelper == null)
                            return;
                        // Dynamically register for broadcast messages about updated purchases.
                        // The receiver must be registered after IabHelper is setup.
                        mBroadcastReceiver = new IabBroadcastReceiver(RewardVideoAdActivity.this);
                        // Purchase updates made elsewhere reach this receiver, but
                        // receivedBroadcast is empty here.
                        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                        registerReceiver(mBroadcastReceiver, broadcastFilter);
                        // IAB is fully set up. Now, let's get an inventory of stuff we own.
                        try {
                            List<String> additionalSkuList = new ArrayList<String>();
                            additionalSkuList.add("lanvinex_ad_free");
                            // Asking for details on the ad-free SKU is what brings back its price.
                            // If a query is already running, the exception is ignored and no
                            // inventory arrives.
                            mHelper.queryInventoryAsync(true, additionalSkuList, null, mGotInventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @OnClick(R.id.ad_payment)
    public void onClickAdPlayment() {
        processBilling();
    }

    private void processBilling() {
        // The purchase is launched only when subscriptionsSupported returns true; otherwise the
        // click has no effect.
        if (mHelper.subscriptionsSupported()) {
            try {
                mHelper.launchPurchaseFlow(this, "lanvinex_ad_free", RC_REQUEST, mPurchaseFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
            }
        }
    }

    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null)
                return;
            // A failed result leaves the flag and the button unchanged.
            if (result.isFailure()) {
                return;
            }
            // Only the ad-free SKU marks the user as paid.
            if (purchase.getSku().equals("lanvinex_ad_free")) {
                Global.setPaidNoAds(true);
                showCompleteDialog();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void receivedBroadcast() {
    }

    private void showCompleteDialog() {
        // The dialog is created once and reused. Dismissing it ends the screen, and onDestroy
        // dismisses it if it is still open.
        if (inappDialog == null) {
            inappDialog = new InAppCompleteDailog(this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
        inappDialog.show();
    }
}
