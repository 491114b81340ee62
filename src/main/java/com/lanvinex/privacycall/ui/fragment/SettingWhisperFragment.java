/*
 * Settings screen for chat mode: switches incoming calls to chat on or off, sets or clears the
 * chat lock password, and opens a tutorial call. The two switches are set from Global state on
 * view creation and on every onResume; tapping a row flips its switch, and this fragment,
 * registered as the switch listener, applies the change. Turning chat mode on before certification
 * opens the guide screen instead, and an OK result from it enables chat mode, marks it certified
 * and repeats the login through reqAuthReNew behind a progress dialog.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.RetryWithDelay;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.GuideActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.SettingLockWhisperActivity;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * setting - 채팅모드 설정 fragment
 */
public class SettingWhisperFragment extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = SettingWhisperFragment.class.getSimpleName();

    /**
     * Request code for the guide screen, matched in onActivityResult.
     */
    public static final int REQ_WHISPER_GUIDE = 1100;

    private Context mContext;
    /**
     * Set only when the host is a SettingActivity; used as the context for the guide Intent and
     * the progress dialog.
     */
    private SettingActivity settingActivity;
    /**
     * Null means no dialog is showing; ShowLoadingMessage creates one only when this is null, so
     * repeated calls do not stack dialogs.
     */
    private WeakReference<ProgressDialog> loadingDialog;

    private View mainView;

    /**
     * Created once with the fragment; clearMemory unsubscribes it.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @BindView(R.id.menu_whisper_tutorial)
    public SettingMenuView menu_whisper_tutorial;

    @BindView(R.id.menu_whisper_on_off)
    public SettingMenuView menu_whisper_on_off;

    @BindView(R.id.menu_whisper_lock)
    public SettingMenuView menu_whisper_lock;

    public static SettingWhisperFragment newInstance(Bundle bundle) {
        SettingWhisperFragment tabFrag = new SettingWhisperFragment();
        tabFrag.setArguments(bundle == null ? new Bundle() : bundle);
        return tabFrag;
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
        Activity currentActivity = (Activity) context;

        if (currentActivity instanceof SettingActivity) {
            this.settingActivity = (SettingActivity) currentActivity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_setting_whisper, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
    }

    @Override
    public void clearMemory() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }

        // 연결이 끊어진 Resource를 제거한다.
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a progress dialog left open by a login still pending when the view is torn
        // down.
        DismissLoadingMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the state again here makes returning from the lock or guide screen show what was
        // saved, for example a password set in SettingLockWhisperActivity turns the lock switch
        // on.
        updateSettingMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initLayout() {
        setTitle(getResources().getString(R.string.app_guide_title_mode_change_chat));
        updateSettingMenu();
    }

    /**
     * 설정 메뉴 on/off 상태 업데이트.
     */
    private void updateSettingMenu() {
        boolean isWhisperOnOff = Global.isWhisperOn();
        // The lock counts as on exactly when a non-empty password is stored.
        boolean isWhisperLock = !TextUtils.isEmpty(Global.getLockWhisperPassword());

        menu_whisper_on_off.initOnOff(isWhisperOnOff, this);
        menu_whisper_lock.initOnOff(isWhisperLock, this);
    }

    /**
     * 각 설정 메뉴 on/off button 에 대한 event 처리
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's tag is compared by reference with the two menu rows; a null tag or any
        // other row is ignored.
        if (buttonView.getTag() != null) {
            View setting = (View) buttonView.getTag();
            if (setting == menu_whisper_on_off) {
                // 채팅모드(수신전화를 채팅으로 전환하기)
                if (isChecked && !Global.getWhisperCertify()) {
                    // 인증을 받지 않았을 경우에는 가이드 화면으로 이동
                    Prefs.getInstance().putBoolean("pref_is_show_lead_verify_phone_num", true);
                    // The switch change is not saved here; chat mode is enabled only when the
                    // guide returns RESULT_OK.
                    Intent intent = new Intent(settingActivity, GuideActivity.class);
                    intent.putExtra("param_guide_type", Constants.LANVINEX_APP_GUIDE_TYPE);
                    intent.putExtra("param_lead_verify_phone_num", true);
                    startActivityForResult(intent, REQ_WHISPER_GUIDE);
                } else {
                    // Statistics event 151 is sent only when the choice is saved, not when the
                    // guide is opened.
                    Global.setWhisperOnOff(isChecked);

                    StatisticsUtils.sendSettingPageFragmentSelect(
                            151,
                            "\uc218\uc2e0\uc804\ud654\ub97c \ucc44\ud305\uc73c\ub85c \uc804\ud658\ud558\uae30",
                            "\ucc44\ud305 \uae30\ub2a5 \uc0ac\uc6a9");
                }

            } else if (setting == menu_whisper_lock) {
                // 채팅모드 잠금설정
                if (isChecked) {
                    // Only the lock screen stores a password; the switch shows it on the next
                    // onResume.
                    startActivity(new Intent(mContext, SettingLockWhisperActivity.class));
                } else {
                    // Clearing the password turns the lock off; event 152 is sent for both on and
                    // off.
                    Global.setLockWhisperPassword("");
                    StatisticsUtils.sendSetIncomingCallChatting(false);
                }
                StatisticsUtils.sendSettingPageFragmentSelect(
                        152,
                        "\uc218\uc2e0\uc804\ud654\ub97c \ucc44\ud305\uc73c\ub85c \uc804\ud658\ud558\uae30",
                        "\ucc44\ud305 \uc7a0\uae08 \uc124\uc815");
            }
        }
    }

    /**
     * 트로토리얼 : 수신전화->채팅으로 전환하기
     */
    @OnClick(R.id.menu_whisper_tutorial)
    public void onClickMenuWhisperTutorial(View menu) {
        if (menu instanceof SettingMenuView) {
            StatisticsUtils.sendMainPageFragmentSelect(100);
            Intent intent = new Intent(mContext, FakeCallActivity.class);
            intent.putExtra("param_fakecall_type", Constants.FAKECALL_TYPE_WHISPER_TUTORIAL);
            startActivity(intent);

            StatisticsUtils.sendSettingPageFragmentSelect(
                    150,
                    "\uc218\uc2e0\uc804\ud654\ub97c \ucc44\ud305\uc73c\ub85c \uc804\ud658\ud558\uae30",
                    "\ud22c\ud1a0\ub9ac\uc5bc \ubcf4\uae30");
        }
    }

    /**
     * 채팅모드 on/off 메뉴 클릭 시 상태 전환
     */
    @OnClick(R.id.menu_whisper_on_off)
    public void onClickMenuAfterCallPopup(View menu) {
        if (menu instanceof SettingMenuView) {
            SettingMenuView menuNoti = (SettingMenuView) menu;
            // Flipping the switch fires onCheckedChanged, which does the actual work.
            menuNoti.setOnOff(!menuNoti.getOnOff());
        }
    }

    /**
     * 채팅모드(수신전화-> 채팅으로 전환하기) 잠금 설정
     */
    @OnClick(R.id.menu_whisper_lock)
    public void onClickMenuWhisperLock(View menu) {
        if (menu instanceof SettingMenuView) {
            // The target state comes from the stored password, not the switch: with no password
            // stored, setOnOff(true) runs and the lock screen opens.
            boolean isChecked = !TextUtils.isEmpty(Global.getLockWhisperPassword());

            SettingMenuView menuNoti = (SettingMenuView) menu;
            menuNoti.setOnOff(!isChecked);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK acts, so cancelling the guide leaves chat mode off.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_WHISPER_GUIDE:
                    Global.setWhisperOnOff(true);
                    Global.setWhisperCertify(true);
                    reqAuthReNew();
                    break;
            }
        }
    }

    /**
     * 인증처리를 재 요청한다
     */
    public void reqAuthReNew() {
        // The login is retried through RetryWithDelay(3, 100); when the subscription ends, after
        // success, error or cancellation, the hook clears is_req_user_login, starts the phone-book
        // insert and hides the dialog.
        ShowLoadingMessage();
        Prefs.getInstance().putBoolean("is_req_user_login", true);
        compositeSubscription.add(Global.getRequestApiServer().reqLogin(Global.getReqLoginInfo())
                .retryWhen(new RetryWithDelay(3, 100))
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        Prefs.getInstance().putBoolean("is_req_user_login", false);
                        Global.startPhoneBookInsert();
                        DismissLoadingMessage();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AuthCheck>() {
                               @Override
                               public void call(AuthCheck authCheck) {
                                   if (authCheck.success && authCheck.data != null) {
                                       Global.setRegistMember(true);
                                       Global.setID(authCheck.data.id);
                                       Global.setChannelID(authCheck.data.channel_key);
                                   } else {
                                       // An unsuccessful response clears the stored ID; a thrown
                                       // error only resets Global.verifyReqCnt to 0.
                                       Global.setID("");
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   Global.verifyReqCnt = 0;
                               }
                           }
                ));
    }

    /**
     * create waiting message dialog.
     */
    private void ShowLoadingMessage() {
        // A second call while the dialog is up does nothing.
        if (this.loadingDialog == null) {
            this.loadingDialog = new WeakReference<>(
                    ProgressDialog.show(settingActivity, "",
                            getResources().getString(R.string.please_wait_contact_sync), true));
        }
    }

    /**
     * remove waiting message dialog.
     */
    private void DismissLoadingMessage() {
        if (this.loadingDialog != null) {
            // The reference is nulled after dismissal so the next ShowLoadingMessage can create a
            // new dialog.
            this.loadingDialog.get().dismiss();
            this.loadingDialog = null;
        }
    }
}
