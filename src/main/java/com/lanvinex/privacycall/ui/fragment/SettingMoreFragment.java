/*
 * Backs the "more settings" screen. Each menu row opens a page or screen, or, for withdrawal, asks
 * for confirmation and then calls the unregister API. Rows that load a web page check connectivity
 * first. When offline, they show a popup whose retry listener calls the same handler again, so the
 * check repeats. The unregister request is held in a CompositeSubscription that onDestroyView
 * clears. Success, or an unregister-type HTTP error, ends in withdraw(), which clears local
 * registration before leaving the app.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqUnregister;
import com.lanvinex.privacycall.api.model.BaseData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.VersionInfoActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingMoreFragment extends BaseFragment {
    public static final String TAG = SettingMoreFragment.class.getSimpleName();

    private View mainView;
    /**
     * Set in onAttach and used by every handler, including the asynchronous withdrawal callback.
     * onClickRecommend further requires it to be a BaseActivity.
     */
    private Activity mActivity;

    @BindView(R.id.custom_versioninfo)
    SettingMenuView menuVersionInfo;
    @BindView(R.id.depth_recommend)
    SettingMenuView menuRecommend;
    @BindView(R.id.custom_noti)
    SettingMenuView menuNotice;
    @BindView(R.id.custom_rules)
    SettingMenuView menuServiceTerms;
    @BindView(R.id.custom_privacy)
    SettingMenuView menuPrivacyPolicy;
    @BindView(R.id.custom_withdraw)
    SettingMenuView menuWidthdraw;

    // region Rx/Http fields
    private CompositeSubscription subscription = new CompositeSubscription();
    // endregion

    // region creator
    public static SettingMoreFragment newInstance(Bundle bundle) {
        SettingMoreFragment fragment = new SettingMoreFragment();
        // A null bundle becomes an empty one, so getArguments() is non-null for fragments built
        // here.
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        mActivity = (Activity) context;
    }
    // endregion

    // region Override Method
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so clearMemory can hand the inflated root to ViewUnbindHelper.
        mainView = inflater.inflate(R.layout.fragment_more_setting,null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.more_setting));

        initLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides a loading indicator left by an unfinished withdrawal. clear() unsubscribes the
        // pending request, so its callbacks cannot run against a destroyed view, and it leaves the
        // container usable for later additions.
        dismissLoading();
        subscription.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLayout();
    }

    @Override
    public void clearMemory() {
        // Depends on mainView from onCreateView, which is still null if this runs before
        // inflation.
        ViewUnbindHelper.unbindReferences(mainView);
    }
    // endregion

    // region Click Listener
    @OnClick(R.id.custom_noti)
    public void onClickNotice() {
        // Only when online, builds the notice URL from the device locale language, opens it, then
        // records the statistics event. When offline nothing is recorded, and the popup's retry
        // button calls this method again.
        if (Utils.isNetworkConnected()) {
            String lang = Utils.getLocaleLanguage();
            String _url = Utils.getNoticeUrl(lang);
            WebViewActivity.ShowWebView(mActivity, _url, getResources().getString(R.string.setting_menu_notice), true, true, true);
            StatisticsUtils.sendStatEventNotice();
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickNotice();
                }
            }, null).show();
        }
    }

    /**
     * Needs the host to be a BaseActivity, otherwise ClassCastException. Swaps the recommend
     * fragment into the R.id.setting_frame container.
     */
    @OnClick(R.id.depth_recommend)
    public void onClickRecommend() {
        ((BaseActivity)mActivity).replace(R.id.setting_frame, SettingRecomandFragment.newInstance(null), SettingRecomandFragment.TAG, true);
    }

    @OnClick(R.id.custom_versioninfo)
    public void onClickVersionInfo() {
        startActivity(new Intent(getContext(), VersionInfoActivity.class));
    }

    @OnClick(R.id.custom_rules)
    public void onClickServiceTerms() {
        if (Utils.isNetworkConnected()) {
            // The address is the API server base URL with /app/terms appended. Offline handling
            // mirrors onClickNotice, but no statistics event is sent.
            String url = Global.getBaseUrlAPIServer() + "/app/terms";
            WebViewActivity.ShowWebView(mActivity, url, getResources().getString(R.string.setting_menu_rules));
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickServiceTerms();
                }
            }, null).show();
        }
    }

    @OnClick(R.id.custom_privacy)
    public void onClickPrivacyPolicy() {
        if (Utils.isNetworkConnected()) {
            // Same flow as the terms row, with /app/privacy appended to the base URL.
            String url = Global.getBaseUrlAPIServer() + "/app/privacy";
            WebViewActivity.ShowWebView(mActivity, url, getResources().getString(R.string.setting_menu_privacy));
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickPrivacyPolicy();
                }
            }, null).show();
        }
    }

    @OnClick(R.id.custom_withdraw)
    public void onClickWithdraw() {
        // Nothing is sent until the user confirms. The popup is cancelable, and its negative
        // button gets no listener.
        CustomPopup popup = new CustomPopup(mActivity);
        popup.setTitle(R.string.setting_menu_withdraw);
        popup.setMessage(R.string.setting_popup_withdraw_msg);
        popup.setCancelable(true);
        popup.setPositiveButton(getResources().getString(R.string.Ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before subscribing. doOnTerminate below hides it whether the stream
                // completes or errors.
                showLoading();
                // Sends the stored ID on the IO scheduler and delivers the result on the main
                // thread, where UI work and withdraw() can run.
                subscription.add(Global.getRequestApiServer().reqUnregister(new ReqUnregister(Global.getID()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissLoading();
                        }
                    }).subscribe(new Action1<BaseData>() {
                        @Override
                        public void call(BaseData baseData) {
                            // A response with success false leaves the registration in place; only
                            // the loading indicator is dismissed.
                            if (baseData.success) {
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
                                // Retry goes back through the confirmation popup, so the user
                                // confirms again before another request.
                                networkNotConnectedPopup(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onClickWithdraw();
                                    }
                                }, null).show();
                            }
                        }
                    }));
            }
        });
        popup.setNegativeButton(getResources().getString(R.string.Cancel), null);
        popup.show();
    }
    // endregion

    // region Initialize Data and Layout
    private void initLayout() {
    }

    private void updateLayout() {

    }
    // endregion

    // region Fragment Action
    // Clears local registration, opens the withdrawal survey page and closes the app's activities
    private void withdraw() {
        // Runs before the attachment check, so local registration is cleared even if the fragment
        // is already detached.
        Global.unRegister();

        String link = Utils.getRemoveSurveyUrl(false);

        // The request completes asynchronously, so the fragment may already be detached by now.
        // Opening the page and finishing activities are skipped in that case.
        if (mActivity != null && isAdded()) {
            // Fragment.startActivity throws IllegalStateException on a detached fragment. The
            // survey link opens in whatever app handles ACTION_VIEW for it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(browserIntent);
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity. Any other host type falls back to ActivityStack.
            if (mActivity instanceof BaseActivity) {
                ((BaseActivity)mActivity).finishAffinity();
            } else {
                ActivityStack.getInstance().finishActivityStack();
            }
        }
    }
    // endregion
}
