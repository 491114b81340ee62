/*
 * Builds the app-lock screen as a frame layout whose only child is a pattern lock view. Back-key
 * releases go into a subject that is throttled to one per second and handed to the listener on the
 * main thread. A wrong entry plays the lock view's feedback when the global setting is on. If
 * intruder mode was set up, a wrong entry also triggers a camera capture that is saved as a JPEG.
 * `release`, which also runs on detach, tears down the subscription, lock view, camera and ads
 * manager, and nulls each one so that a second call does nothing.
 */
package com.lanvinex.privacycall.ui.widget.view.applock;

import android.graphics.Bitmap;
import com.lanvinex.privacycall.ads.InduceAdsManager;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.applock.camera.CameraHelper;
import com.lanvinex.privacycall.applock.listener.OnPhotoCapturedListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.listener.AppLockViewEventListener;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.applock.lockview.BaseLock;
import com.lanvinex.privacycall.ui.widget.view.applock.lockview.PatternLock;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class AppLockView extends FrameLayout {
    /**
     * Non-null only after `makeIntruderView` opened the camera; `wrongPassword` skips the photo
     * while it is null.
     */
    private CameraHelper cameraHelper;
    /**
     * Set by `showLockerInduceAdsView` and destroyed in `release`.
     */
    private InduceAdsManager induceAdsManager;

    private AppLockViewEventListener appLockViewEventListener;
    private Animation animation;

    private CompositeSubscription subscription;
    /**
     * Carries back-key presses into the throttled stream built in `initLayout`.
     */
    private BehaviorSubject<Boolean> subject;
    private ComponentName componentName;
    private BaseLock baseLockView;

    public AppLockView(Context context, ComponentName componentName) {
        super(context);
        // Assigned before `initLayout` because the pattern lock is built with it; the
        // attribute-based constructors leave it null.
        this.componentName = componentName;
        initLayout(context);
    }

    public AppLockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout(context);
    }

    public AppLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context);
    }


    public void initLayout(Context context){
        // The lock is always a `PatternLock`, whichever constructor ran.
        baseLockView = new PatternLock(context, componentName);

        // Lets this view take focus, so key events such as back reach `onKeyUp`.
        setFocusableInTouchMode(true);

        baseLockView.initialize();
        addView(baseLockView.getView());

        // Loaded once here and replayed by `startExitAnimation`.
        animation = AnimationUtils.loadAnimation(context, R.anim.act_close_exit);

        subscription = new CompositeSubscription();
        subject = BehaviorSubject.create();

        // `throttleLast` emits only the latest value in each 1000 ms window, at the window's end.
        // For example, three back presses within one second give a single `onTouchBackKey` call.
        subscription.add(
                subject.throttleLast(1000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                                       @Override
                                       public void call(Boolean aBoolean) {
                                           // The listener is read at delivery time, so a press
                                           // queued before the listener was cleared is dropped.
                                           if (appLockViewEventListener != null) {
                                               appLockViewEventListener.onTouchBackKey();
                                           }
                                       }
                                   },
                                new Action1<Throwable>() {
                                    // The error action keeps RxJava from throwing
                                    // `OnErrorNotImplementedException` if the stream fails.
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                }
                        )
        );
    }

    public void setOnAppLockViewEventListener(AppLockViewEventListener appLockViewEventListener) {
        this.appLockViewEventListener = appLockViewEventListener;
        if(baseLockView != null){
            // Forwards the listener to the lock view; once `release` has nulled the lock view,
            // only the field is stored.
            baseLockView.setOnAppLockViewEventListener(appLockViewEventListener);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) only when a listener is set; otherwise the key goes to
        // the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && appLockViewEventListener != null) {
            subject.onNext(true);
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    /**
     * Takes the intruder photo first, then plays the lock view's wrong-entry feedback if the
     * global setting allows it.
     */
    public void wrongPassword(){
        if (cameraHelper != null) {
            cameraHelper.startCapturePhoto();
        }
        if(baseLockView != null && Global.isUseWrongPasswordVibrate()){
            baseLockView.wrongPassword();
        }
    }

    public void startExitAnimation( Animation.AnimationListener exitAnimationListener ) {
        if( animation != null && baseLockView.getView() != null ) {
            // The caller's listener hears the end of the close animation on the lock view.
            animation.setAnimationListener(exitAnimationListener);
            baseLockView.getView().startAnimation(animation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Each resource is released and nulled inside its own null check, so an explicit call followed
     * by the call from `onDetachedFromWindow` is harmless.
     */
    public void release(){
        if(baseLockView != null){
            clearAnimation();
            subscription.unsubscribe();

            baseLockView.release();
            baseLockView = null;

            appLockViewEventListener = null;
        }
        if (cameraHelper != null) {
            cameraHelper.close();
            cameraHelper = null;
        }
        if (induceAdsManager != null) {
            induceAdsManager.destroy();
            induceAdsManager = null;
        }
    }

    public boolean getIsFingerPrintSuccess(){
        return baseLockView.isFingerPrintSuccess();
    }

    public int getFingerPrintTryCnt(){
        return baseLockView.getFingerPrintRetryCount();
    }

    public void hideLockerHeaderView() {
        baseLockView.hideLockerHeaderView();
    }

    /**
     * Besides showing the header, this makes a tap anywhere on the lock view close an open "more"
     * list.
     */
    public void showLockerHeaderView() {
        baseLockView.showLockerHeaderView();
        baseLockView.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if( baseLockView.isShowMoreItemList() )  {
                    baseLockView.hideMoreItemList();
                }
            }
        });
    }

    /**
     * The induce-ads icon of the app-lock placement, shown when the ad rules allow it.
     */
    public void showLockerInduceAdsView() {
        // The manager gets this view as its host and is kept so that `release` can destroy it.
        induceAdsManager = new InduceAdsManager(getContext(), this, 1, null);
        induceAdsManager.show();
    }

    /**
     * Intruder mode: the front camera is opened with the lock, and every wrong entry takes a photo
     * that is kept in the intruder folder.
     */
    public void makeIntruderView() {
        cameraHelper = new CameraHelper();
        // If the camera cannot be opened, the helper is dropped, so intruder mode stays off and
        // wrong entries take no photo.
        if (!cameraHelper.open()) {
            cameraHelper = null;
            return;
        }
        cameraHelper.setOnPhotoCapturedListener(new OnPhotoCapturedListener() {
            @Override
            public void onPhotoCaptured(Bitmap bitmap) {
                // Each photo is named by the current time in milliseconds plus ".jpg" and saved as
                // a JPEG at quality 90.
                File photo = new File(AppLockUtil.getIntruderPhotoDir(), System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(photo);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException ignored) {
                }
            }
        });
    }
}
