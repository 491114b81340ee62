/*
 * Shows a text message in a floating overlay window near the top of the screen and removes it
 * after a set time. The window parameters are built once in the constructor, and the layout is
 * inflated on the first show. Each show fills the text view with the stored text, adds the layer
 * to the WindowManager and posts a Runnable that cancels it after the duration. Both show variants
 * first detach any attached layer, and isShowing tracks whether the layer is attached. The static
 * factory reuses one shared instance, so later calls overwrite its text and duration.
 */
package com.lanvinex.privacycall.ui.widget.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.OppoPermissionUtils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;

public class ToastRewardSaveCashHelper {

    public static final String TAG = ToastRewardSaveCashHelper.class.getName();

    /**
     * Two seconds; set by the constructor and set again by makeEarnRewardCash on every call.
     */
    public static final long DEFAULT_DURATION_MILLIS = 2000;

    public final Context context;
    public final WindowManager windowManager;

    /**
     * Set to true only after addView succeeds, and back to false whenever an attached layer is
     * removed.
     */
    public boolean isShowing;
    public long duration;
    public CharSequence text;
    public Handler handler;

    public TextView toastView;
    public RelativeLayout toastLayer;
    public WindowManager.LayoutParams params;

    /**
     * see {@link android.view.Gravity}
     */
    public int gravity;

    /**
     * construct a {@link ToastRewardSaveCashHelper}
     *
     * @param context the context to use. usually your {@link android.app.Application}
     *                or {@link android.app.Activity}
     */
    public ToastRewardSaveCashHelper(final Context context) {
        super();

        this.gravity = Gravity.CENTER_HORIZONTAL;
        this.duration = DEFAULT_DURATION_MILLIS;
        this.text = "";

        final Context applicationContext = context.getApplicationContext();

        // Falls back to the given context when it has no application context; the chosen context
        // also supplies the package name and string resources.
        this.context = (applicationContext == null ? context : applicationContext);

        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        init();
    }

    /**
     * initializes necessary variables of this.
     */
    private void init() {
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touches pass through to whatever lies beneath, and the window never takes input focus,
        // while the screen is kept on as long as it is shown.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        // Picks the window type from permissions: TYPE_SYSTEM_ERROR on Oppo devices with
        // floating-window permission, TYPE_PRIORITY_PHONE on other devices with that permission,
        // and TYPE_TOAST otherwise.
        if (OppoPermissionUtils.isOppo() && PermissionsUtils.isFloatingWindowAllowed()) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else if (PermissionsUtils.isFloatingWindowAllowed()) {
            params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        params.setTitle("ToastHelper");
        params.alpha = (float) 1.0;
        params.packageName = context.getPackageName();
        // Reuses the platform toast animation for the window's appear and disappear transitions.
        params.windowAnimations = android.R.style.Animation_Toast;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void getDefaultToastView() {
        LayoutInflater mInflater = (LayoutInflater) PrivacyCall.getAppContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastLayer = (RelativeLayout) mInflater.inflate(R.layout.view_toast_reward_save_cash, null);
        // toastView is the text child of the inflated layer, but the whole layer is what gets
        // added to the window manager.
        toastView = (TextView) toastLayer.findViewById(R.id.txt_cash);
    }

    /**
     * cancel the notification. only an already shown notification can be cancelled. it´s no use
     * to cancel one which already is hidden.
     */
    public void cancel() {
        removeView(true);
    }

    private void removeView(final boolean invokeListener) {
        // A non-null parent means the layer is attached, so cancelling a hidden or never-shown
        // helper does nothing and leaves isShowing unchanged.
        if ((this.toastLayer != null) && (this.toastLayer.getParent() != null)) {
            try {
                LogUtils.i(TAG, "Cancelling Toast...");
                windowManager.removeView(toastLayer);

                // The handler stays null until the first successful show; clearing the pending
                // timer stops an earlier auto-hide from removing a newer display.
                if (null != timer && handler != null) {
                    handler.removeCallbacks(timer);
                    handler.removeCallbacksAndMessages(null);
                }
            } finally {
                // In a finally block, so the flag is cleared even when removeView throws.
                isShowing = false;
            }
        }
    }

    /**
     * shows the notification
     *
     */
    public void show() {
        // The action runs on the main thread through the Rx scheduler, and any error is dropped
        // because subscribe has no error handler.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                // Removing a layer that is still visible restarts the duration, so showing again
                // during display extends it rather than stacking a second window.
                ToastRewardSaveCashHelper.this.cancel();

                if (toastLayer == null) {
                    getDefaultToastView();
                }

                toastView.setText(text);

                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                // With TOP gravity, y is the offset down from the top edge, here 27 dp converted
                // by Utils.dp.
                params.y = Utils.dp(27.0f);

                removeView(false);
                try {
                    // If the window type is refused or addView fails for any other reason, the
                    // method returns with isShowing false and no timer posted.
                    windowManager.addView(toastLayer, params);
                } catch (Exception e) {
                    return;
                }

                isShowing = true;

                // The handler is created inside the main-thread action, so it is bound to the main
                // looper and the timer runs there.
                if (null == handler)
                    handler = new Handler();

                // hides the toast again once the duration has passed
                handler.postDelayed(timer, duration);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Waits delay milliseconds on the main thread before running the same steps as show(); for
     * example, show(500) with the default duration appears at about 500 ms and hides at about 2500
     * ms.
     */
    public void show(long delay) {
        Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                // defer builds the timer per subscription, so the delay counts from this call.
                return Observable.timer(delay, TimeUnit.MILLISECONDS);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                ToastRewardSaveCashHelper.this.cancel();

                if (toastLayer == null) {
                    getDefaultToastView();
                }

                toastView.setText(text);

                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                params.y = Utils.dp(27.0f);

                removeView(false);
                try {
                    windowManager.addView(toastLayer, params);
                } catch (Exception e) {
                    // Unlike show(), a failed addView here prints its stack trace before
                    // returning.
                    e.printStackTrace();
                    return;
                }

                isShowing = true;

                if (null == handler)
                    handler = new Handler();

                // hides the toast again once the duration has passed
                handler.postDelayed(timer, duration);
            }
        }, new Action1<Throwable>() {
            // Errors from the timer chain are swallowed.
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * A single shared Runnable, so removeCallbacks in removeView can find and drop the pending
     * instance.
     */
    public final Runnable timer = new Runnable() {
        @Override
        public void run() {
            ToastRewardSaveCashHelper.this.cancel();
        }
    };

    /**
     * @return the visibility state of this
     */
    public boolean isShowing() {
        return this.isShowing;
    }

    /**
     * set the duration of this.
     *
     * @param durationMillis the duration in milliseconds
     */
    public void setDuration(final long durationMillis) {
        this.duration = durationMillis;
    }

    /**
     * set the View which should be displayed this
     *
     * @param v a reference to the view to display in this.
     */
    public void setView(final View v) {
        // Detaches the current layer first. Only toastView is replaced; the layer that show adds
        // stays the inflated one, and the cast throws ClassCastException for a view that is not a
        // TextView.
        removeView(false);
        this.toastView = (TextView) v;
    }

    /**
     * set the text for the notification which should be display.
     *
     * @param txt a reference to the CharSequence which should be display by this
     */
    public void setText(final CharSequence txt) {
        this.text = txt;
    }

    /**
     * set the text for the notification which should be display.
     *
     * @param resId the string-resource id which represents the CharSequence to use
     */
    public void setText(final int resId) {
        // Resolves the string once, at call time, through the stored context.
        this.text = context.getString(resId);
    }

    public long getDuration() {
        return this.duration;
    }

    public int getGravity() {
        return this.gravity;
    }

    /**
     * @return the view which is used to display this.
     */
    public View getView() {
        return this.toastView;
    }

    /**
     * Creates the shared instance on the first call; later calls ignore the context argument,
     * reuse that instance and reset its duration to 2000 ms. The caller still has to call show.
     */
    public static ToastRewardSaveCashHelper makeEarnRewardCash(final Context context, final String text) {
        if (helperInstance == null) {
            helperInstance = new ToastRewardSaveCashHelper(context);
        }
        helperInstance.setText(text);
        helperInstance.setDuration(DEFAULT_DURATION_MILLIS);
        return helperInstance;
    }

    /**
     * Null until the first makeEarnRewardCash call, then reused by every later call.
     */
    public static ToastRewardSaveCashHelper helperInstance = null;

    private static class InfiniteLoopException extends RuntimeException {
        public static final long serialVersionUID = 6176352792639864360L;

        public InfiniteLoopException(final String detailMessage) {
            super(detailMessage);
        }
    }

}
