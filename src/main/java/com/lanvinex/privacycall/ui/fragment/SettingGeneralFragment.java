/*
 * Builds the General settings page: a boost-mode switch, entries for version info,
 * recommendations, notices, terms, privacy policy and account withdrawal. onAttach keeps the
 * context and the SettingActivity host. onViewCreated sets the title and creates the subscription,
 * and onResume re-syncs the boost switch from Global. Each menu click sends a statistics event.
 * The web pages need a network connection and offer a retry popup when offline. Withdrawal goes
 * from a confirmation popup to an unregister API call; on success or an HTTP 401 it clears the
 * local registration, opens a survey link and finishes the task.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqUnregister;
import com.lanvinex.privacycall.api.model.BaseData;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.VersionInfoActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.monitor.BoostMonitor;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingGeneralFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = SettingGeneralFragment.class.getSimpleName();

    @BindView(R.id.menu_boost)
    public SettingMenuView menu_boost;
    @BindView(R.id.menu_app_version)
    public SettingMenuView menu_app_version;
    @BindView(R.id.menu_recomend_app)
    public SettingMenuView menu_recomend_app;
    @BindView(R.id.menu_app_notice)
    public SettingMenuView menu_app_notice;
    @BindView(R.id.menu_service_rules)
    public SettingMenuView menu_service_rules;
    @BindView(R.id.menu_privacy_rules)
    public SettingMenuView menu_privacy_rules;
    @BindView(R.id.menu_withdraw)
    public SettingMenuView menu_withdraw;

    private View mainView;
    /**
     * Set in onAttach only when the host is a SettingActivity, otherwise null. Fragment
     * replacement, the web views and the withdrawal popup all use it.
     */
    private SettingActivity settingActivity;
    private Context mContext;

    /**
     * Created in initLayout and holds the pending withdrawal request.
     */
    private CompositeSubscription subscription;


    /**
     * A null argument is replaced with an empty Bundle before being set.
     */
    public static SettingGeneralFragment newInstance(Bundle args) {
        SettingGeneralFragment fragment = new SettingGeneralFragment();
        fragment.setArguments((args == null ? new Bundle() : args));
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The unchecked cast throws ClassCastException if the context is not an Activity.
        Activity act = (Activity) context;
        if (act instanceof SettingActivity) {
            settingActivity = (SettingActivity) act;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        mainView = inflater.inflate(R.layout.fragment_setting_general, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initLayout();
    }

    @Override
    public void clearMemory() {

        ViewUnbindHelper.unbindReferences(mainView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribing here drops a pending withdrawal request. Its callbacks then never run,
        // so local unregistration is skipped.
        clearMemory();

        // The subscription is created only in initLayout, so it is null if the view was never
        // created.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading view with the view. A pending withdrawal request stays subscribed
        // until onDestroy.
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the boost flag on every resume, so the switch reflects Global even if the value
        // changed while the page was hidden.
        updateSettingMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initLayout() {

        setTitle(getResources().getString(R.string.General));

        // Must exist before the withdrawal popup's OK button is tapped, since the request is added
        // here.
        subscription = new CompositeSubscription();
    }

    private void updateSettingMenu() {
        menu_boost.initOnOff(Global.isUseBoostMode(), this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switches tagged with their owning menu view are handled. The tag is compared by
        // identity, and only the boost menu is acted on.
        if (buttonView.getTag() == null) {
            return;
        }
        View menuView = (View)(buttonView.getTag());
        if (menuView == menu_boost) {
            if(isChecked){
                // Monitoring is started or stopped before the flag is stored. The menu is then
                // refreshed, the Couch service restarted and event 210 sent.
                BoostMonitor.getInstance().startMonitoring();
            } else {
                BoostMonitor.getInstance().stopMonitoring();
            }
            Global.setUseBoostMode(isChecked);
            updateSettingMenu();
            PrivacyCall.startCouchService();
            StatisticsUtils.sendSettingPageFragmentSelect(210, "일반", "부스트 모드 기능 사용");
        }
    }

    // 부스트 모드설정
    @OnClick(R.id.menu_boost)
    public void onClickMenuBoostMode(View menu) {
        // Ignores null views and views that are not a SettingMenuView.
        if (menu == null || !(menu instanceof SettingMenuView)) { return; }

        SettingMenuView menuView = (SettingMenuView) menu;
        // Only flips the displayed switch; the boost flag itself is written only in
        // onCheckedChanged.
        menuView.setOnOff(!menuView.getOnOff());
    }

    // 버전정보
    @OnClick(R.id.menu_app_version)
    public void onClickMenuAppVersion(View menu) {
        if (menu == null || !(menu instanceof SettingMenuView)) { return; }

        startActivity(new Intent(getContext(), VersionInfoActivity.class));

        StatisticsUtils.sendSettingPageFragmentSelect(202, "일반", "버전 정보");
    }


    // 추천/평가
    @OnClick(R.id.menu_recomend_app)
    public void onClickMenuRecommendApp(View menu) {
        if (menu == null || !(menu instanceof SettingMenuView)) { return; }
        // Shows the recommendation fragment in the host's setting_frame container.
        settingActivity.replace(R.id.setting_frame, SettingRecomandFragment.newInstance(null), SettingRecomandFragment.TAG, true);

        StatisticsUtils.sendSettingPageFragmentSelect(203, "일반", "추천/평가");
    }


    // 서비스이용약관
    @OnClick(R.id.menu_service_rules)
    public void onClickMenuServiceRules(View menu) {
        if (menu == null || !(menu instanceof SettingMenuView)) { return; }

        // 인터넷 연결 유무
        if (Utils.isNetworkConnected()) {
            // The terms page address is the API server base URL followed by "/app/terms".
            String url = Global.getBaseUrlAPIServer() + "/app/terms";
            WebViewActivity.ShowWebView(settingActivity, url, getResources().getString(R.string.setting_menu_rules));
        } else {
            // The retry re-enters this handler with the bound menu view so the type check passes.
            // Event 205 below is sent on every attempt, including offline ones.
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickMenuServiceRules(menu_service_rules);
                }
            }, null).show();
        }

        StatisticsUtils.sendSettingPageFragmentSelect(205, "일반", "서비스 이용약관");
    }

    // 공지사항 게시판
    @OnClick(R.id.menu_app_notice)
    public void onClickMenuAppNotice(View menu) {

        // 인터넷 연결 유무
        if (Utils.isNetworkConnected()) {
            // The notice page URL is chosen from the device's locale language.
            String lang = Utils.getLocaleLanguage();
            String _url = Utils.getNoticeUrl(lang);
            WebViewActivity.ShowWebView(settingActivity, _url, getResources().getString(R.string.setting_menu_notice), true, true, true);

            // This notice event is sent only when the page opens, while event 204 below is sent
            // even when offline.
            StatisticsUtils.sendStatEventNotice();
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickMenuAppNotice(menu_app_notice);
                }
            }, null).show();
        }

        StatisticsUtils.sendSettingPageFragmentSelect(204, "일반", "공지사항");
    }


    // 개인정보취급방침
    @OnClick(R.id.menu_privacy_rules)
    public void onClickMenuPrivacyRules(View menu) {
        if (menu == null || !(menu instanceof SettingMenuView)) { return; }

        // 인터넷 연결 유무
        if (Utils.isNetworkConnected()) {
            // The privacy page address is the API server base URL followed by "/app/privacy".
            String url = Global.getBaseUrlAPIServer() + "/app/privacy";
            WebViewActivity.ShowWebView(settingActivity, url, getResources().getString(R.string.setting_menu_privacy));
        } else {
            // Same retry pattern as the terms entry; event 206 is sent on every attempt.
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickMenuPrivacyRules(menu_privacy_rules);
                }
            }, null).show();
        }

        StatisticsUtils.sendSettingPageFragmentSelect(206, "일반", "개인정보 취급 방침");
    }

    // 회원 탈퇴
    @OnClick(R.id.menu_withdraw)
    public void onClickMenuAppWithDraw(View menu) {
        if (menu == null || !(menu instanceof SettingMenuView)) { return; }

        final CustomPopup popup = new CustomPopup(settingActivity);
        popup.setTitle(R.string.setting_menu_withdraw);
        popup.setMessage(R.string.setting_popup_withdraw_msg);
        popup.setCancelable(true);
        popup.setPositiveButton(getResources().getString(R.string.Ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown before the request starts. doOnTerminate hides it on both success and
                // error.
                showLoading();

                // Sends the stored member ID on the io thread and handles the result on the main
                // thread.
                subscription.add(
                        Global.getRequestApiServer().reqUnregister(new ReqUnregister(Global.getID()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnTerminate(new Action0() {
                                    @Override
                                    public void call() {
                                        dismissLoading();
                                    }
                                })
                                .subscribe(new Action1<BaseData>() {
                                    @Override
                                    public void call(BaseData baseData) {
                                        // When success is false nothing else happens: the loading
                                        // view closes and the local registration is kept.
                                        if (baseData.success == true) {
                                            withdraw();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // 401: the server no longer knows this ID, so only the local
                                        // registration is left. Other failures keep it and offer a retry.
                                        if (UnauthorizedObservable.isHttpErrorUnregister(throwable)) {
                                            withdraw();
                                        } else {
                                            // The retry re-runs the whole handler, so the
                                            // confirmation popup appears again before a new
                                            // request.
                                            networkNotConnectedPopup(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    onClickMenuAppWithDraw(menu_withdraw);
                                                }
                                            }, null).show();
                                        }
                                    }
                                })
                );
            }
        });
        popup.setNegativeButton(getResources().getString(R.string.Cancel), null);

        popup.show();
        // Event 207 is sent when the popup appears, before the user confirms or cancels.
        StatisticsUtils.sendSettingPageFragmentSelect(207, "일반", "탈퇴하기");
    }

    /**
     * The survey link is built while the member ID is still stored; local registration is cleared
     * before the link opens in an external viewer. The task is finished only if the fragment is
     * still added after the asynchronous call.
     */
    private void withdraw() {
        // Built before Global.unRegister, while the member ID is still stored.
        String link = Utils.getRemoveSurveyUrl(false);
        Global.unRegister();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);

        // Guards against a host that is not a SettingActivity and against a fragment that was
        // detached while the request ran.
        if (settingActivity != null && isAdded()) {
            settingActivity.finishAffinity();
        }
    }
}
