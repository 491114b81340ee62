/*
 * Guides the user to allow auto-run for the app on an Asus device. Tapping the setting button logs
 * a statistics event, opens the system auto-start manager and, half a second later, draws a guide
 * view on top of it. Each time the activity resumes, it removes that guide and finishes once
 * AsusPermissionUtils reports auto-run allowed. The back key does nothing, so auto-run being
 * allowed is the way out that the shown code provides.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.constants.StatisticsConstants;
import com.lanvinex.privacycall.ui.widget.view.SpecialMakerPermissionGuide;
import com.lanvinex.privacycall.utils.permission.AsusPermissionUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AsusAutoRunGuideActivity extends BaseActivity {

    public static final String TAG = AsusAutoRunGuideActivity.class.getSimpleName();

    private SpecialMakerPermissionGuide asusPermissionGuide;
    /**
     * Set by the generated view binding, which also routes this button's clicks to clickSetting.
     */
    @BindView(R.id.btn_setting)
    Button btn_setting;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asus_auto_guide);
    }

    @Override protected void clearMemory() {
    }

    /**
     * Passing 0, 0 closes the screen without an exit animation.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Left empty so the back key cannot dismiss the guide; onResume closes it once auto-run is
     * allowed.
     */
    @Override public void onBackPressed() {
    }


    @Override protected void onResume() {
        super.onResume();

        // The guide is drawn over the auto-start manager, so coming back here means it is no
        // longer needed; it is removed before the permission check so it never outlives the
        // screen.
        removeSpecialMakerPermissionGuide();
        if(isSettedAutoRun()) {
            finish();
        }
    }

    @OnClick(R.id.btn_setting)
    public void clickSetting() {
        StatisticsUtils.sendMainPageFragmentSelect(StatisticsConstants.VAL_MAIN_MENU_ASUS_GUIDE);
        // Created lazily and reused on later taps until removeSpecialMakerPermissionGuide clears
        // the field.
        if(asusPermissionGuide == null) {
            asusPermissionGuide = new SpecialMakerPermissionGuide(getApplicationContext());
        }
        AsusPermissionUtils.goToAutoStartManager(getApplicationContext());
        // Fires once after 500 ms and runs on the main thread so it can touch views; the null
        // check covers onResume having already removed the guide in the meantime.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override public void call(Long aLong) {
                if (asusPermissionGuide != null) {
                    asusPermissionGuide.showGuideView();
                }
            }
        });
    }



    private boolean isSettedAutoRun() {
        return AsusPermissionUtils.isAutoRunAllowed();

    }

    /**
     * Does nothing when no guide exists; clearing the field makes the next tap build a fresh
     * guide.
     */
    private void removeSpecialMakerPermissionGuide() {
        if(asusPermissionGuide != null) {
            asusPermissionGuide.closeGuideView();
            asusPermissionGuide = null;
        }
    }


}
