/*
 * Four-digit PIN pad overlay with two jobs: it either checks an entry against a stored password
 * (lock mode) or has the user type a new password twice to set it (setting mode). Callers run
 * initialize with a mode, the stored password and a listener. Typing into the hidden EditText
 * reaches onTextChanged, which redraws the four digit slots and then, depending on the mode,
 * judges the entry or moves the two-step setup forward. Results go to the listener and the
 * statistics helper, and a new password also goes to Global. Delayed UI steps run on RxJava timers
 * held in two CompositeSubscriptions, which are unsubscribed on detach.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Lock PrivacyCall
 */
@SuppressWarnings("ConstantConditions")
public class LockWhisperView extends RelativeLayout implements TextWatcher {

    /**
     * wrongPassword starts the final animation only when the failure count reaches this value plus
     * one.
     */
    private static final int LIMIT_INPUT_WRONG_PASSWORD = 10;         // 암호 입력 오류 10회 허용

    public static final int LOCK_MODE_SETTING_IN_FRAGMENT = 0;             // 설정 프레그먼트에서 Lock 호출
    public static final int LOCK_MODE_SETTING_IN_POPUPCHAT = 1;            // 팝업 채팅창에서 Lock 호출 - 설정
    public static final int LOCK_MODE_IN_POPUPCHAT = 2;                    // 팝업 채팅창에서 Lock 호출 - 암호 입력

    /**
     * Loaded by initLayout only in lock mode, so it stays null until a lock-mode layout; detach
     * cancels it only if it was loaded.
     */
    private Animation mAnimWrongEffectAlpha;
    /**
     * True for both setting modes; it decides whether an entry is checked or fed into the two-step
     * setup, and how back and detach behave.
     */
    private boolean isSettingMode = false;
    private boolean isFragmentSetting = false;              // 설정 프레그먼트에서 Lock 호출시 설정창 안보이게 하기 위함
    private int nFailedCount = 0;                       // 암호 입력 실패 횟수
    /**
     * Stored password given to initialize; lock mode compares each complete four-character entry
     * with it.
     */
    private String strPassword = "";
    /**
     * First entry during setup. Empty means the first step is still pending; non-empty means the
     * next four-digit entry is the confirmation.
     */
    private String strInputPassword = "";

    private CompositeSubscription compositeSubscription;
    /**
     * Kept apart so onSizeChanged can clear its own pending timer without cancelling the keyboard
     * and wrong-entry timers.
     */
    private CompositeSubscription keyboardBtnSubscription;

    private OnLockWhisperListener lockListener;
    private LayoutInflater inflater;
    private Context context;
    private Unbinder unbinder;
    private View mainView;

    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.select_1)
    TextView select_1;
    @BindView(R.id.select_2)
    TextView select_2;
    @BindView(R.id.select_3)
    TextView select_3;
    @BindView(R.id.select_4)
    TextView select_4;
    @BindView(R.id.input_password)
    EditText input_password;
    @BindView(R.id.txt_comments)
    TextView txt_comments;
    @BindView(R.id.btn_close)
    Button btn_close;
    @BindView(R.id.btn_keyboard)
    ImageButton btn_keyboard;
    @BindView(R.id.layer_setting)
    LinearLayout layer_setting;
    @BindView(R.id.wrong_bg)
    View wrong_bg;

    public LockWhisperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LockWhisperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both constructors pass through here, so every bound field is set before initialize can be
     * called.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.view_whisper_pincode, this, true);
        unbinder = ButterKnife.bind(this, mainView);

        compositeSubscription = new CompositeSubscription();
        keyboardBtnSubscription = new CompositeSubscription();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow clears the bindings and nulls unbinder, so re-attaching the same
        // instance binds the fields again.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        hideKeyboard();
        super.onDetachedFromWindow();

        // A lock-mode pad still visible at detach was left without a correct entry, so it is
        // reported as a failure with the current count.
        if (!isSettingMode && getVisibility() == View.VISIBLE) {
            StatisticsUtils.sendProcessIncomingCallChatting(false, nFailedCount);
        }

        if (compositeSubscription != null) compositeSubscription.unsubscribe();
        if (keyboardBtnSubscription != null) keyboardBtnSubscription.unsubscribe();
        if (mAnimWrongEffectAlpha != null) mAnimWrongEffectAlpha.cancel();
    }

    /**
     * Requests the keyboard, records the stored password and maps the mode to the two flags; any
     * value other than 0 or 1 means lock mode.
     */
    public void initialize(int nSettingMode, String strPassword, OnLockWhisperListener l) {
        showKeyboard();
        this.strPassword = strPassword;
        if (nSettingMode == LOCK_MODE_SETTING_IN_FRAGMENT) {
            isFragmentSetting = true;
            isSettingMode = true;
        } else if (nSettingMode == LOCK_MODE_SETTING_IN_POPUPCHAT) {
            isSettingMode = true;
            isFragmentSetting = false;
        } else {
            isSettingMode = false;
            isFragmentSetting = false;
        }

        // Lock mode needs a stored password of exactly four characters. Otherwise the pad hides
        // before the listener is stored or the input is reset.
        if (!isSettingMode && (TextUtils.isEmpty(strPassword) || strPassword.length() != 4)) {
            visibilityGoneLockWhisperView();
            return;
        }

        // initData runs before initLayout so the watcher is attached and the field is empty before
        // the pad becomes visible.
        lockListener = l;
        initData();
        initLayout();
    }

    public void initLayout() {
        wrong_bg.setVisibility(View.GONE);
        view_bg.setVisibility(View.VISIBLE);
        layer_setting.setVisibility(View.GONE);

        if (isSettingMode) {
            // From the settings fragment the options layer stays hidden; from popup chat it is
            // shown.
            if (!isFragmentSetting) {
                layer_setting.setVisibility(View.VISIBLE);
            }

            updateSettingModeText();
        } else {
            txt_comments.setText(R.string.enter_your_password);

            // 암호 오입력시 배경 에니메이션 초기화
            wrong_bg.setVisibility(INVISIBLE);
            // The animation is reloaded on each lock-mode layout. When it ends, the keyboard hides
            // and the listener receives a failure with the final count.
            mAnimWrongEffectAlpha = AnimationUtils.loadAnimation(context, R.anim.call_wrong_effect);
            mAnimWrongEffectAlpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideKeyboard();
                    lockListener.onLockWhisperListener(false, nFailedCount);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        SpannableString spanText = new SpannableString(context.getResources().getString(R.string.Cancel));
        spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
        btn_close.setText(spanText);

        setVisibility(View.VISIBLE);
    }

    public void initData() {
        nFailedCount = 0;
        // Removing the watcher before adding it keeps exactly one registration when initialize
        // runs more than once.
        input_password.removeTextChangedListener(this);
        input_password.addTextChangedListener(this);
        // Clearing the field fires onTextChanged with an empty string. That blanks the slots, and
        // in lock mode an empty entry is judged neither valid nor invalid.
        input_password.setText("");
        strInputPassword = "";
    }

    public boolean getIsSettingMode() {
        return isSettingMode;
    }

    public boolean onBackPressed() {
        // Returns true when the pad is already hidden. Otherwise setting mode just hides the pad,
        // lock mode reports cancel, and false is returned.
        if (getVisibility() == GONE) return true;

        if (getIsSettingMode()) {
            visibilityGoneLockWhisperView();
        } else if (!isSettingMode) {
            lockListener.onCance();
        }

        return false;
    }

    // 암호 입력 상태에 따른 Point 갱신
    private void updatePasswordPoints(String s) {
        // Each slot shows the digit when it is the last one typed, a star for an earlier digit,
        // and nothing beyond; for example "127" gives *, *, 7 and an empty fourth slot.
        int nLength = s.length();
        char second;
        TextView[] arr_select = {select_1, select_2, select_3, select_4};

        for (int i = 0; i < 4; i++) {
            // Each pass restores the normal background, undoing the error background that
            // wrongPassword sets.
            arr_select[i].setBackgroundResource(R.drawable.whisper_numbgw);

            if (nLength - 1 == i) {
                second = s.charAt(i);
                arr_select[i].setText(String.valueOf(second));
            } else {
                if ((nLength - 1) > i) {
                    arr_select[i].setText("*");
                } else {
                    arr_select[i].setText("");
                }
            }
        }

        if (isSettingMode) {
            if (nLength == 4) {
                updateSettingModeText();
            }
        } else {
            int nState = isValidPassword(s);

            switch (nState) {
                case VALID_PASSWORD:
                    completeValidPassword();
                    break;
                // The count rises after wrongPassword has scheduled its 300 ms timer, so the timer
                // reads the new value; the eleventh wrong entry makes it 11 and triggers the final
                // animation.
                case INVALID_PASSWORD:
                    completeInValidPassword();
                    nFailedCount++;
                    break;
                case NUNKNWON_PASSWORD:
                default:
                    break;
            }
        }
    }

    private static final int NUNKNWON_PASSWORD = 0;
    private static final int VALID_PASSWORD = 1;
    private static final int INVALID_PASSWORD = 2;

    /**
     * Only a four-character entry is decided; a shorter one is unknown, so nothing happens before
     * the fourth digit.
     */
    private int isValidPassword(String strPW) {
        int nReturn = NUNKNWON_PASSWORD;

        if (strPW.length() == 4) {
            if (strPassword.equals(strPW)) {
                nReturn = VALID_PASSWORD;
            } else {
                nReturn = INVALID_PASSWORD;
            }
        } else {
            nReturn = NUNKNWON_PASSWORD;
        }

        return nReturn;
    }

    private void completeValidPassword() {
        StatisticsUtils.sendProcessIncomingCallChatting(true, nFailedCount);

        // Listener
        if (lockListener != null) {
            lockListener.onLockWhisperListener(true, nFailedCount);
        }

        setVisibility(View.GONE);
    }

    private void completeInValidPassword() {
        wrongPassword();
    }

    /**
     * Used by lock-mode failures and by setup mismatches. It marks all four slots with the error
     * background, then after 300 ms either runs the final animation or clears the entry for
     * another try.
     */
    private void wrongPassword() {
        // 입력 포인트를 오류 배경으로 표시
        TextView[] arr_select = {select_1, select_2, select_3, select_4};
        for (int i = 0; i < 4; i++) {
            arr_select[i].setBackgroundResource(R.drawable.whisper_numbg2);
        }

        // observeOn moves the callback to the main thread, since the RxJava timer emits on a
        // background scheduler.
        compositeSubscription.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (nFailedCount == (LIMIT_INPUT_WRONG_PASSWORD + 1)) {
                            startWrongAnimation();

                            StatisticsUtils.sendProcessIncomingCallChatting(false, LIMIT_INPUT_WRONG_PASSWORD);
                        } else {
                            input_password.setText("");
                            updatePasswordPoints("");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                }));
    }

    // 비밀번호 설정단계
    private void updateSettingModeText() {
        // When called from initLayout the field is empty, so only the new-password prompt appears
        // and nothing is stored.
        String strInput = input_password.getText().toString();
        if (TextUtils.isEmpty(strInputPassword)) {
            // 비밀번호 새로 입력
            txt_comments.setText(R.string.password_lbl_setting_sec_subtitle);

            // 새 비밀번호 입력시
            if (!TextUtils.isEmpty(strInput)) {
                strInputPassword = strInput;
            } else {
                // Comments 상태 업데이트
                txt_comments.setText(R.string.enter_your_new_password);
            }

            // Clearing the field re-enters updatePasswordPoints with an empty string, which does
            // not come back here because setup acts only at four digits.
            input_password.setText("");
        } else {
            // On a match the pad hides, Global stores the password, and the statistics event gets
            // true only when opened from popup chat. On a mismatch strInputPassword is kept, so
            // the retry is compared with the same first entry.
            if (strInputPassword.equals(strInput)) {
                ToastHelper.makeTextTop(context, R.string.complete_lock_setting).show();

                // Listener
                lockListener.onLockWhisperListener(true, nFailedCount);
                setVisibility(View.GONE);

                // 비밀번호 설정
                Global.setLockWhisperPassword(strInputPassword);

                // 잠금설정 이벤트 (설정)
                StatisticsUtils.sendSetIncomingCallChatting(isFragmentSetting ? false : true);
            } else {
                // 비밀번호 불일치
                wrongPassword();
            }
        }
    }

    private void showKeyboard() {
        // Focus is taken at once; the soft keyboard is shown 100 ms later on the main thread.
        input_password.setFocusable(true);
        input_password.requestFocus();

        compositeSubscription.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Utils.showSoftKeyboard(input_password);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                }));
    }

    public void hideKeyboard() {
        // After 100 ms the keyboard is hidden and focus moves to the comment text; the null check
        // covers bindings cleared by unbind in the meantime.
        compositeSubscription.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Hide Keyboard
                        Utils.hideSoftKeyboard(input_password);

                        if (txt_comments != null) {
                            txt_comments.setFocusable(true);
                            txt_comments.requestFocus();
                        }
                    }
                }));
    }

    public void visibilityGoneLockWhisperView() {
        setVisibility(View.GONE);
        this.hideKeyboard();    // 암화 입력화면 나갈 때 키보드 닫기
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit, including a setText call in code, passes the whole current text on to be
        // redrawn and judged.
        updatePasswordPoints(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * b is true for a correct or newly set password and false after the failure animation; onCance
     * comes from the close button and from back in lock mode.
     */
    public interface OnLockWhisperListener {
        public void onLockWhisperListener(boolean b, int nFailedCount);

        public void onCance();
    }

    @OnClick(R.id.btn_close)
    public void onClickBtnClose() {
        lockListener.onCance();
    }

    @OnClick(R.id.btn_keyboard)
    public void onClickBtnKeyboard() {
        showKeyboard();
    }

    // 키보드가 열렸을 때는 키보드 버튼을 감추기 위해
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // The button hides at once and any pending check is cleared, so only the last size change
        // in a burst decides. After 300 ms the button reappears only if the height did not shrink;
        // for example 1800 to 1100 keeps it hidden.
        btn_keyboard.setVisibility(GONE);

        keyboardBtnSubscription.clear();
        keyboardBtnSubscription.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        btn_keyboard.setVisibility(h < oldh ? GONE : VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                }));
    }

    // 암호 오입력 애니메이션
    public void startWrongAnimation() {
        // wrong_bg is nulled by unbind, so a call after detach does nothing.
        if (wrong_bg != null) {
            wrong_bg.startAnimation(mAnimWrongEffectAlpha);
        }
    }
}
