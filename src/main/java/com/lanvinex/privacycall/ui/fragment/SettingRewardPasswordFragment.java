/*
 * Runs a settings screen where the user changes a reward-account password by typing the current
 * password and a new one twice. After the view is created, initialize sets the toolbar, makes a
 * fresh CompositeSubscription and masks all three inputs. A tap on the done button runs
 * onClickBtnDone, which checks the fields and then has requestEditProfile send the old and new
 * passwords through an Rx call. A success response shows a toast and goes back, and every other
 * outcome shows a dialog. The subscription set is shared by initialize, requestEditProfile and
 * onDestroyView, so a request still running when the view is torn down is unsubscribed.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqRewardChangePassword;
import com.lanvinex.privacycall.api.model.RewardChangePasswordData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingRewardPasswordFragment extends RewardBaseFragment {

    public final static String TAG = "SettingRewardPasswordFragment";


    /**
     * Set in onAttach only when the host is a BaseActivity, and otherwise left null; it is passed
     * to every toast.
     */
    public BaseActivity activity;
    public Context context;

    /**
     * Created again in each initialize and unsubscribed in onDestroyView, so each view instance
     * has its own set.
     */
    public CompositeSubscription compositeSubscription;

    @BindView(R.id.layer_cur_password) public RewardRegisterInputView layer_cur_password;
    @BindView(R.id.layer_new_password) public RewardRegisterInputView layer_new_password;
    @BindView(R.id.layer_re_pw) public RewardRegisterInputView layer_re_pw;


    public View mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clearMemory() {
        // Releases references held under the inflated root view.
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_reward_setting_password, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize works on the bound input views, so it must run only after the view exists.
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }


    public static SettingRewardPasswordFragment newInstance(Bundle args) {
        // A null argument becomes an empty Bundle, so the fragment always has an arguments bundle.
        if(args == null) args = new Bundle();
        SettingRewardPasswordFragment fragment = new SettingRewardPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SettingRewardPasswordFragment newInstance() {
        return newInstance(null);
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
    public void onDestroyView() {
        // The set is created in initialize, which may not have run, hence the null check.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroyView();
    }


    private void initialize(){
        setArrowToolbar();
        setTitle(getResources().getString(R.string.manage_account));

        compositeSubscription = new CompositeSubscription();

        // Each of the three fields gets the password input type and then masking.
        layer_cur_password.setEdittextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layer_cur_password.setEdittextPassword();
        layer_new_password.setEdittextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layer_new_password.setEdittextPassword();
        layer_re_pw.setEdittextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layer_re_pw.setEdittextPassword();


    }


    @OnClick(R.id.btn_done)
    public void onClickBtnDone(){

        String strCurPassword = layer_cur_password.getInput();
        String strNewPassword  = layer_new_password.getInput();
        String strRePassword = layer_re_pw.getInput();

        // The current password is only checked for being non-empty; rule checks apply just to the
        // new password.
        if (TextUtils.isEmpty(strCurPassword)){

            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.invalid_length_input_pw)).show();
            layer_cur_password.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            return;
        }

        if(!isValidPassword(strNewPassword, strRePassword)){
            return ;
        }

        requestEditProfile();

    }

    /**
     * Checks stop at the first failure, which shows a toast, marks a field and returns false. The
     * order is: empty new password, empty repeat, mismatch, then the password rules. For example,
     * "abc1" and "abd1" fail at the mismatch step, and both fields are underlined as wrong. On
     * success only the new-password underline is reset to normal.
     */
    private boolean isValidPassword(String password, String rePassword){
        if (TextUtils.isEmpty(password)){
            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.invalid_length_input_pw)).show();
            layer_new_password.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            return false;
        }

        if (TextUtils.isEmpty(rePassword)){
            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.wrong_input_pw)).show();
            layer_re_pw.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            return false;
        }

        if (!password.equals(rePassword)){
            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.wrong_input_pw)).show();
            layer_new_password.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            layer_re_pw.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            return false;
        }

        // An empty message means the password meets the rules; any other text is shown as the
        // error.
        String errorMsg = Utils.getErrMsgValidRewardPassword(password);
        if (!TextUtils.isEmpty(errorMsg)){
            ToastHelper.makeTextCenter(activity, errorMsg).show();
            layer_new_password.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            return false;
        }

        layer_new_password.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_NORMAL);
        return true;
    }

    private void requestEditProfile(){

        // If the server setup fails, a network dialog is shown and no loading screen is opened.
        if(initReqServer() == false) {

            showCommonDialog(
                    getResources().getString(R.string.string_check_network_and_try_again),
                    null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
            return;
        }

        // 로딩 화면 띄우기
        showRewardLoading();

        // The request carries the API key and the body from getParam. It runs on the io scheduler,
        // and its results come back on the main thread. Errors go through onErrorResumeNext with
        // UnauthorizedObservable.unregister. Adding the subscription to the set lets onDestroyView
        // cancel it.
        compositeSubscription.add(Global.getRewardRequestApiServer().reqRewardChangePassword(Secure.getCouchServerApiKey(), getParam())
                .onErrorResumeNext(UnauthorizedObservable.unregister(Observable.create(new Observable.OnSubscribe<RewardChangePasswordData>() {
                    @Override
                    public void call(Subscriber<? super RewardChangePasswordData> subscriber) {

                    }
                })))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<RewardChangePasswordData>() {
                    @Override
                    public void call(RewardChangePasswordData rewardChangePasswordData) {
                        // Loading is dismissed before the response is inspected, so it closes on
                        // every non-error path.
                        dismissRewardLoading();
                        if (rewardChangePasswordData != null) {
                            // A response counts as success if result is "success", or else if code
                            // is non-empty and equals "888". Any other response opens a dialog
                            // keyed by its code.
                            if(rewardChangePasswordData.result.equals("success")
                                    || (!TextUtils.isEmpty(rewardChangePasswordData.code)
                                    && rewardChangePasswordData.code.equals("888"))) {

                                ToastHelper.makeTextCenter(activity, getResources().getString(R.string.complete_change_password)).show();
                                back();
                            }else {

                                showCommonDialog(rewardChangePasswordData.code,null);
                            }
                        } else {
                            // A null response is treated like a network failure.
                            showCommonDialog(
                                    getResources().getString(R.string.string_check_network_and_try_again),
                                    null, null,
                                    getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                        }
                    }

                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable e) {
                        // On error the dialog is shown first and loading is dismissed after, the
                        // reverse of the success path.
                        showCommonDialog(
                                getResources().getString(R.string.string_check_network_and_try_again),
                                null, null,
                                getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                        dismissRewardLoading();
                    }
                }));


    }

    /**
     * Three known server reasons are mapped to local strings, and any other reason is shown as it
     * is. For example, "not user" becomes the not-registered message.
     */
    private void showErrorDialog(String strReason){
        String errorMsg = strReason;
        if (strReason.equals("miss match password")){
            errorMsg = getResources().getString(R.string.only_wrong_password);
        }else if(strReason.equals("not user")){
            errorMsg = getResources().getString(R.string.not_regist_id);
        }else if(strReason.equals("not changed")){
            errorMsg = getResources().getString(R.string.no_changed);
        }

        showCommonDialog(errorMsg, null, null,
                getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
    }


    /**
     * The fields are read again when the request is built; only the old and new passwords are
     * sent, not the repeat.
     */
    private ReqRewardChangePassword getParam() {

        String oldPassword = layer_cur_password.getInput();
        String newPassword = layer_new_password.getInput();

        return new ReqRewardChangePassword(oldPassword, newPassword);
    }



}
