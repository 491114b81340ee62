/*
 * Pattern lock screen: it compares each finished pattern, as the integer PatternView gives, with
 * the stored password and reports every attempt to appLockViewEventListener. initialize must run
 * after construction to attach the listeners and copy the password; before that no pattern is
 * checked. A wrong pattern is shown in the Wrong mode and cleared 800 ms later, unless the user
 * has started or cleared a pattern in the meantime, which mIsTouchInput tracks.
 */
package com.lanvinex.privacycall.ui.widget.view.applock.lockview;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PatternLock extends BaseLock {

    @BindView(R.id.pattern_view) PatternView mPatternView;

    /**
     * Copied from mPassword[0] in initialize, and 0 until then.
     */
    private int mSecurePassword;

    /**
     * Touch checker.
     */
    private boolean mIsTouchInput = false;

    /**
     * Pattern canceled listener.
     */
    private PatternView.OnPatternClearedListener mPatternClearListener = new PatternView.OnPatternClearedListener()  {
        @Override
        public void onPatternCleared() {
            // Turning the flag off cancels the pending delayed clear.
            mIsTouchInput = false;
        }
    };

    /**
     * Pattern Started listener.
     */
    private PatternView.OnPatternStartListener mPatternStartListener = new PatternView.OnPatternStartListener() {

        @Override
        public void onPatternStart() {
            // Cancels the pending clear so a pattern being drawn is not wiped partway through.
            mIsTouchInput = false;
            if (isShowMoreItemList()) {
                hideMoreItemList();
            }
        }
    };

    /**
     * Pattern detection listener.
     */
    private PatternView.OnPatternDetectedListener mPatternDetectListener = new PatternView.OnPatternDetectedListener() {

        @Override
        public void onPatternDetected() {
            int curPattern = mPatternView.getPatternInteger();

            if (curPattern != mSecurePassword) {

                mIsTouchInput = true;

                mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);

                // Observable.empty completes right after the delay, so only onCompleted does work.
                // Adding it to the composite lets release drop a pending clear.
                subscription.add(Observable.empty()
                        .delay(800, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                if (mIsTouchInput) {
                                    mPatternView.clearPattern();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onNext(Object o) {}
                }));
            }

            // Sent for right and wrong patterns alike, carrying the drawn value.
            if (appLockViewEventListener != null)
                appLockViewEventListener.inputSecureResult((curPattern == mSecurePassword),curPattern, 0);
        }
    };

    public PatternLock(Context context, ComponentName componentName) {
        super(context, componentName);
    }

    @Override
    public View getLockView() {
        return this.mPatternView;
    }

    @Override
    public void initialize() {
        this.mPatternView.setInStealthMode(!Global.isShowAppLockPattern());
        this.mPatternView.setOnPatternDetectedListener(mPatternDetectListener);
        this.mPatternView.setOnPatternClearedListener(mPatternClearListener);
        this.mPatternView.setOnPatternStartListener(mPatternStartListener);

        mSecurePassword = mPassword[0];
    }

    @Override
    public void release() {
        super.release();
        mPatternDetectListener = null;
    }

}
