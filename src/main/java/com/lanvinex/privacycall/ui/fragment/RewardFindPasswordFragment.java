/*
 * Screen that asks the server to send a temporary password by email for a reward account ID.
 * initialize runs after the view is created. It may fill and lock the ID field from the arguments,
 * and it collects account e-mail addresses for a pick dialog. Tapping done checks the ID, then
 * requestFindPassword posts the ID and email field values. A "success" result finishes the host
 * activity; otherwise a toast or a network dialog is shown. The pending request lives in
 * compositeSubscription, which clearMemory unsubscribes along with the view references.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.model.RewardCommonData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardEmailDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardFindPasswordFragment extends RewardBaseFragment {
    public static final String TAG = "RewardFindPasswordFragment";

    /**
     * A null bundle is replaced by an empty one, so initialize can always call getArguments and
     * fall back to an empty EXISTENCE_ID.
     */
    public static RewardFindPasswordFragment newInstance(Bundle args) {
        if (args == null) { args = new Bundle(); }

        RewardFindPasswordFragment wrapperFragment = new RewardFindPasswordFragment();
        wrapperFragment.setArguments(args);
        return wrapperFragment;
    }

    public View mainView;
    public Context mContext;
    /**
     * Set in onAttach only when the host is a BaseActivity; toasts, dialogs, the account lookup
     * and finish all go through it.
     */
    public BaseActivity activity;

    /**
     * Holds the in-flight find-password request so clearMemory can cancel it.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    @BindView(R.id.btn_done) public Button btn_done;
    @BindView(R.id.layer_id) public RewardRegisterInputView layer_id;
    @BindView(R.id.layer_email) public RewardRegisterInputView layer_email;

    public RewardEmailDialog emailDlg;
    public RewardCommonDialog rewardCommonDialog;

    //email
    public ArrayList<String> arrEmail;

    /**
     * Last address picked in the email dialog; it starts empty and is handed back to the dialog as
     * its current choice.
     */
    public String curEmail = "";
    /**
     * ID passed in as EXISTENCE_ID; when non-empty it fills and locks the ID field.
     */
    public String existenceId;

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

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
        // The host context is cast to Activity unconditionally, and only a BaseActivity is kept in
        // the field.
        final Activity activity = (Activity) context;
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        this.mainView = inflater.inflate(R.layout.fragment_reward_find_pw, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void clearMemory() {
        // After this, compositeSubscription is unsubscribed, and in RxJava 1 any request added to
        // it later is unsubscribed as soon as it is added.
        ViewUnbindHelper.unbindReferences(this.mainView);
        this.compositeSubscription.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({
            R.id.btn_done
    })
    public void onClickDone() {
        // Only the ID is required here; the email field is sent as it is, even when empty.
        if (TextUtils.isEmpty(layer_id.getInput())) {
            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.input_register_id)).show();
            // Flags the ID field as wrong; any server reply resets it to normal.
            layer_id.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
        } else {
            requestFindPassword();
        }
    }

    private void initialize() {
        setArrowToolbar();
        setTitle(getResources().getString(R.string.find_pw));

        // The default keeps existenceId non-null when the arguments lack the key.
        existenceId = getArguments().getString("EXISTENCE_ID", "");

        layer_id.setEdittextType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        if (!TextUtils.isEmpty(existenceId)) {
            layer_id.setEdittext(existenceId);
            // A preset ID cannot be edited, so the request always goes out for that ID.
            layer_id.setEdittextEnable(false);
        }

        // initEmail must run first, because the check below reads arrEmail and initEmail is what
        // creates it.
        initEmail();
        layer_email.setEdittextType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // With no account address, or without the accounts permission, the dropdown gets no click
        // listener and the address must be typed.
        if (this.arrEmail.size() > 0) {
            layer_email.setEditTextDropBoxClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEmailDlg();
                }
            });
        }
    }

    private void initEmail() {
        this.arrEmail = new ArrayList<>();
        // Without GET_ACCOUNTS the list stays empty.
        if (PermissionsUtils.hasPermissions(this.activity, Manifest.permission.GET_ACCOUNTS)) {
            Account[] accounts = AccountManager.get(this.activity).getAccounts();
            for (Account account : accounts) {
                // Only account names that pass the mail-address check are kept.
                if (Utils.isCheckMailAddress(account.name)) {
                    boolean isEmailEmpty = false;
                    for (int i = 0; i < this.arrEmail.size(); i++) {
                        if (this.arrEmail.get(i).equals(account.name)) {
                            isEmailEmpty = true;
                            break;
                        }
                    }
                    if (isEmailEmpty == false) {
                        this.arrEmail.add(account.name);
                    }
                }
            }
        }
    }

    private void showEmailDlg() {
        // A new dialog is built on every tap from the current list and the last pick.
        this.emailDlg = new RewardEmailDialog(activity, this.curEmail, this.arrEmail, new RewardEmailDialog.RewardEmailDlgListener() {
            @Override
            public void onSelectedEmail(String email) {
                curEmail = email;
                layer_email.setEdittext(curEmail);
            }
        });
        this.emailDlg.show();
    }

    private void requestFindPassword() {
        // When initReqServer reports failure, only the network dialog is shown: no loading view
        // and no request.
        if (!initReqServer()) {
            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null,
                    getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
            return;
        }
        showRewardLoading();
        // Server API key from Secure, sent with the request.
        final String legacyAuthToken = Secure.getCouchServerApiKey();
        // Errors are first handed to UnauthorizedObservable.unregister along with a fallback
        // Observable whose subscribe body emits nothing. The call runs on the io scheduler and
        // both callbacks run on the main thread.
        compositeSubscription.add(
                Global.getRewardRequestApiServer()
                        .reqRewardFindPassword(legacyAuthToken, getCheckPasswordParam())
                        .onErrorResumeNext(UnauthorizedObservable.<RewardCommonData>unregister(Observable.<RewardCommonData>create(new Observable.OnSubscribe<RewardCommonData>() {
                            @Override
                            public void call(Subscriber<? super RewardCommonData> subscriber) {

                            }
                        })))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RewardCommonData>() {
                            @Override
                            public void call(RewardCommonData response) {
                                dismissRewardLoading();
                                // Any reply clears the wrong-ID mark set by onClickDone.
                                layer_id.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_NORMAL);
                                // Only a result string of exactly "success" counts; null or
                                // anything else shows the invalid-ID toast and keeps the screen
                                // open.
                                if (response!= null && (response.result.equals("success"))) {
                                    ToastHelper.makeTextCenter(activity, R.string.send_temp_password_to_email).show();
                                    // Closes the whole host activity, not just this fragment.
                                    activity.finish();
                                } else {
                                    ToastHelper.makeTextCenter(activity, getResources().getString(R.string.invalid_id)).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A stream error shows the same network dialog as a failed
                                // initReqServer check, then hides the loading view.
                                showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                                dismissRewardLoading();
                            }
                        })
        );
    }

    /**
     * The email is read from the field, which a pick in the email dialog also fills.
     */
    private Map<String, String> getCheckPasswordParam() {
        // The ID comes from the field, which holds the preset ID when one was passed in.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", layer_id.getInput());
        map.put("email", layer_email.getInput());
        return map;
    }
}
