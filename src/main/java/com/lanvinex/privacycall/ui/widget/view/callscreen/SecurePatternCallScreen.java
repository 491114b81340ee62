/*
 * Shows a pattern-lock call screen and checks each drawn pattern against a stored value.
 * initialize waits 200 ms and then, on the main thread, inflates the pattern view, attaches the
 * start, clear and detect listeners, and reads the expected pattern from the first entry of
 * mPassword. Each finished pattern is compared as an integer, and the result and entered value go
 * to secureListener when one is set. On a mismatch the view shows the Wrong mode and an 800 ms
 * delayed clear is queued. The mIsTouchInput flag, shared by all three listeners, decides whether
 * that clear still runs. releaseMemory cancels pending timers through the shared
 * CompositeSubscription, and removeCallView detaches the inflated views.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.component.RejectMessageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SecurePatternCallScreen extends BaseCallScreen {
    private static final String TAG = "SecurePatternCallScreen";
    /**
     * Expected pattern as an integer, copied from mPassword[0] in initLayout; it stays 0 until the
     * layout has been built.
     */
    private int mSecurePassword;
    /**
     * Set to true on a mismatch and reset by the start and clear listeners, so a new stroke begun
     * within the 800 ms window is not wiped by the delayed clear.
     */
    private boolean mIsTouchInput = false;
    private PatternView mPatternView;
    private RejectMessageView rejectMessage;
    private CompositeSubscription compositeSubscription;

    private PatternView.OnPatternClearedListener mPatternClearListener = new PatternView.OnPatternClearedListener() {
        @Override
        public void onPatternCleared() {
            mIsTouchInput = false;
        }
    };

    private PatternView.OnPatternStartListener mPatternStartListener = new PatternView.OnPatternStartListener() {
        @Override
        public void onPatternStart() {
            mIsTouchInput = false;
        }
    };

    private PatternView.OnPatternDetectedListener mPatternDetectListener = new PatternView.OnPatternDetectedListener() {
        @Override
        public void onPatternDetected() {

            boolean valid = true;
            int curPattern = mPatternView.getPatternInteger();

            // The check uses getPatternInteger, so the value stored in mPassword[0] has to use the
            // same integer encoding of the pattern.
            if (curPattern != mSecurePassword) {      // Pattern Mis-match 패턴 불일치
                valid = false;
                mIsTouchInput = true;
                mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong); //Pattern Diaplay Mode wrong
                // Observable.empty emits only a completion, so after the 800 ms delay just
                // onCompleted runs, on the main thread. Keeping it in compositeSubscription lets
                // releaseMemory cancel a clear that is still pending.
                compositeSubscription.add(
                        Observable.empty()
                                .delay(800, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {
                                        if (mIsTouchInput) { //터치한 경우(값을 입력한 경우)
                                            mPatternView.clearPattern();//패턴뷰의 패턴 제거
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Object o) {

                                    }
                                }));
            }

            // valid is true only when the integers matched; the drawn value is passed either way,
            // with -1 as the third argument.
            if (secureListener != null)
                secureListener.onSecureResult(valid, curPattern, -1);
        }
    };

    /**
     * The container is created here because both initialize and the detect listener add
     * subscriptions to it.
     */
    public SecurePatternCallScreen(Context context, String phoneNum, int secureType) {
        super(context, secureType, phoneNum);
        compositeSubscription = new CompositeSubscription();

    }


    @Override
    public void initialize() {

        if (getCallScreenView() != null) {
            // The 200 ms timer runs initLayout on the main thread. Errors and completion are
            // ignored. If there is no call screen view, nothing is built and mPatternView stays
            // null.
            compositeSubscription.add(
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {

                                    initLayout();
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

    @Override
    public void releaseMemory() {
        if (rejectMessage != null) {
            rejectMessage.releaseResourse();
            rejectMessage = null;
        }

        if (compositeSubscription != null) {
            // Unsubscribing stops a pending initLayout or delayed clear from running on a screen
            // whose resources are being released, before the base class releases its own.
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

        super.releaseMemory();
    }

    @Override
    public void removeCallView() {
        // Both views are null-checked because initLayout may not have run yet, and in lite mode
        // the reject message is never created.
        if (getCallScreenView() != null && getCallScreenView() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) getCallScreenView();
            if (mPatternView != null)
                viewGroup.removeView(mPatternView);
            if (rejectMessage != null)
                viewGroup.removeView(rejectMessage.getView());


        }
    }

    //Secure Pattern Screen Layout 초기화
    private void initLayout() {
        initWhisperView();
        // The stub is replaced in the layout once it is inflated, so this lookup only works on the
        // first initLayout call for a given screen view.
        ViewStub viewStub = (ViewStub) getCallScreenView().findViewById(R.id.stub_pattern_view);
        mPatternView = (PatternView) viewStub.inflate(); //inflate stub pattern view
        wrong_exp = (TextView) getCallScreenView().findViewById(R.id.wrong_exp);

        // In lite mode rejectMessage stays null, which removeCallView and releaseMemory both allow
        // for.
        if (!Global.isCallScreenLiteMode()) {
            rejectMessage = new RejectMessageView(getCallScreenView(), rejectMessageListener, rejectMessgeTouchListener, false, true);
        }

        mPatternView.setOnPatternDetectedListener(mPatternDetectListener);
        mPatternView.setOnPatternClearedListener(mPatternClearListener);
        mPatternView.setOnPatternStartListener(mPatternStartListener);
        mPatternView.setInStealthMode(Global.getSecurePatternStealthMode());
        // The listeners are registered before this assignment, but both steps run together on the
        // main thread, so no detection can see the default 0 in between.
        mSecurePassword = mPassword[0];
    }

}
