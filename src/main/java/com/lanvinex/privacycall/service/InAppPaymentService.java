package com.lanvinex.privacycall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.billing_util.IabHelper;
import com.lanvinex.privacycall.utils.billing_util.IabResult;
import com.lanvinex.privacycall.utils.billing_util.Inventory;
import com.lanvinex.privacycall.utils.billing_util.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * 인앱 결제 정보를 갱신하는 서비스
 * Started by SplashActivity with ACTION_CHECK_INAPP_PAYMENT. It asks the billing service which items
 * are owned and stores whether the ad-free item is paid (Global.setPaidNoAds), as
 * RewardVideoAdActivity does. If billing cannot be set up or the query fails, the stored state is left
 * as it is. The service stops itself when the check is over.
 */
public class InAppPaymentService extends Service {

    public static final String ACTION_CHECK_INAPP_PAYMENT = "com.lanvinex.privacycall.ACTION_CHECK_INAPP_PAYMENT";
    public static final String TAG = "InAppPaymentService";

    // Same key and item as RewardVideoAdActivity.
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    private static final String SKU_AD_FREE = "lanvinex_ad_free";

    private IabHelper mHelper;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : "";
        LogUtils.v(TAG, "onStartCommand : " + action);

        // 실행 명령이 없거나 잘못 된 명령이 들어온 경우 서비스 종료. A check already running is not
        // started again.
        if (TextUtils.isEmpty(action) || !action.equals(ACTION_CHECK_INAPP_PAYMENT)) {
            if (mHelper == null) {
                stopSelf();
            }
        } else if (mHelper == null) {
            startCheck();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        disposeHelper();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startCheck() {
        mHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (mHelper == null) {
                    return;
                }
                if (!result.isSuccess()) {
                    LogUtils.v(TAG, "billing setup failed : " + result);
                    finishCheck();
                    return;
                }
                List<String> additionalSkuList = new ArrayList<String>();
                additionalSkuList.add(SKU_AD_FREE);
                try {
                    mHelper.queryInventoryAsync(false, additionalSkuList, null, mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    finishCheck();
                }
            }
        });
    }

    private final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) {
                return;
            }
            if (result.isFailure()) {
                LogUtils.v(TAG, "inventory query failed : " + result);
            } else {
                // Paid only when the ad-free item is owned with an order id.
                Purchase adPurchase = inventory.getPurchase(SKU_AD_FREE);
                Global.setPaidNoAds(adPurchase != null && !TextUtils.isEmpty(adPurchase.getOrderId()));
            }
            finishCheck();
        }
    };

    private void finishCheck() {
        disposeHelper();
        stopSelf();
    }

    private void disposeHelper() {
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }
}
