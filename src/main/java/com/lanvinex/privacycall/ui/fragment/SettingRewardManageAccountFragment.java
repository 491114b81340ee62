/*
 * Shows the reward account settings screen as a fragment inside a BaseActivity and sends each
 * tapped row to another screen or to a server call. Once the view exists, initialize picks the
 * visible rows from whether the stored reward ID is temporary. Temporary IDs see only register and
 * login; other IDs see profile, password change, password reset and withdrawal. Profile, password
 * and withdrawal rows replace the main frame with another fragment, and register and login start
 * activities. The reset row asks for confirmation in a dialog and then calls requestFindPassword,
 * whose request is held in compositeSubscription until the view is destroyed.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.model.RewardCommonData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.RewardRegisterActivity;
import com.lanvinex.privacycall.ui.activity.RewardRegisterInputActivity;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuTitle;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingRewardManageAccountFragment extends RewardBaseFragment {
    public static final String TAG = "SettingRewardManageAccountFragment";

    @BindView(R.id.layer_profile)
    public SettingMenuTitle layer_profile;
    @BindView(R.id.layer_password)
    public SettingMenuTitle layer_password;
    @BindView(R.id.layer_check_password)
    public SettingMenuTitle layer_check_password;
    @BindView(R.id.layer_withdraw)
    public SettingMenuTitle layer_withdraw;
    @BindView(R.id.layer_register)
    public SettingMenuTitle layer_register;
    @BindView(R.id.layer_login)
    public SettingMenuTitle layer_login;

    /**
     * Set in onAttach. activity stays null unless the host is a BaseActivity, and all six row
     * handlers go through it.
     */
    public Context context;
    public BaseActivity activity;
    /**
     * Kept so clearMemory can unbind the inflated view tree.
     */
    public View mainView;

    /**
     * Assigned only by onClickCheckPassword. clearMemory dismisses it so the dialog does not stay
     * open after the screen is cleared.
     */
    public RewardCommonDialog rewardCommonDialog;

    /**
     * Holds the find-password request. It is recreated in initialize because onDestroyView
     * unsubscribes it, and in RxJava 1 anything added to an unsubscribed CompositeSubscription is
     * unsubscribed at once.
     */
    public CompositeSubscription compositeSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clearMemory() {
        // Dismiss before dropping the reference, because nulling the field alone would leave the
        // dialog window showing.
        if (rewardCommonDialog != null) {
            rewardCommonDialog.dismiss();
        }
        rewardCommonDialog = null;

        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_reward_setting_manage_account, null);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initialize writes to the bound row fields, so it waits until the view has been inflated.
        initialize();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending find-password request so its callbacks do not run against a destroyed
        // view. The null check covers a view destroyed before initialize ran.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // activity is assigned only when the host is a BaseActivity. context is kept for any host.
        Activity activity = (Activity) context;
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /* static constructor */
    public static SettingRewardManageAccountFragment newInstance(Bundle bundle) {
        Bundle extras = bundle;
        // A null bundle becomes an empty one, so the new fragment always gets a non-null arguments
        // bundle.
        if (extras == null) {
            extras = new Bundle();
        }

        SettingRewardManageAccountFragment fragment = new SettingRewardManageAccountFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public static SettingRewardManageAccountFragment newInstance() {
        return newInstance(null);
    }


    private void initialize() {
        setArrowToolbar();
        setTitle(getResources().getString(R.string.manage_account));
        compositeSubscription = new CompositeSubscription();

        // Example: with a temporary reward ID only register and login show. With a regular ID
        // those two are hidden and the four account rows show. Both branches set all six rows, so
        // the result does not depend on the layout's defaults.
        if (Global.isTempRewardID()) {
            layer_profile.setVisibility(View.GONE);
            layer_password.setVisibility(View.GONE);
            layer_check_password.setVisibility(View.GONE);
            layer_withdraw.setVisibility(View.GONE);
            layer_register.setVisibility(View.VISIBLE);
            layer_login.setVisibility(View.VISIBLE);

        } else {
            layer_profile.setVisibility(View.VISIBLE);
            layer_password.setVisibility(View.VISIBLE);
            layer_check_password.setVisibility(View.VISIBLE);
            layer_withdraw.setVisibility(View.VISIBLE);
            layer_register.setVisibility(View.GONE);
            layer_login.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.layer_profile)
    public void onClickProfile() {
        activity.replace(R.id.main_frame, SettingRewardProfileFragment.newInstance(), SettingRewardProfileFragment.TAG, true);
    }

    @OnClick(R.id.layer_password)
    public void onClickPassword() {
        activity.replace(R.id.main_frame, SettingRewardPasswordFragment.newInstance(), SettingRewardPasswordFragment.TAG, true);

    }

    @OnClick(R.id.layer_check_password)
    public void onClickCheckPassword() {
        // The arguments are the message, then the button labels Cancel and Done, in that order.
        rewardCommonDialog = new RewardCommonDialog(activity, getResources().getString(R.string.find_password_comment)
                , getResources().getString(R.string.Cancel)
                , getResources().getString(R.string.Done)
        );

        rewardCommonDialog.setOnButtonClickListener(new RewardCommonDialog.RewardCommonDlgListener() {
            @Override
            public void onDismiss(String submitText) {

            }

            @Override
            public boolean onClick(boolean pos, String submitText) {
                // The request is sent only when the callback reports pos as false. Either way the
                // listener returns true.
                if (!pos) {
                    requestFindPassword();
                }

                return true;
            }
        });

        rewardCommonDialog.show();
    }

    @OnClick(R.id.layer_withdraw)
    public void onClickWithdraw() {
        activity.replace(R.id.main_frame, SettingRewardWithDrawFragment.newInstance(), SettingRewardWithDrawFragment.TAG, true);

    }

    @OnClick(R.id.layer_register)
    public void onClickRegister() {

        Intent intent = new Intent(activity, RewardRegisterInputActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task, finishing the
        // activities above it and delivering the intent through onNewIntent, instead of stacking a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        AnalyticsHelper.getInstance().logEvent("포인트", "계정관리_화면", "회원가입_클릭");
    }

    @OnClick(R.id.layer_login)
    public void onClickLogin() {

        Intent intent = new Intent(activity, RewardRegisterActivity.class);
        // Targets RewardRegisterActivity with MOVE_LOGIN_PAGE set to true. The register row
        // targets RewardRegisterInputActivity with no extra.
        intent.putExtra("MOVE_LOGIN_PAGE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        AnalyticsHelper.getInstance().logEvent("포인트", "계정관리_화면", "로그인_클릭");

    }


    private void requestFindPassword() {
        // When initReqServer reports false, the failure dialog is shown and neither the loading
        // indicator nor the request is started.
        if (!initReqServer()) {
            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done),
                    RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
            return;
        }


        // Both the result callback and the error callback below dismiss this indicator.
        showRewardLoading();

        // The call runs on the io scheduler and is delivered on the main thread, so the callbacks
        // can touch views. Errors are first handed to onErrorResumeNext, which switches to the
        // observable built by UnauthorizedObservable.unregister.
        Observable<RewardCommonData> data = Global.getRewardRequestApiServer()
                .reqRewardFindPassword(Secure.getCouchServerApiKey(), getParam())
                .onErrorResumeNext(
                        UnauthorizedObservable.<RewardCommonData>unregister(
                                Observable.create(
                                        new Observable.OnSubscribe<RewardCommonData>() {
                                            @Override
                                            public void call(Subscriber<? super RewardCommonData> subscriber) {

                                            }
                                        }
                                )
                        )
                )
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());


        // Added to compositeSubscription so onDestroyView can cancel it.
        compositeSubscription.add(data.subscribe(new Action1<RewardCommonData>() {
            @Override
            public void call(RewardCommonData data) {
                dismissRewardLoading();

                // Only a non-null response whose result equals "success" counts as sent. Any other
                // result shows the same network failure dialog as a thrown error.
                if (data != null && data.result.equals("success")) {
                    ToastHelper.makeTextCenter(activity, getResources().getString(R.string.send_temp_password_to_email)).show();
                } else {
                    showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done),
                            RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done),
                        RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                dismissRewardLoading();
            }
        }));
    }

    /**
     * Identifies the account by the reward ID and email stored in Global, both read at the time of
     * the call.
     */
    private Map<String, String> getParam() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("user_id", Global.getRewardID());
        dataMap.put("email", Global.getRewardEmail());

        return dataMap;
    }
}
