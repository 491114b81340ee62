/*
 * Shows the app-lock protect list screen. onCreate sets the layout, reads the
 * "set_applock_password" intent extra, adds a settings menu item, attaches the list fragment and
 * builds a presenter for it. When the extra is false, a 50 ms timer calls
 * AppLockUtil.startCouchLockActivity on the main thread. That timer's subscription is held in a
 * CompositeSubscription, which clearMemory unsubscribes. Tapping the menu item opens the app-lock
 * settings screen and records an analytics event.
 */
package com.lanvinex.privacycall.ui.applock.protectlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.applock.protectlist.presenter.AppLockProtectListPresenter;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AppLockProtectListActivity extends BaseActivity implements View.OnClickListener {
    private ActionBarMenuItem appLockSettingMenu;
    /**
     * True only when the starting intent carried "set_applock_password" as true; in that case the
     * delayed lock-activity launch is skipped.
     */
    private boolean password_setting;
    /**
     * Created in initialize, so initialize must run before checkAndPasswordActivity adds to it.
     */
    private CompositeSubscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_list);
        initialize();

        initMenu();
        // The fragment is looked up by tag first, so a fragment the FragmentManager restored after
        // recreation is reused rather than a second one being stacked into main_frame.
        AppLockProtectListFragment fragment = (AppLockProtectListFragment) getSupportFragmentManager().findFragmentByTag(AppLockProtectListFragment.TAG);
        if (fragment == null) {
            fragment = AppLockProtectListFragment.newInstance();
            replace(R.id.main_frame, fragment, AppLockProtectListFragment.TAG, false);
        }

        // The presenter is not stored here. It is built on every onCreate, including recreation,
        // once the fragment reference (new or restored) is known.
        new AppLockProtectListPresenter(this, fragment);

        // Must come after initialize, because it adds to the subscription created there.
        checkAndPasswordActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void clearMemory() {
        // Cancels a pending lock-activity timer so it cannot fire after this point.
        subscription.unsubscribe();
    }

    private void initMenu() {
        appLockSettingMenu = addMenu(R.drawable.applock_setting, "app_lock_setting", this);
    }

    public void initialize() {
        setArrowToolbar();

        // Defaults to false, so an intent without the extra leads to the lock-activity launch.
        password_setting = getIntent().getBooleanExtra("set_applock_password", false);
        subscription = new CompositeSubscription();
    }


    private void checkAndPasswordActivity() {
        if (!password_setting) {
            // The 50 ms timer defers the launch until after onCreate has returned, and observeOn
            // delivers the tick on the main thread. The empty error action keeps RxJava from
            // raising OnErrorNotImplementedException.
            subscription.add(Observable
                    .timer(50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            AppLockUtil.startCouchLockActivity(AppLockProtectListActivity.this);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, SettingAppLockActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing settings activity in the task and clears
        // anything above it, instead of creating another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Records the fixed Korean label as the analytics selection.
        StatisticsUtils.sendSelectAppLockSelect("앱 잠금 설정");
    }

}
