/*
 * Collects the ID, password, password confirmation and email for reward membership, checks them
 * locally, and then sends them with other fields held by the host activity as one registration
 * request. The values live on the hosting RewardRegisterInputActivity rather than in this
 * fragment. onResume copies them into the four input views, and onClickNext copies them back
 * before validating, so they survive leaving and returning to this page. initEmail offers device
 * account emails through a selection dialog. The request runs on an IO thread and its result comes
 * back on the main thread; a success result stores the member locally, finishes the activity and
 * broadcasts completion.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqRewardRegister;
import com.lanvinex.privacycall.api.model.RewardRegisterData;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.RewardRegisterComplete;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.activity.RewardRegisterInputActivity;
import com.lanvinex.privacycall.ui.widget.dialog.RewardEmailDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardJoinDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardRegister1stPageFragment extends RewardBaseFragment implements TextView.OnEditorActionListener {
    public static final String TAG = RewardRegister1stPageFragment.class.getSimpleName();

    public Context context;
    /**
     * Set in onAttach only when the host is a RewardRegisterInputActivity. onResume, initEmail,
     * onClickNext and getParam use it without a null check, so this page relies on being hosted by
     * that activity.
     */
    public RewardRegisterInputActivity activity;
    public View mainView;
    /**
     * Holds the registration request subscription so onDestroyView can unsubscribe it, which stops
     * a late result from reaching a destroyed view.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Distinct email-shaped account names found by initEmail. The email drop-down is wired only
     * when this list is non-empty.
     */
    public ArrayList<String> arrEmail;
    public RewardJoinDialog joinDlg;
    public RewardEmailDialog emailDlg;

    @BindView(R.id.btn_next) public Button btn_next;


    @BindView(R.id.layer_id) public RewardRegisterInputView layer_id;
    @BindView(R.id.layer_pw) public RewardRegisterInputView layer_pw;
    @BindView(R.id.layer_re_pw) public RewardRegisterInputView layer_re_pw;
    @BindView(R.id.layer_email) public RewardRegisterInputView layer_email;

    /**
     * A null args becomes an empty Bundle, so getArguments is never null for an instance made
     * here.
     */
    public static RewardRegister1stPageFragment newInstance(Bundle args) {
        RewardRegister1stPageFragment fragment = new RewardRegister1stPageFragment();
        if (args == null)
            args = new Bundle();
        fragment.setArguments(args);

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
        this.context = context;
        // This cast throws ClassCastException for a context that is not an Activity. Any activity
        // of another type leaves the activity field null.
        Activity activity = (Activity) context;
        if(activity instanceof RewardRegisterInputActivity)
            this.activity = (RewardRegisterInputActivity) activity;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mainView so that clearMemory can unbind references from the same view tree.
        mainView = inflater.inflate(R.layout.fragment_reward_register_1, null);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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
        // Restores the values held on the activity each time the page is shown again. Both
        // password fields get the single stored password, because onClickNext saves only the first
        // password field.
        layer_id.setEdittext(activity.inputID);
        layer_pw.setEdittext(activity.inputPassword);
        layer_re_pw.setEdittext(activity.inputPassword);
        layer_email.setEdittext(activity.inputEmail);

    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes any pending registration request along with the view.
        compositeSubscription.clear();
        dismissLoading();
    }

    private void initialize() {
        setArrowToolbar();
        setTitle(getResources().getString(R.string.register_member));
        // initEmail must run before the size check below, because it is the method that creates
        // arrEmail.
        this.initEmail();

        layer_email.setEdittextType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // With no candidate account emails, the drop-down click listener is never set.
        if(arrEmail.size() > 0) {
            layer_email.setEditTextDropBoxClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEmailDlg();
                }
            });
        }

        layer_id.setEdittextType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        layer_pw.setEdittextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layer_pw.setEdittextPassword();
        layer_re_pw.setEdittextType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layer_re_pw.setEdittextPassword();
        // Only the confirmation field reports keyboard actions here; onEditorAction treats its
        // done action as pressing Next.
        layer_re_pw.setOnEditorActionListener(this);

        // Moving focus to the button means no input field starts focused.
        btn_next.setFocusable(true);
        btn_next.requestFocus();
    }

    /**
     * Keeps an email already stored in inputEmail. Then, only with GET_ACCOUNTS granted, it collects
     * device account names that pass the email check, skipping repeats; the first one kept becomes
     * the default when no email is stored.
     * Example: account names A, A, B, all email-shaped, give arrEmail [A, B] with A preselected.
     * Without the permission the list stays empty.
     */
    private void initEmail() {
        // Normalized to empty so that the isEmpty checks below can fill it from the first account.
        if (activity.inputEmail == null) activity.inputEmail = "";
        arrEmail = new ArrayList<String>();
        if(PermissionsUtils.hasPermissions(context, Manifest.permission.GET_ACCOUNTS)) {
            AccountManager accountManager = AccountManager.get(context);
            Account[] accounts = accountManager.getAccounts();
            for (Account account : accounts) {
                if(Utils.isCheckMailAddress(account.name)) {
                    boolean checkRepeat = false;
                    for (int j = 0; j < arrEmail.size(); j++) {
                        if (arrEmail.get(j).equals(account.name)) {
                            checkRepeat = true;
                            break;
                        }
                    }
                    if (!checkRepeat) {
                        arrEmail.add(account.name);
                        if (TextUtils.isEmpty(activity.inputEmail))
                            activity.inputEmail = account.name;
                    }
                }
            }
        }
        // When the email is still empty, the view shows the input_email string, while
        // activity.inputEmail itself stays empty.
        layer_email.setEdittext(TextUtils.isEmpty(activity.inputEmail) ? getResources().getString(R.string.input_email) : activity.inputEmail);
    }

    // 입력필드 check
    @OnClick(R.id.btn_next)
    public void onClickNext() {
        // Reached from the Next button and from the done action on the confirmation field. The
        // inputs are stored on the activity before any check, so a failed check still keeps what
        // was typed for the next onResume. Checks stop at the first failure in the order ID,
        // password, email, and each failure shows a toast and marks its own underline.
        String email = layer_email.getInput();
        String id =  layer_id.getInput();
        String pw = layer_pw.getInput();
        String re_pw = layer_re_pw.getInput();
        activity.inputID = id;
        activity.inputPassword = pw;
        activity.inputEmail = email;
        if (!isValidID(id))
            return;

        if (!isValidPassword(pw, re_pw))
            return;

        // Unlike the ID and password checks, the email toast and underline are set here rather
        // than inside the check method.
        if (!isValidEmail(email)) {
            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.invalid_email_format)).show();
            layer_email.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            return;
        }

        // A false result from initReqServer shows the check-network dialog, and no request is
        // sent.
        if(!initReqServer()) {
            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
            return;
        }
        // The loading indicator stays up until one of the two callbacks below dismisses it.
        showRewardLoading();
        // getParam reads the values just stored on the activity, together with the birth, gender,
        // marital and region values already held there.
        this.compositeSubscription.add(Global.getRewardRequestApiServer().reqRewardRegister(Secure.getCouchServerApiKey(), getParam())
                .onErrorResumeNext(UnauthorizedObservable.<RewardRegisterData>unregister(Observable.create(new Observable.OnSubscribe<RewardRegisterData>() {
                    @Override
                    public void call(Subscriber<? super RewardRegisterData> subscriber) {

                    }
                })))
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RewardRegisterData>() {
                               @Override
                               public void call(RewardRegisterData res) {
                                   dismissRewardLoading();
                                   // Only a result of exactly "success" completes registration.
                                   // Any other result shows the server's code in a dialog; a
                                   // missing response shows the check-network dialog.
                                   if (res != null && "success".equals(res.result)) {
                                       completeRegister();
                                   } else if (res != null) {    // error
                                       showCommonDialog(res.code, null);
                                   } else {
                                       showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                // Every thrown error, whether it is an HTTP error or not, ends in
                                // the same check-network dialog and dismisses the loading
                                // indicator.
                                if (error instanceof HttpException) {
                                    HttpException res = (HttpException) error;
                                    res.response().body();
                                }
                                showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), RewardPointDailog.REWARD_DLG_TYPE_ALL_OF_FAIL, null);

                                dismissRewardLoading();
                            }
                        }));
    }

    /**
     * An empty ID gets the length message. Otherwise Utils.getErrMsgValidRewardID returns an error
     * text, where an empty text means the ID is valid and resets the underline to normal.
     */
    private boolean isValidID(String id) {
        if (TextUtils.isEmpty(id)) {
            ToastHelper.makeTextCenter(activity, R.string.invalid_length_input_id).show();
            layer_id.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            return false;
        } else {
            String errMsgID = Utils.getErrMsgValidRewardID(id);
            if(TextUtils.isEmpty(errMsgID)) {
                layer_id.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_NORMAL);
                return true;
            } else {
                ToastHelper.makeTextCenter(activity, errMsgID).show();
                layer_id.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
                return false;
            }
        }
    }

    /**
     * Every failing branch falls through to the final return false; only a matching password that
     * passes the rules returns true. Example: pw abc1 with re_pw abc2 marks both underlines and
     * shows wrong_input_pw without running the rule check.
     */
    private boolean isValidPassword(String pw, String re_pw) {
        if(TextUtils.isEmpty(pw)) {
            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.invalid_length_input_pw)).show();
            layer_pw.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
        } else if(TextUtils.isEmpty(re_pw)) {
            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.wrong_input_pw)).show();
            layer_re_pw.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
        } else if(pw.equals(re_pw)) {
            String errMsgPW = Utils.getErrMsgValidRewardPassword(pw);
            if(TextUtils.isEmpty(errMsgPW)) {
                layer_pw.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_NORMAL);
                return true;
            } else {
                ToastHelper.makeTextCenter(activity, errMsgPW).show();
                layer_pw.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            }
        } else {
            ToastHelper.makeTextCenter(activity, getResources().getString(R.string.wrong_input_pw)).show();
            layer_pw.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
            layer_re_pw.setUnderline(RewardRegisterInputView.UNDERLINE_TYPE_WRONG);
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only actions from a view with id et_input are handled. Returning false leaves the action
        // unconsumed, so the default handling still runs.
        switch (v.getId()) {
            case R.id.et_input:
                if(actionId == EditorInfo.IME_ACTION_DONE) {  // 완료 시 다음 단계를 처리 한다.
                    onClickNext();
                }
                break;
        }
        return false;
    }

    /**
     * Maps the activity's codes to request strings. Gender 0 sends female and any other value
     * sends male; marital 0 sends N and any other value sends Y; birth is sent as its decimal
     * text. Example: gender 1, marital 0 and birth 1990 give male, N and "1990".
     */
    private ReqRewardRegister getParam() {
        ReqRewardRegister param = new ReqRewardRegister(Global.getUserPhoneNumber(),
                activity.inputID,
                activity.inputPassword,
                activity.inputEmail,
                String.valueOf(activity.inputBirth),
                activity.inputGender == 0 ? "female" : "male",
                activity.inputMarital == 0 ? "N" : "Y",
                activity.inputRegion);
        return param;
    }

    /**
     * Member state is written locally before the activity finishes, and RESULT_OK is set before
     * finish so that the caller receives it. finish does not return early from this method, so the
     * completion event is still sent and the optional jump to RewardMainActivity still starts.
     * CLEAR_TOP with SINGLE_TOP reuses an existing RewardMainActivity and drops the activities
     * above it.
     */
    private void completeRegister() {
        Global.setRewardNotificationInfoToRegsiter();
        Global.clearGainRewardCountByDay();
        Global.setRewardMemberInfo(activity.inputGender, activity.inputMarital, activity.inputBirth, activity.inputID, activity.inputEmail, activity.inputRegion);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        RxBusProvider.getInstance().send(new RewardRegisterComplete(true));
        if(activity.isCompleteMoveMainActivity) {
            Intent intent = new Intent(activity, RewardMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    private boolean isValidEmail(String email) {
        return Utils.isCheckMailAddress(email);
    }

    /**
     * The dialog gets the current email and the candidate list. A chosen address is stored on the
     * activity and shown in the field, and the next onClickNext reads it back from that field.
     */
    private void showEmailDlg() {
        emailDlg = new RewardEmailDialog(activity, activity.inputEmail, arrEmail, new RewardEmailDialog.RewardEmailDlgListener() {
            @Override
            public void onSelectedEmail(String inputEmail) {
                activity.inputEmail = inputEmail;
                layer_email.setEdittext(activity.inputEmail);
            }
        });
        emailDlg.show();
    }
}
