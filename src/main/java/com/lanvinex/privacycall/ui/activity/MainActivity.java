/*
 * Hosts the main page fragment and runs start-up work in onCreate: the app-lock redirect, sending
 * a push payload on to a popup screen, turning on device permission flags, refreshing the
 * messaging token off the main thread and setting the first reward notification time. The language
 * active at creation is kept in appLanguge, and onResume restarts the activity when the stored
 * language setting differs from it. Usage-access results come back through onActivityResult or
 * through a new intent carrying usage_dialog 2. Both paths report to statistics and close the
 * fragment's usage-setting popup, finding the fragment by the tag given in initialize.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.GcmData;
import com.lanvinex.privacycall.ui.fragment.MainPageFragment;
import com.lanvinex.privacycall.utils.permission.OppoPermissionUtils;
import com.lanvinex.privacycall.utils.preference.EtcPrefs;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import rx.Completable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 메인화면 Activity
 * <p/>
 * 참조: {@link com.lanvinex.privacycall.ui.fragment.MainPageFragment}
 */
public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";
    /**
     * Read from the notification-click extra in onCreate; false when the extra is absent, and
     * passed to the lock-screen redirect.
     */
    public boolean notifi_click = false;
    public String appLanguge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initialize must run first: it sets appLanguge, which onResume reads, and it builds the
        // fragment from the extras before checkPopup removes gcm_data from the intent.
        initialize();
        notifi_click = getIntent().getBooleanExtra("com.lanvinex.privacycall.notification_click", false);
        AppLockUtil.goToCouchLockActivity(this, notifi_click);

        // checkPopup reads getExtras without a null check, so it is only called when extras exist.
        if (getIntent().getExtras() != null) {
            checkPopup();
        }

        // Each flag is written only when it currently reads as not allowed.
        if (OppoPermissionUtils.isOppo()) {
            if (!OppoPermissionUtils.isTrustAllowed()) {
                OppoPermissionUtils.setTrustAllowed(true);
            }
            if (!OppoPermissionUtils.isFloatingWindowAllowed()) {
                OppoPermissionUtils.setFloatingWindowAllowed(true);
            }
        }

        fcmTokenRefresh();

        // A stored 0 means no reward notification time was set yet, so only the first launch
        // records one.
        if (Global.getRewardNotiTime() == 0) {
            Global.setRewardNotiTime();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // 언어 설정이 바뀌었으면 화면을 다시 띄운다
        if (!appLanguge.equals(Global.getLangugeSetLang())) {
            // The relaunched instance captures the new language in initialize, so the comparison
            // matches next time and the restart does not repeat.
            finish();
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clearMemory() {
    }


    private void initialize() {

        appLanguge = Global.getLangugeSetLang();
        // The tag "MainPageFragment" is the key onActivityResult and onNewIntent use to find this
        // fragment.
        replace(R.id.main_frame, MainPageFragment.newInstance(getIntent().getExtras()), "MainPageFragment", false, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read; the outcome reported is the current usage-access state
        // from AppLockUtil.
        MainPageFragment fragment = (MainPageFragment) getSupportFragmentManager().findFragmentByTag("MainPageFragment");
        switch (requestCode) {
            case AppLockUtil.PERMISSIONS_REQUEST_PACKAGE_USAGE_STATS:
                // If the fragment is not found, the statistics event is not sent either.
                if (fragment != null) {
                    StatisticsUtils.sendAppLockPermissionGuideResult(AppLockUtil.isUsageAccessSetting());
                    fragment.dismissUsageSettingPopup();
                }
                break;
        }
    }

    public void checkPopup() {
        GcmData gcmData = (GcmData) getIntent().getExtras().getSerializable("gcm_data");
        if (gcmData != null) {
            Intent intent = new Intent(MainActivity.this, PopupNotificationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_FROM_BACKGROUND);
            intent.putExtra("gcm_data", gcmData);
            startActivity(intent);
            // Removing the extra stops the same payload from opening the popup again if checkPopup
            // runs on this intent again.
            getIntent().removeExtra("gcm_data");
        }
    }

    /**
     * Runs whenever a member ID is stored, also when the last token registration failed or was
     * skipped offline (the stored registration id is then empty), so each onCreate tries again.
     */
    public void fcmTokenRefresh() {
        if (!TextUtils.isEmpty(Global.getID())) {
            // Runs on a new thread and the subscription is not kept. An IOException from either
            // Firebase call ends the action silently after whatever steps had already completed.
            Completable.fromAction(new Action0() {
                @Override
                public void call() {
                    try {
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                        EtcPrefs.getInstance().putString("pref_gcm_registration_id", "");
                        FirebaseInstanceId.getInstance().getToken();
                    } catch (IOException e) {
                    }
                }
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Later getIntent calls see this intent instead of the one that launched the activity.
        setIntent(intent);
        // Only value 2 triggers the same report-and-dismiss step as onActivityResult; any other
        // value, including the default 0, is ignored.
        int usageDialog = intent.getIntExtra("usage_dialog", 0);
        if (usageDialog == 2) {
            MainPageFragment fragment = (MainPageFragment) getSupportFragmentManager().findFragmentByTag("MainPageFragment");
            if (fragment != null) {
                StatisticsUtils.sendAppLockPermissionGuideResult(AppLockUtil.isUsageAccessSetting());
                fragment.dismissUsageSettingPopup();
            }
        }
    }

}
