/*
 * Builds the settings screen for automatic boosting and keeps its controls in step with the stored
 * settings in Global and with the BoostMonitor schedule. onViewCreated runs init, initData and
 * initLayout in that order, so the subscription holder and the interval labels exist before the
 * views are filled. Switch changes reach onCheckedChanged, which saves the mode or alert flag,
 * restarts or stops the monitor, and logs an analytics event. Picking an interval in the list
 * dialog stores the hours and restarts the monitor with the matching millisecond period. The
 * shortcut button may first wait for the overlay permission through a subscription that
 * clearMemory cancels.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.SettingBoostActivity;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuTitle;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.monitor.BoostMonitor;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.preference.EtcPrefs;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to both switch rows through onCheckedChanged; each row passes this fragment to initOnOff
 * in initLayout.
 */
public class SettingBoostFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "SettingBoostFragment";

    /**
     * Created in init and unsubscribed in clearMemory; it holds only the overlay-permission
     * watcher started by checkBoostShortCutOverlay.
     */
    public CompositeSubscription compositeSubscription;
    /**
     * Indices 0 to 3 stand for 1, 2, 4 and 8 hours; the dialog and getBoostIntervalTime both rely
     * on this order.
     */
    public String[] boostTimeArray;

    @BindView(R.id.boost_interval_time_layout)
    public View boost_interval_time_layout;
    @BindView(R.id.boost_interval_time_title)
    public TextView boost_interval_time_title;
    @BindView(R.id.boost_interval_on_off)
    public SettingMenuTitle boost_interval_on_off;
    @BindView(R.id.boost_noti_on_off)
    public SettingMenuView boost_noti_on_off;

    @BindView(R.id.boost_banner)
    public View boostBanner;
    public boolean isRewarded = false;

    /**
     * Set in onAttach only when the host is a SettingBoostActivity, otherwise it stays null; the
     * confirmation dialog, the permission rationale and the banner click all use it.
     */
    public SettingBoostActivity settingBoostActivity;

    public static SettingBoostFragment newInstance() {
        SettingBoostFragment fragment = new SettingBoostFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // initData must come before initLayout, which indexes boostTimeArray to show the saved
        // interval.
        initData();
        initLayout();
    }

    private void init() {
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the attaching context to be an Activity.
        Activity activity = (Activity) context;

        if (activity instanceof SettingBoostActivity)
            settingBoostActivity = (SettingBoostActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so nothing is attached here; the returned view is added by
        // the fragment manager.
        return inflater.inflate(R.layout.fragment_setting_boost, null);
    }

    @Override
    public void clearMemory() {
        // Logs the stored interval label only while interval mode is on, then unsubscribes every
        // pending permission watcher; RxJava unsubscribes anything added to this holder afterwards
        // at once.
        if (Global.isBoostIntervalMode()) {
            AnalyticsHelper.getInstance().logEvent("부스트화면",
                    "자동부스트시간_설정",
                    getAnalBoostIntervalTime());
        }
        compositeSubscription.unsubscribe();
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
    public void onDestroy() {
        super.onDestroy();
    }

    public void initData() {
        boostTimeArray = new String[]{
                getString(R.string.auto_boost_1),
                getString(R.string.auto_boost_2),
                getString(R.string.auto_boost_4),
                getString(R.string.auto_boost_8),
        };
    }

    public void initLayout() {
        EtcPrefs.getInstance().getBoolean("prefs_once_show_boost_banner", true);
        // Example: a stored interval of 4 hours gives index 2, so the title shows the auto_boost_4
        // text.
        boost_interval_time_title.setText(boostTimeArray[getBoostIntervalTime()]);

        boost_interval_on_off.initOnOff(Global.isBoostIntervalMode(), this);
        // The alert row is only shown while interval mode is on, matching what onCheckedChanged
        // does when the mode flips.
        boost_noti_on_off.setVisibility(Global.isBoostIntervalMode() ? View.VISIBLE : View.GONE);
        boost_noti_on_off.initOnOff(Global.isShowBoostNotiAlert(), this);

        boostBanner.setVisibility(View.GONE);
        loadAd();
    }

    @OnClick(R.id.shortcut_add)
    public void onClickShorcutAdd() {
        checkBoostShortCutOverlay();
    }

    @OnClick(R.id.boost_interval_on_off)
    public void onClickBoostIntervalOnOff(View view) {
        if (view instanceof SettingMenuTitle) {

            SettingMenuTitle boostIntervalOnOffView = (SettingMenuTitle) view;
            // Flipping the view reaches onCheckedChanged, which saves the mode and logs the event.
            boostIntervalOnOffView.setOnOff(!boostIntervalOnOffView.getOnOff());

        }
    }

    @OnClick(R.id.boost_noti_on_off)
    public void onClickBoostNotiOnOff(View view) {
        if (view instanceof SettingMenuView) {

            SettingMenuView boostNotiOnOffView = (SettingMenuView) view;
            // After the flip getOnOff returns the new state, so turning the alert on logs the set
            // event and turning it off logs the release event.
            boostNotiOnOffView.setOnOff(!boostNotiOnOffView.getOnOff());
            if(boostNotiOnOffView.getOnOff()) {
                AnalyticsHelper.getInstance().logEvent("부스트화면",
                        "자동부스트알림_설정",
                        Utils.getVersionName());
            }else{
                AnalyticsHelper.getInstance().logEvent("부스트화면",
                        "자동부스트알림_해제",
                        Utils.getVersionName());
            }

        }
    }

    @OnClick(R.id.boost_interval_time_layout)
    public void onClickBoostIntervalTime() {
        // While interval mode is off the click does nothing, so the interval can only be changed
        // with boosting enabled.
        if (Global.isBoostIntervalMode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("");
            builder.setItems(boostTimeArray, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String timeText = boostTimeArray[which];
                    boost_interval_time_title.setText(timeText);

                    int time = 2;
                    // Maps the list position to hours, e.g. which 2 gives 4; this is the inverse
                    // of getBoostIntervalTime.
                    switch (which) {
                        case 0:
                            time = 1;
                            break;
                        case 1:
                            time = 2;
                            break;
                        case 2:
                            time = 4;
                            break;
                        case 3:
                            time = 8;
                            break;
                        default:
                            time = 1;
                            break;
                    }

                    Global.setBoostIntervalTime(time);
                    // The monitor is stopped before the new period is set and then started again,
                    // so the new interval takes effect now; 4 hours gives 4 * 60 * 60 * 1000 =
                    // 14,400,000 ms.
                    BoostMonitor.getInstance().stopMonitoring();
                    BoostMonitor.getInstance().setInterval(time * 60 * 60 * 1000L);
                    BoostMonitor.getInstance().startMonitoring();

                    dialog.dismiss();

                    AnalyticsHelper.getInstance().logEvent("부스트화면",
                            "자동부스트시간_설정",
                            String.valueOf(time));

                    // This confirmation cannot be cancelled by back or outside touch; closing it
                    // with OK fires the dismiss listener, which calls loadAd.
                    new AlertDialog.Builder(settingBoostActivity).setTitle(settingBoostActivity.getString(R.string.Alarm))
                            .setMessage(settingBoostActivity.getString(R.string.setting_complete)).setCancelable(false)
                            .setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    loadAd();
                                }
                            }).show();
                }
            });

            builder.show();

        }
    }

    /**
     * Turns the stored hours into a position in boostTimeArray, e.g. 8 gives 3; any other stored
     * value selects position 2.
     */
    public int getBoostIntervalTime() {
        int timeIndex = 1;

        int boostIntervalTime = Global.getBoostIntervalTime();
        switch (boostIntervalTime) {
            case 1:
                timeIndex = 0;
                break;
            case 2:
                timeIndex = 1;
                break;
            case 4:
                timeIndex = 2;
                break;
            case 8:
                timeIndex = 3;
                break;
            default:
                timeIndex = 2;
                break;
        }

        return timeIndex;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // The tag must hold the row view that owns the switch; a button with no tag is ignored,
        // and a tag that is not a View fails the cast.
        if (compoundButton.getTag() != null) {
            View compoundView = (View) compoundButton.getTag();

            if (compoundView == boost_interval_on_off) {
                Global.setBoostIntervalMode(isChecked);

                boost_interval_time_layout.setEnabled(isChecked);

                // The monitor is always stopped first and only restarted when the mode is turned
                // on, so turning it off leaves no schedule running.
                BoostMonitor.getInstance().stopMonitoring();

                if (isChecked) {
                    // 실시간 부스팅
                    BoostMonitor.getInstance().setInterval(1000L * 60 * 60 * Global.getBoostIntervalTime());
                    BoostMonitor.getInstance().startMonitoring();
                }

                boost_noti_on_off.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                if(isChecked) {
                    AnalyticsHelper.getInstance().logEvent("부스트화면",
                            "자동부스트_설정",
                            Utils.getVersionName());
                }else{
                    AnalyticsHelper.getInstance().logEvent("부스트화면",
                            "자동부스트_해제",
                            Utils.getVersionName());
                }

            } else if (compoundView == boost_noti_on_off) {
                Global.setShowBoostNotiAlert(isChecked);
            }
        }

    }

    /**
     * Builds the analytics label for the stored interval: 1, 2, 4 and 8 get their own labels, and
     * any other value keeps the 2-hour label set first.
     */
    public String getAnalBoostIntervalTime() {
        String boostString = "2시간";

        int boostIntervalTime = Global.getBoostIntervalTime();
        switch (boostIntervalTime) {
            case 1:
                boostString = "1시간";
                break;
            case 2:
                boostString = "2시간";
                break;
            case 4:
                boostString = "4시간";
                break;
            case 8:
                boostString = "8시간";
                break;
        }

        return boostString;
    }

    public void checkBoostShortCutOverlay() {
        // Without the overlay permission a rationale dialog is shown and the checker is watched
        // off the main thread; its items and errors are ignored, and only completion leads on.
        if (!PermissionsUtils.hasDrawOverlayPermission()) {
            PermissionsUtils.showRationalOverlayDialog(settingBoostActivity, getString(R.string.shortcut_boost_alert_window));
            compositeSubscription.add(PermissionsUtils.drawOverlaypermChecker()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // On completion the permission is checked again; if it is granted,
                            // SettingBoostActivity is brought back to the front with
                            // REORDER_TO_FRONT and the shortcut is added, and if not, nothing
                            // happens.
                            boolean result = PermissionsUtils.isFloatingWindowAllowed();

                            if (result) {
                                Intent intent = new Intent(settingBoostActivity, SettingBoostActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);

                                addShorcutBoost();
                            }
                        }
                    }));
        } else {
            // With the permission already granted the shortcut is added at once, with no watcher.
            addShorcutBoost();
        }

    }

    public void addShorcutBoost() {

        // Creates the shortcut, shows a bottom toast and logs the event with an empty label.
        Utils.createBoostShortcut();
        ToastHelper.makeTextBottom(getContext(), getString(R.string.boost_add_not_repeat), 800L).show();
        AnalyticsHelper.getInstance().logEvent("부스트화면",
                "홈화면숏컷_추가",
                "");
    }


    @OnClick(R.id.boost_banner)
    public void onClickBoostBanner() {
        // Clears the banner flag before leaving the app through an ACTION_VIEW intent for a store
        // listing.
        Global.setIsShowBoosterBanner(false);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.gamebooster"));
        settingBoostActivity.startActivity(intent);
    }

    /**
     * Called from initLayout and each time the interval confirmation dialog is dismissed.
     */
    public void loadAd() {
    }
}
