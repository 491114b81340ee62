package com.lanvinex.privacycall.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.call.CallStateChageListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.listener.SecureResultListener;
import com.lanvinex.privacycall.listener.WhisperSlideListener;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.ui.widget.view.autofitTextView.AutofitTextView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.CallRejectMessageView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.WhisperView;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.phone.PhoneUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 잠금방식 화면은 하기조건을 충족해야함
 * 1. incomingCallDeclienCalling() : 수신거부
 * 2. incomingCallonSecureResult(결과 boolean, userSelection 값)
 * 3. incomingCallWhisperSlideEvent() : 위스퍼 슬라이드 성공
 */
public abstract class BaseCallScreen {

    private static final String TAG = BaseCallScreen.class.getSimpleName();
    protected static final int SCREEN_INIT_DELAY_TIME = 200;
    private static final int INVALID_POINTER_ID = -1;

    protected Context mContext;
    protected int mLayoutType;
    protected int[] mPassword;
    private View view;
    private View wrongEffectView;
    private TextView mTVCallerNumber;
    private AutofitTextView mTVCallerName;
    protected TextView wrong_exp;
    private View whisperStub;
    private WhisperView layer_whisper;
    private CallRejectMessageView rejectView;
    private View rejectViewBg;
    private int mWrongTryCount;
    private Animation mAnimWrongEffectAlpha;
    private String mPhoneNumber;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mActivePointerId = INVALID_POINTER_ID;
    private CompositeSubscription compositeSubscription;
    private PublishRelay<Integer> publiseRelay;
    private SimpleDraweeView simpleDraweeView;

    private ArrayList<String> wrongPasswords = new ArrayList<>();

    public abstract void initialize();
    public abstract void removeCallView();

    public BaseCallScreen(Context context, int layoutType, String phoneNumber) {
        mContext = context;
        mPhoneNumber = phoneNumber;
        mLayoutType = layoutType;
        mWrongTryCount = 0;

        // These shared flags are reset for every new call screen, so results from a previous call
        // do not carry over.
        Global.isMissedCallByWhisper = false;
        Global.isSecureSuccess = false;

        // The layout is inflated without a parent. Types other than 0, 4, 6, 8, 9 and 10 get
        // resource id 0.
        view = View.inflate(mContext, getLayoutResourceID(layoutType), null);
    }

    /**
     * Creates the subscription container and the relay. This must run before any failed secure
     * result, since onSecureResultFail adds to both.
     */
    public void initDefalutView() {
        setBackgroundView();

        initData();

        mTVCallerNumber = (TextView) view.findViewById(R.id.tv_number);
        mTVCallerName = (AutofitTextView) view.findViewById(R.id.tv_caller);

        String callerNumber;
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            callerNumber = PhoneNumUtils.getCallingNumber(mPhoneNumber);
        } else {
            callerNumber = mContext.getResources().getString(R.string.unknown_number);
        }

        String callerName = PhoneNumUtils.getCallingName(mPhoneNumber);

        mTVCallerName.setVisibility(View.VISIBLE);
        mTVCallerNumber.setVisibility(View.VISIBLE);
        mTVCallerName.setText(callerName);
        mTVCallerNumber.setText(callerNumber);

        //핀코드 화면에 내비게이션 바가 있으면 상단 여백을 줄임
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mTVCallerName.getLayoutParams();
        if(param == null) {
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Pincode layouts 9 and 10 get a 20 dp top margin when a navigation bar exists, otherwise
        // 50 dp.
        if((mLayoutType == Constants.SECURE_TYPE_PINCODE_2_DIGIT || mLayoutType == Constants.SECURE_TYPE_PINCODE_4_DIGIT)
                && Utils.isNavigationBarAvailable()) {
            param.topMargin = Utils.dpToPx(20);
        } else {
            param.topMargin = Utils.dpToPx(50);
        }

        mTVCallerName.setLayoutParams(param);

        if(!Global.isCallScreenLiteMode()) {
            setWrongEffectView();
        }

        compositeSubscription = new CompositeSubscription();
        publiseRelay = PublishRelay.create();

        // distinctUntilChanged drops a visibility equal to the previous one, so two failures less
        // than a second apart emit VISIBLE only once. observeOn moves the delayed GONE, which
        // arrives off the main thread, back onto it before touching the view.
        compositeSubscription.add(publiseRelay
                .distinctUntilChanged()
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer visibility) {
                        wrong_exp.setVisibility(visibility);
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

    /**
     * The whisper layer is inflated only when whisper is on and lite mode is off. A ViewStub can
     * be inflated only once.
     */
    public void initWhisperView() {
        if (!Global.isWhisperOn() || Global.isCallScreenLiteMode()) {
            return;
        }
        ViewStub stub = (ViewStub) view.findViewById(R.id.l_whisper_view);
        whisperStub = stub.inflate();
        layer_whisper = (WhisperView) whisperStub.findViewById(R.id.i_whisper_view);
        layer_whisper.setVisibility(View.VISIBLE);
        layer_whisper.setWhisperTutorial(false);
        layer_whisper.setWhisperListener(whisperListener);
    }

    public void initData() {
        mPassword = Global.getSecurePassword();
        Global.setUnLockTryCount(0);
    }

    private void setBackgroundView() {
        setCallSreenBg(getBackgroundThemeUri(Global.getCurResThemeID()));
    }

    private Uri getBackgroundThemeUri(String strResThemeId) {
        Uri uri = null;

        // "http" in the id means a remote URL. A non-numeric id is a local file path. A numeric id
        // is a drawable resource, except default_skin. An empty id or the default skin yields
        // null, so no image is loaded.
        if (!TextUtils.isEmpty(strResThemeId)) {
            // server resource
            if (strResThemeId.contains("http")) {
                uri = Uri.parse(strResThemeId);
            } else if (!Utils.isNumber(strResThemeId)) {
                uri = new Uri.Builder().scheme("file").path(strResThemeId).build();
            } else if (Utils.isNumber(strResThemeId)
                    && (R.drawable.default_skin != Integer.parseInt(strResThemeId))) {
                uri = new Uri.Builder().scheme("res").path(strResThemeId).build();
            }
        }
        return uri;
    }

    private void setCallSreenBg(Uri uri) {
        if(uri != null) {
            simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.call_screen_bg);

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setRequestPriority(Priority.HIGH)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                    .build();

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(false)
                    .setOldController(simpleDraweeView.getController());

            DraweeController draweeController = controller.setImageRequest(request).build();
            simpleDraweeView.setController(draweeController);
        }
    }

    /**
     * Unsubscribing cancels pending timers, so a delayed disconnect or failure check does not fire
     * after release.
     */
    public void releaseMemory() {
        if(layer_whisper != null) {
            layer_whisper.releaseResourse();
        }

        if(rejectView != null) {
            rejectView.releaseResourse();
            rejectView = null;
        }

        if(wrongEffectView != null) {
            wrongEffectView.clearAnimation();
        }

        if(view != null) {
            ViewUnbindHelper.unbindReferences(view);
        }

        if(compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

        if(mAnimWrongEffectAlpha != null) {
            mAnimWrongEffectAlpha.cancel();
            mAnimWrongEffectAlpha = null;
        }

        // Clears the flag so the next call can schedule its own disconnect check.
        Prefs.getInstance().putBoolean("send_disconnect_call_state", false);
    }

    public View getCallScreenView() {
        return view;
    }

    /*******************************************************************
     * 틀렸을 경우 처리
     *********************************************************************/

    private boolean wrongCertification() {
        boolean isWrongSecureResult = false;
        mWrongTryCount++;
        // Once the tries reach the waiting count, this returns true and the counter restarts at 0.
        // With a waiting count of 3, the third wrong entry returns true and the stored try count
        // goes back to 0.
        if (Global.getWaitingCount() <= mWrongTryCount) {
            isWrongSecureResult = true;
            mWrongTryCount = 0;

            if (!Global.isCallScreenLiteMode()) {
                startWrongAnimation();
            }
        }

        // Written after the reset, so the shared try count reads 0 right after the limit is
        // reached.
        Global.setUnLockTryCount(mWrongTryCount);
        return isWrongSecureResult;
    }

    private void addWrongPasswords(String stringPasswords) {
        if (!TextUtils.isEmpty(stringPasswords)) {
            wrongPasswords.add(stringPasswords);
        }
    }

    private boolean isNeedTwoPasscodeLockType() {
        return (mLayoutType == Constants.SECURE_TYPE_BUTTON ||
                mLayoutType == Constants.SECURE_TYPE_CALL_BUTTON
        );
    }

    private int getPointerIndex(MotionEvent ev, int id) {
        int action = ev.getAction();
        // Reads the pointer index bits of the action. ACTION_MOVE carries none, so a move always
        // yields index 0.
        int activePointerIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK)
                >> MotionEvent.ACTION_POINTER_ID_SHIFT;

        if (activePointerIndex == INVALID_POINTER_ID) {
            mActivePointerId = INVALID_POINTER_ID;
        }
        return activePointerIndex;
    }

    private void addRejectMessageView() {
        // The dim background and the message view are created once and reused. The background is
        // added first, so it sits behind the messages. The root view must be a ViewGroup for these
        // casts to work.
        if (rejectViewBg == null) {
            rejectViewBg = new View(mContext);
            // ARGB colour: black with alpha 0x25, a light dim over the call screen.
            rejectViewBg.setBackgroundColor(0x25000000);
            RelativeLayout.LayoutParams paramBG = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rejectViewBg.setLayoutParams(paramBG);
            ((ViewGroup) view).addView(rejectViewBg, paramBG);
        }
        rejectViewBg.setVisibility(View.VISIBLE);

        if (rejectView == null) {
            rejectView = new CallRejectMessageView(mContext);
            rejectView.setRejectMessageViewInfo(mPhoneNumber, callRejectMessageClickListener);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rejectView.setLayoutParams(param);
            ((ViewGroup) view).addView(rejectView, param);
        }
        rejectView.setVisibility(View.VISIBLE);
    }

    protected SecureResultListener secureListener = new SecureResultListener() {
        @Override
        public void declineCalling() {
            // In lite mode a decline only clears the success flag and takes no call action.
            Global.isSecureSuccess = false;
            if (!Global.isCallScreenLiteMode()) {
                Global.setPermissionEnable();
                incomingCallDeclienCalling();
            }
        }

        @Override
        public void onSecureResult(boolean isResult, int userSelection_1, int userSelection_2) {
            Global.setPermissionEnable();
            incomingCallonSecureResult(isResult, userSelection_1, userSelection_2);
        }
    };

    protected View.OnClickListener rejectMessageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Global.setPermissionEnable();
            incomingCallRejectMessageClick(v);
        }
    };

    private WhisperSlideListener whisperListener = new WhisperSlideListener() {
        @Override
        public void onSlideResult(boolean result) {
            Global.setPermissionEnable();
            if (result) {
                incomingCallWhisperSlideEvent();
            }
        }
    };

    private View.OnClickListener callRejectMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null view ends the call and removes the screen. Any other view only hides the
            // message overlay and its dim background.
            if (v == null) {
                disconnectCall();
                removeCallView();
            } else {
                if (rejectView != null) {
                    rejectView.setVisibility(View.GONE);
                }
                if (rejectViewBg != null) {
                    rejectViewBg.setVisibility(View.GONE);
                }
            }
        }
    };

    protected View.OnTouchListener rejectMessgeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;

            switch (actionCode) {
                case MotionEvent.ACTION_DOWN:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        // On ACTION_DOWN the pointer bits are 0, so the tracked id becomes 0.
                        mActivePointerId = event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK;
                    }
                    try {
                        mLastMotionX = MotionEventCompat.getX(event, mActivePointerId);
                    } catch (Exception e) {
                    }

                    try {
                        mLastMotionY = MotionEventCompat.getY(event, mActivePointerId);
                    } catch (Exception e) {
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mActivePointerId != INVALID_POINTER_ID) {
                        final int pointerIndex = getPointerIndex(event, mActivePointerId);
                        try {
                            final float x = MotionEventCompat.getX(event, pointerIndex);
                            final float xDiff = Math.abs(x - mLastMotionX);
                            final float y = MotionEventCompat.getY(event, pointerIndex);
                            final float yDiff = Math.abs(y - mLastMotionY);

                            // A drag of more than 100 px on either axis from the down point
                            // triggers the action. A view tagged "REJECT_MESSAGES" opens the
                            // message overlay as receive type 3; any other view hangs up as type
                            // 2.
                            if (Math.abs(xDiff) > 100 || Math.abs(yDiff) > 100) {
                                if (v.getTag() != null && v.getTag().equals("REJECT_MESSAGES")) {
                                    addRejectMessageView();
                                    Global.setCallReceiveType(Constants.CALL_RECEIVE_TYPE_DECLINE_MESSAGE);
                                } else {
                                    LogUtils.v("DEBUG400", "incomingCallDeclienCalling");
                                    disconnectCall();
                                    Global.setCallReceiveType(Constants.CALL_RECEIVE_TYPE_DECLINE);
                                    removeCallView();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            // The touch is always consumed, so the view keeps receiving the MOVE events that
            // follow ACTION_DOWN.
            return true;
        }
    };

    /*******************************************************************
     * Animation wrong effect
     *********************************************************************/
    private void setWrongEffectView() {
        mAnimWrongEffectAlpha = AnimationUtils.loadAnimation(mContext, R.anim.call_wrong_effect);
        mAnimWrongEffectAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ViewStub stub = (ViewStub) view.findViewById(R.id.stub_wrong_effect);
        wrongEffectView = stub.inflate();
        // Hidden until a wrong-limit animation runs. The view stays null in lite mode, since this
        // method is skipped there.
        wrongEffectView.setVisibility(View.INVISIBLE);
    }

    private void startWrongAnimation() {
        if (wrongEffectView != null) {
            wrongEffectView.startAnimation(mAnimWrongEffectAlpha);
        }
    }

    private void startActivityWhisperPopup() {
        Intent intent = new Intent(PrivacyCall.getAppContext(), PopupChatActivity.class);
        intent.putExtra("partner_number", mPhoneNumber);
        intent.putExtra("param_whisper_nedd_invite_whisper", true);
        intent.putExtra("param_whisper_is_sms_message", false);
        intent.putExtra("param_whisper_sms_message", "");
        // NEW_TASK is needed because the activity is started from the application context rather
        // than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PrivacyCall.getAppContext().startActivity(intent);
    }

    private int getLayoutResourceID(int layoutType) {
        int resourceId = 0;

        switch (layoutType) {
            case Constants.SECURE_TYPE_NONE:
                resourceId = R.layout.layout_call_default_view;
                break;
            case Constants.SECURE_TYPE_PATTERN:
                if (Global.isCallScreenLiteMode()) {
                    resourceId = R.layout.layout_light_pattern_view;
                } else {
                    resourceId = R.layout.layout_pattern_view;
                }
                break;
            case Constants.SECURE_TYPE_BUTTON:
                resourceId = R.layout.layout_button_view;
                break;
            case Constants.SECURE_TYPE_CALL_BUTTON:
                resourceId = R.layout.layout_callbutton_view;
                break;
            case Constants.SECURE_TYPE_PINCODE_2_DIGIT:
                if (Global.isCallScreenLiteMode() && layoutType == Constants.SECURE_TYPE_PINCODE_4_DIGIT) {
                    resourceId = R.layout.layout_light_pincode_veiw;
                } else {
                    resourceId = R.layout.layout_pincode_view;
                }
                break;
            case Constants.SECURE_TYPE_PINCODE_4_DIGIT:
                if (Global.isCallScreenLiteMode() && layoutType == Constants.SECURE_TYPE_PINCODE_4_DIGIT) {
                    resourceId = R.layout.layout_light_pincode_veiw;
                } else {
                    resourceId = R.layout.layout_pincode_view;
                }
                break;
        }
        return resourceId;
    }

    //수신거부
    private void incomingCallDeclienCalling() {

        // Lite mode does not hang up here; it reports off-hook through the call state listener
        // instead.
        if (!Global.isCallScreenLiteMode()) {
            Global.setCallReceiveType(Constants.CALL_RECEIVE_TYPE_DECLINE);
            disconnectCall();
            removeCallView();
        } else {
            CallStateChageListener.getInstance().offHook();
        }
    }

    private void incomingCallonSecureResult(boolean result, int userSelection_1, int userSelection_2) {
        Global.isSecureSuccess = result;

        // On success the call is answered, the screen removed, and the receive type set to 100.
        // Lite mode only reports off-hook.
        if (result) {
            if (!Global.isCallScreenLiteMode()) {
                acceptCall();
                removeCallView();
                Global.setCallReceiveType(Constants.CALL_RECEIVE_TYPE_CALL_SUCCESS);
            } else {
                CallStateChageListener.getInstance().offHook();
            }
        } else {
            onSecureResultFail(userSelection_1, userSelection_2);
        }
    }

    private void onSecureResultFail(int userSelection_1, int userSelection_2) {
        // A failure is counted only when the first selection is set, and also the second one for
        // layouts 6 and 8. For example, layout 6 with (3,-1) is ignored, while layout 4 with
        // (3,-1) is recorded as "(3,-1)".
        if (userSelection_1 != -1 && (userSelection_2 != -1 || !isNeedTwoPasscodeLockType())) {

            addWrongPasswords(String.format(Locale.ENGLISH, "(%d,%d)", userSelection_1, userSelection_2));

            // Publishes View.VISIBLE right away and View.GONE one second later into the relay,
            // so the wrong-entry text shows for about a second per counted failure.
            compositeSubscription.add(
                    Observable.just(View.VISIBLE)
                            .concatWith(Observable.just(View.GONE).delay(1L, TimeUnit.SECONDS))
                            .subscribe(publiseRelay)
            );

            boolean isWrongCount = wrongCertification();
            if (isWrongCount) {
                if (!Global.isCallScreenLiteMode()) {
                    // The call is disconnected 800 ms after the limit is reached, on the main
                    // thread. Lite mode never disconnects here.
                    compositeSubscription.add(
                            Observable.timer(800, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            Global.setCallReceiveType(Constants.CALL_RECEIVE_TYPE_FAIL_TO_LOCK);
                                            disconnectCall();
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
            }
        }
    }

    private void incomingCallRejectMessageClick(View v) {
        // Only a decline hangs up and removes the screen. The reject message overlay opens over the
        // ringing call, which a sent message then ends.
        if (v.getId() == R.id.reject_layout) {
            addRejectMessageView();
            Global.setCallReceiveType(Constants.CALL_RECEIVE_TYPE_DECLINE_MESSAGE);
        } else {
            disconnectCall();
            Global.setCallReceiveType(Constants.CALL_RECEIVE_TYPE_DECLINE);
            removeCallView();
        }
    }

    private void incomingCallWhisperSlideEvent() {
        // The missed-by-whisper flag is set before disconnecting. The chat popup starts only after
        // the call view is removed.
        Global.isMissedCallByWhisper = true;
        Global.setCallReceiveType(Constants.CALL_RECEIVE_TYPE_WHISPER);
        disconnectCall();

        removeCallView();
        startActivityWhisperPopup();
    }

    private void sendStaticsDisconnectedFailed() {
        // The pref flag is set when the timer is subscribed, so repeated disconnects schedule only
        // one ringing check. releaseMemory clears the flag for the next call.
        boolean isSendCallState = Prefs.getInstance().getBoolean("send_disconnect_call_state", false);
        if (!isSendCallState) {

            compositeSubscription.add(
                    Observable.timer(1000L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    Prefs.getInstance().putBoolean("send_disconnect_call_state", true);
                                }
                            })
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    // If the phone is still ringing one second after the
                                    // disconnect request, it is reported as failure type 2. It is
                                    // also flagged as a call failure for pattern or pincode
                                    // screens.
                                    if (getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                                        StatisticsUtils.sendIncommingCallFailedType(2);
                                        if (Global.isPatternOrPincode()) {
                                            Global.isCallFailure = true;
                                            Global.callFailureType = 2;
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            })
            );
        }
    }

    private void sendStaticsAcceptCallFailed() {
        // Two seconds after answering, a call that is still ringing is reported as failure type 1.
        // The result is moved to the main thread before offHook runs.
        compositeSubscription.add(
                Observable.timer(2000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
                                boolean isFail = false;
                                if (getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                                    StatisticsUtils.sendIncommingCallFailedType(1);

                                    isFail = Global.isPatternOrPincode();
                                }
                                return isFail;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    Global.isCallFailure = true;
                                    Global.callFailureType = 1;

                                    CallStateChageListener.getInstance().offHook();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        })
        );
    }

    private int getCallState() {
        TelephonyManager tm = (TelephonyManager) PrivacyCall.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getCallState();
    }

    private void disconnectCall() {
        // In develop mode with a pattern or pincode screen, numbers in the "call_test" set are not
        // hung up. The statistics check below still runs.
        if (Global.isDevelopMode() && Global.isPatternOrPincode()) {
            boolean isDevPhoneNumber = getDevPhoneNumber(mPhoneNumber);
            if (!isDevPhoneNumber) {
                //테스트 번호가 아니면 통화 종료
                PhoneUtils.getInstance().disconnectCall();
            }
        } else {
            PhoneUtils.getInstance().disconnectCall();
        }

        sendStaticsDisconnectedFailed();
    }

    private void acceptCall() {
        if (Global.isDevelopMode() && Global.isPatternOrPincode()) {
            boolean isDevPhoneNumber = getDevPhoneNumber(mPhoneNumber);
            if (!isDevPhoneNumber) {
                //테스트 번호가 아니면 전화 수신
                PhoneUtils.getInstance().answerRingCall();
            }
        } else {
            PhoneUtils.getInstance().answerRingCall();
        }
        sendStaticsAcceptCallFailed();
    }

    private boolean getDevPhoneNumber(String stringPhoneNumber) {
        boolean isDevPhoneNumber = false;

        Set<String> stringSet = Prefs.getInstance().getStringSet("call_test");
        for (String tempNumber : stringSet) {

            // Numbers are matched with PhoneNumberUtils.compare, so differently formatted forms of
            // the same number count as a match.
            if (PhoneNumberUtils.compare(mContext, stringPhoneNumber, tempNumber)) {
                isDevPhoneNumber = true;
                break;
            }
        }

        return isDevPhoneNumber;
    }

}
