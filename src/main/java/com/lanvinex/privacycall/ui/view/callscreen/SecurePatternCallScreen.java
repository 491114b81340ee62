/*
 * Builds a call screen unlocked by drawing a pattern: initLayout inflates a PatternView from a
 * ViewStub, adds a quick-reject panel and registers three callbacks, and initialize then stores
 * the first password value as the expected pattern. Each detected pattern is compared with it and
 * reported to secureListener; a wrong one is shown in the Wrong mode and, after 800 ms on the main
 * thread, cleared unless the user has started or cleared a pattern meanwhile. The mIsTouchInput
 * flag, shared by the three callbacks, carries that condition.
 */
package com.lanvinex.privacycall.ui.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.ui.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.ui.view.callscreen.component.RejectMessage;
import com.lanvinex.privacycall.ui.view.callscreen.view.FakeCallInfoView;
import com.lanvinex.privacycall.ui.view.callscreen.view.PreviewView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 패턴보안 콜 스크린
 */
public class SecurePatternCallScreen extends BaseCallScreen {

    private final static String TAG = SecurePatternCallScreen.class.getSimpleName();

    private PatternView mPatternView;
    private PreviewView pView;
    private FakeCallInfoView fView;
    private RejectMessage rejectMessage;
    /**
     * Expected pattern as an integer, compared with PatternView.getPatternInteger on each
     * detection.
     */
    private int mSecurePassword;
    /**
     * True only between a wrong pattern and the next start or clear callback; the delayed clear
     * runs only while it stays true.
     */
    private boolean mIsTouchInput = false;

    public SecurePatternCallScreen(Context context, String szPhoneNumber, int layout, int secureType) {

        super(context, layout, secureType, szPhoneNumber);
    }

    @Override
    public void initialize() {

        initDefalutView();

        if ( getCallScreenView() == null )
            return;


        initLayout();

        // Assigned after initLayout registers the listeners; the detection callback compares
        // against it, so it must hold the stored value before input is checked.
        mSecurePassword = mPassword[0];

        if ( mFakeCallType != 0 && getCallScreenView() instanceof RelativeLayout ) {

            RelativeLayout parentLayout = (RelativeLayout) getCallScreenView();

            if ( mFakeCallType == 3) {
                pView = new PreviewView(PrivacyCall.getAppContext(), previewClickListener);
                addDefaultDeviceView ( parentLayout, pView.getView());
            }
            else {
                fView = new FakeCallInfoView(PrivacyCall.getAppContext(), mFakeCallType, closeClickListener);
                addDefaultDeviceView ( parentLayout, fView.getView());
            }
        }
    }

    @Override
    public void releaseMemory() {

        if ( rejectMessage != null ) {
            rejectMessage.releaseResourse();
            rejectMessage = null;
        }

        if ( pView != null )
            pView.releaseResourse();

        if ( fView != null )
            fView.releaseResourse();

        super.releaseMemory();
    }

    @Override
    public void removeCallView() {

        if ( mPatternView == null || rejectMessage == null )
            return;

        if ( getCallScreenView() != null && getCallScreenView() instanceof ViewGroup ) {

            ViewGroup viewGroup = (ViewGroup) getCallScreenView();

            viewGroup.removeView(mPatternView);
            viewGroup.removeView(rejectMessage.getView());
        }
    }

    /*
     * 패턴 보안에 필요한 전체적인 레이아웃을 초기화 하는 함수
     */
    private void initLayout() {

        // ViewStub.inflate works once, replacing the stub in its parent, so initLayout must not
        // run twice.
        ViewStub viewStub = (ViewStub) getCallScreenView().findViewById(R.id.stub_pattern_view);
        mPatternView = (PatternView) viewStub.inflate();

        // 빠른 거부 메세지 초기화
        rejectMessage = new RejectMessage ( getCallScreenView(),  rejectMessageListener, rejectMessgeTouchListener,
                ( ( mLayoutType == 0 || mLayoutType == 8 ) ? true : false ) );

        // Registering all three listeners keeps mIsTouchInput in step: detection sets it, start
        // and clear reset it.
        mPatternView.setOnPatternDetectedListener(mPatternDetectListener);
        mPatternView.setOnPatternClearedListener(mPatternClearListener);
        mPatternView.setOnPatternStartListener(mPatternStartListener);
    }

    /* ----------------------------------------------------------------------------------
     * 패턴 관련 리스너함수
     * ---------------------------------------------------------------------------------- */

    /**
     * 패턴을 클리어 할 때 호출되는 콜백 함수
     */
    private PatternView.OnPatternClearedListener mPatternClearListener = new PatternView.OnPatternClearedListener() {

        @Override
        public void onPatternCleared() {
            mIsTouchInput = false;
        }
    };

    /**
     * 패턴을 시작할 때 호출되는 콜백 함수
     */
    private PatternView.OnPatternStartListener mPatternStartListener = new PatternView.OnPatternStartListener() {

        @Override
        public void onPatternStart() {
            mIsTouchInput = false;
        }
    };

    /**
     * 패턴을 그릴 때 호출되는 콜백 함수
     */
    private PatternView.OnPatternDetectedListener mPatternDetectListener = new PatternView.OnPatternDetectedListener() {

        @Override
        public void onPatternDetected() {

            // For example, a drawn value of 1235 against a stored 1478 marks the pattern wrong and
            // then reports false with 1235.
            int curPattern = mPatternView.getPatternInteger();
            if ( curPattern != mSecurePassword ) {

                mIsTouchInput = true;
                mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);

                // The subscription is captured by the subscriber so it can unsubscribe itself once
                // the delayed completion has run.
                final CompositeSubscription subscription = new CompositeSubscription ( );
                // Observable.empty emits only completion, and delay holds that completion for 800
                // ms before it is delivered on the main thread, where the view may be touched.
                subscription.add ( Observable.empty().delay(800L, TimeUnit.MILLISECONDS).subscribeOn( Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // If the user started a new pattern or it was cleared during the wait, the
                        // flag is false and the new input is kept.
                        if ( mIsTouchInput ) {
                            mPatternView.clearPattern();
                        }

                        subscription.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                }) );
            }

            // 결과를 전송한다.
            if ( secureListener != null ) {
                // Reported for right and wrong patterns alike; the first argument is the match
                // result, and the third is always -1 here.
                secureListener.onSecureResult(curPattern == mSecurePassword, curPattern, -1);
            }

        }
    };
}
