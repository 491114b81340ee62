/*
 * Lets the user look up a reward account ID by email address. When the view is created, initialize
 * fills arrEmail with the distinct device account names that pass Utils.isCheckMailAddress, and a
 * picker dialog is offered when there are any. The Done button checks that the input is non-empty
 * and well formed, then requestFindID sends {"email": input} to the reward API. A "success" result
 * shows the returned user_id, "fail" shows a toast, and a null result or an error shows a network
 * dialog. The request's subscription lives in compositeSubscription, which clearMemory cancels
 * along with the view references.
 */
package com.lanvinex.privacycall.ui.fragment;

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
import com.lanvinex.privacycall.api.model.RewardFindIDData;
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

public class RewardFindIDFragment extends RewardBaseFragment {
    public static final String TAG = RewardFindIDFragment.class.getSimpleName();

    public View mainView;
    public BaseActivity activity;
    public Context mContext;

    /**
     * Holds the find-ID request so clearMemory can cancel it. Once a RxJava 1
     * CompositeSubscription is unsubscribed, anything added to it later is unsubscribed at once.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Distinct account names that look like email addresses, filled by initEmail. It stays empty
     * when GET_ACCOUNTS is not granted.
     */
    public ArrayList<String> arrEmail;
    /**
     * The address last picked in the email dialog, handed back to the dialog as its current
     * selection.
     */
    public String curEmail;

    public RewardCommonDialog rewardCommonDialog;
    public RewardEmailDialog emailDlg;

    @BindView(R.id.layer_email) public RewardRegisterInputView layer_email;
    @BindView(R.id.btn_done) public Button btn_done;


    /**
     * A null bundle is replaced by an empty one, so getArguments never returns null for fragments
     * built here.
     */
    public static RewardFindIDFragment newInstance(Bundle bundle) {
        if (bundle == null)
            bundle = new Bundle();

        RewardFindIDFragment fragment = new RewardFindIDFragment();
        fragment.setArguments(bundle);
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
        mContext = context;

        // activity is set only when the host is a BaseActivity. The toasts, dialogs and finish()
        // call below all use it.
        Activity tempActivity = (Activity) context;
        if (tempActivity instanceof BaseActivity) {
            activity = (BaseActivity) tempActivity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_reward_find_id, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize reads layer_email and builds arrEmail, so it runs after the view exists
        // rather than in onCreate.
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
        ViewUnbindHelper.unbindReferences(mainView);

        compositeSubscription.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Checks run in order: an empty input gets input_email, a non-empty but malformed input (e.g.
     * "abc") gets invalid_email_format, and only a valid address reaches requestFindID. Both
     * failures mark the underline as wrong.
     */
    @OnClick(R.id.btn_done) public void onClickDone() {
        String email = layer_email.getInput();
        if (TextUtils.isEmpty(email)) {
            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.input_email)).show();
            layer_email.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
        } else {
            boolean isValid = isValidEmail(email);
            if (!isValid) {
                ToastHelper.makeTextCenter(activity, getResources().getString(R.string.invalid_email_format)).show();
                layer_email.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            } else {
                requestFindID();
            }
        }
    }

    private void initialize() {
        setArrowToolbar();
        setTitle(getResources().getString(R.string.find_id));

        // initEmail must run before the size check below, because it is what creates arrEmail.
        initEmail();

        layer_email.setEdittextType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // The drop-box opens the picker only when at least one account address was found; with
        // none, no listener is set.
        if (arrEmail.size() > 0) {
            layer_email.setEditTextDropBoxClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEmailDlg();
                }
            });
        }
    }

    private void initEmail() {
        curEmail = "";
        arrEmail = new ArrayList<>();

        if (PermissionsUtils.hasPermissions(activity, android.Manifest.permission.GET_ACCOUNTS)) {
            Account[] list = AccountManager.get(activity).getAccounts();
            for (Account account : list) {
                String account_name = account.name;
                if (Utils.isCheckMailAddress(account_name)) {
                    boolean isSame = false;
                    for (int i = 0; i < arrEmail.size(); i++) {
                        String compare_name = arrEmail.get(i);
                        if (compare_name.equals(account_name)) {
                            isSame = true;
                            break;
                        }
                    }

                    if (!isSame) {
                        arrEmail.add(account_name);
                    }
                }
            }
        }

        layer_email.setHint(getResources().getString(R.string.input_email));
    }

    /**
     * Uses the same check as initEmail, so an address taken unedited from the picker always
     * passes.
     */
    private boolean isValidEmail(String email) {
        return Utils.isCheckMailAddress(email);
    }

    /**
     * A new dialog is built on each open. A pick is stored in curEmail and written into the field,
     * where onClickDone and getParam read it through getInput.
     */
    private void showEmailDlg() {
        emailDlg = new RewardEmailDialog(activity, curEmail, arrEmail, new RewardEmailDialog.RewardEmailDlgListener() {
            @Override
            public void onSelectedEmail(String selected_email) {
                curEmail = selected_email;
                layer_email.setEdittext(curEmail);
            }
        });
        emailDlg.show();
    }

    private void requestFindID() {
        // When initReqServer fails, only the network dialog appears: no loading indicator is shown
        // and no request is made.
        if (!initReqServer()) {
            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again),
                    null,
                    null,
                    getResources().getString(R.string.Done),
                    RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL,
                    null);
            return;
        }

        showRewardLoading();

        // Sends the Secure API key and the email map. The work is subscribed on the io scheduler
        // and observed on the main thread, so the callbacks may touch views.
        compositeSubscription.add(Global.getRewardRequestApiServer()
                .reqRewardFindID(Secure.getCouchServerApiKey(), getParam())
                .onErrorResumeNext(UnauthorizedObservable.unregister(Observable.create(new Observable.OnSubscribe<RewardFindIDData>() {
                    @Override
                    public void call(Subscriber<? super RewardFindIDData> subscriber) {

                    }
                })))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RewardFindIDData>() {
                    @Override
                    public void call(RewardFindIDData data) {
                        dismissRewardLoading();

                        // A null result gets the network dialog. Any result other than "fail" or
                        // "success" only dismisses the loading indicator.
                        if (data != null) {
                            if (data.result.equals("fail")) {
                                ToastHelper.makeTextCenter(activity, layer_email.getInput() + getResources().getString(R.string.no_id_from_email)).show();
                            } else if (data.result.equals("success")) {
                                // The returned user_id is formatted into result_find_register_id,
                                // with an empty left label and Done as the right label.
                                rewardCommonDialog = new RewardCommonDialog(activity,
                                        getResources().getString(R.string.result_find_register_id, data.user_id),
                                        "",
                                        getResources().getString(R.string.Done));
                                rewardCommonDialog.setOnButtonClickListener(new RewardCommonDialog.RewardCommonDlgListener() {
                                    @Override
                                    public boolean onClick(boolean right, String btnTxt) {
                                        // The button with right == false finishes the activity and
                                        // returns true. The other button returns false and leaves
                                        // the activity open.
                                        if (!right) {
                                            activity.finish();
                                            return true;
                                        }
                                        return false;
                                    }

                                    @Override
                                    public void onDismiss(String btnTxt) {

                                    }
                                });
                                rewardCommonDialog.show();
                            }
                        } else {
                            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again),
                                    null,
                                    null,
                                    getResources().getString(R.string.Done),
                                    RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL,
                                    null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Shows the same network dialog as a null result, then clears the loading
                        // indicator.
                        showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again),
                                null,
                                null,
                                getResources().getString(R.string.Done),
                                RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL,
                                null);
                        dismissRewardLoading();
                    }
                }));
    }

    /**
     * The field is read again at request time, so the body carries whatever the field holds when
     * requestFindID runs.
     */
    private Map<String, String> getParam() {
        Map<String, String> map = new HashMap<>();
        String email = layer_email.getInput();
        map.put("email", email);
        return map;
    }
}
