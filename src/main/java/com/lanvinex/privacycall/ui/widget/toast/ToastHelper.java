/*
 * Shows short text messages in a toast-type overlay window through WindowManager, with an optional
 * icon and tap-to-dismiss. Static factories fill a shared instance with text, duration and top,
 * center or bottom gravity. show() then works on the main thread: it hides any current toast,
 * calls the show listener, inflates the layout once, applies text and placement, adds the window
 * and returns a timer Observable. When that stream ends, by the timer, an empty result or an
 * error, the unsubscribe hook calls cancel(), which detaches the layer, clears isShowing and fires
 * the dismiss listener.
 */
package com.lanvinex.privacycall.ui.widget.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ToastHelper {
    private final Context context;
    private final WindowManager windowManager;

    private LinearLayout toastLayer;
    private TextView toastView;
    private WindowManager.LayoutParams params;
    private boolean leadingInfinite;
    /**
     * Shared instance from the factories: makeTextTop reuses it, while makeTextCenter and
     * makeTextBottom always replace it with a new one.
     */
    private static ToastHelper helperInstance;

    private static final long DEFAULT_DURATION_MILLIS = 2000;
    private static final int WIDTH_PADDING_IN_DIP = 25;
    private static final int HEIGHT_PADDING_IN_DIP = 15;
    /**
     * Icon view that show() makes visible or gone according to isShowIco.
     */
    private View toastIco;
    private boolean isShowIco = false;
    /**
     * Read by init() and by the layer's click listener; when false, the window is not touchable
     * and taps pass through it.
     */
    private boolean mClickDismiss;

    private long duration;
    private CharSequence text;
    private boolean isShowing;

    private int mX;
    private int mY;
    private int gravity;
    private int horizontalMargin;
    private int verticalMargin;

    private OnShowListener onShowListener;
    private OnDismissListener onDismissListener;

    private static final String TAG = ToastHelper.class.getName();

    public interface OnShowListener {
        void onShow(ToastHelper helper);
    }

    public interface OnDismissListener {
        void onDismiss(ToastHelper helper);
    }

    /**
     * Initializes the {@link ToastHelper} values such as gravity, duration, and
     * text.
     */
    {
        // Runs before each constructor body, so these defaults exist before init() and before the
        // factories overwrite them.
        gravity = Gravity.CENTER;
        duration = DEFAULT_DURATION_MILLIS;
        text = "";
    }

    /**
     * @param context The context to use. Usually your {@link android.app.Application}
     *                or {@link android.app.Activity} object.
     */
    public ToastHelper(Context context) {
        // Keeps the application context when there is one, so the static instance does not hold
        // the caller's context; it falls back to the given context only when
        // getApplicationContext() returns null.
        Context mContext = context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }
        this.context = mContext;
        this.windowManager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);

        init();
    }

    /**
     * @param context      The context to use. Usually your {@link android.app.Application}
     *                     or {@link android.app.Activity} object.
     * @param clickDismiss whether a click on the toast dismisses it
     */
    public ToastHelper(Context context, boolean clickDismiss) {
        Context mContext = context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }
        this.context = mContext;
        this.windowManager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        // Must be set before init(), which reads it to decide the touch flag.
        this.mClickDismiss = clickDismiss;
        init();
    }

    private void init() {
        // Default offset, for example 216 px on a 1080 px wide screen; the factories change
        // gravity but never this offset, so a top or bottom toast sits that far from its edge.
        mY = context.getResources().getDisplayMetrics().widthPixels / 5;
        // prepare layout params
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable, so key input stays with the app beneath; the screen stays on while the
        // toast is attached.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        if(!mClickDismiss){
            // Adding acts like a bitwise OR here, because init() runs once per instance and this
            // bit is not yet set.
            params.flags += WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("ToastHelper");
        params.alpha = 1.0f;
        params.packageName = context.getPackageName();
        params.windowAnimations = android.R.style.Animation_Toast;
    }

    /**
     * Inflates with a null root, so the layout's root layout_ attributes are ignored and the
     * WRAP_CONTENT window params size it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void getDefaultToastView() {
        LayoutInflater inflate = (LayoutInflater) PrivacyCall.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastLayer = (LinearLayout) inflate.inflate(R.layout.view_custom_toast, null);

        toastView = (TextView) toastLayer.findViewById(R.id.txt_toast);
        // show() dereferences this icon, so any layer in use must supply one; setView provides a
        // placeholder for that reason.
        toastIco = toastLayer.findViewById(R.id.ico_toast);

        // The listener is always attached but cancels only when clickDismiss was set; without that
        // flag the window is not touchable and never receives the click.
        toastLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mClickDismiss) {
                    cancel();
                }
            }
        });
    }

    /**
     * Converts dp to px using the display density, for example 25 dp at density 2.0 gives 50 px;
     * the int cast drops fractions.
     */
    private static int getPixFromDip(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Cancel toast and destroy parent window
     */
    public void cancel() {
        removeView(true);
    }

    /**
     * Skips when the layer is absent or detached. Completable.fromAction runs its action when
     * subscribe() is called, on the calling thread; observeOn moves only the completion signal to
     * the main thread.
     */
    private void removeView(final boolean invokeListener) {
        if (toastLayer != null && toastLayer.getParent() != null) {
            Completable.fromAction(new Action0() {
                @Override
                public void call() {
                    try {
                        LogUtils.i(TAG, "Cancelling Toast...");
                        windowManager.removeView(toastLayer);
                    } finally {
                        // Cleared even if the removal throws; the dismiss listener fires only for
                        // cancel() and not for the internal silent detaches.
                        isShowing = false;
                        if (onDismissListener != null && invokeListener) {
                            onDismissListener.onDismiss(ToastHelper.this);
                        }
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Display toast message
     */
    public void show() {
        // Captures the current duration as the single item, and observeOn moves the work below
        // onto the main thread, where the views and the window are touched.
        Observable.just(duration)
            .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Long time) {
                        // leadingInfinite is set only while onShow runs; the error thrown here
                        // ends the stream through the empty error handler below.
                        if (leadingInfinite) {
                            throw new InfiniteLoopException(
                                    "Calling show() in OnShowListener leads to infinite loop.");
                        }

                        // Cancel a toast that's already showing.
                        cancel();

                        if (onShowListener != null) {
                            leadingInfinite = true;
                            onShowListener.onShow(ToastHelper.this);
                            leadingInfinite = false;
                        }

                        // Inflated only when neither an earlier show() nor setView has built a
                        // layer.
                        if (toastLayer == null)
                            getDefaultToastView();

                        // The factories reset the icon to hidden; setVisibleIcon switches it on.
                        toastIco.setVisibility(isShowIco ? View.VISIBLE : View.GONE);
                        toastView.setText(text);
                        // Resolves relative START and END gravity to LEFT or RIGHT using the text
                        // view's layout direction.
                        params.gravity = GravityCompat.getAbsoluteGravity(gravity,
                                ViewCompat.getLayoutDirection(toastView));
                        // A fill gravity also needs a weight of 1 for the window to stretch along
                        // that axis.
                        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL)
                            params.horizontalWeight = 1.0f;
                        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL)
                            params.verticalWeight = 1.0f;
                        params.x = mX;
                        params.y = mY;
                        params.verticalMargin = verticalMargin;
                        params.horizontalMargin = horizontalMargin;

                        // Detaches once more without firing the listener, because addView fails
                        // while the layer still has a parent.
                        removeView(false);
                        try {
                            windowManager.addView(toastLayer, params);
                        }catch (Exception e){
                            e.printStackTrace();
                            // On failure the empty Observable completes the stream at once; the
                            // unsubscribe hook then calls cancel(), which finds the layer detached
                            // and does nothing.
                            return Observable.empty();
                        }

                        // Set only after addView succeeds.
                        isShowing = true;

                        // Emits once after time ms, for example 2000, then completes on the main
                        // thread. Completion unsubscribes, which triggers the cancel below.
                        return Observable.timer(time, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
            .doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                    // Runs whenever the stream terminates, so every finished timer, empty result
                    // or error ends with cancel(), which hides the toast if it is still attached
                    // and fires the dismiss listener.
                    cancel();
                }
            })
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // Timer ticks need no handling here, because hiding happens in the unsubscribe
                    // hook.
                    ;
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors such as InfiniteLoopException are swallowed; passing this handler
                    // keeps RxJava from raising OnErrorNotImplementedException.
                    ;
                }
            }, new Action0() {
                @Override
                public void call() {
                    ;
                }
            });
    }

    /**
     * @param view The view to show in the toast
     */
    public void setView(View view) {
        // Detaches without the listener and wraps the given view in a fresh LinearLayout, so
        // show() no longer inflates the default layout. The view must be a TextView with no
        // parent, or the cast or addView throws. The new layer has no click listener, so
        // click-dismiss does not apply, and toastIco becomes a detached placeholder so show() can
        // still set its visibility.
        removeView(false);
        toastView = (TextView) view;
        toastLayer = new LinearLayout(context);
        toastLayer.addView(view);
        toastIco = new View(context);
    }

    /**
     * @return true if the toast is being displayed
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Set how long to show the view for.
     *
     * @param durationMillis duration in milliseconds
     */
    public void setDuration(long durationMillis) {
        // Read by the next show(), which builds its timer from this value.
        duration = durationMillis;
    }

    /**
     * Update the text in a pre-defined toast view
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    /**
     * Update the text in a pre-defined toast view
     */
    public void setText(int resId) {
        text = context.getString(resId);
    }

    /**
     * Update the location for the toast on the screen
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        // Only stored here; the values take effect on the next show().
        this.gravity = gravity;
        mX = xOffset;
        mY = yOffset;
    }

    /**
     * Update the margins (WindowManager.LayoutParams.horizontalMargin,
     * WindowManager.LayoutParams.verticalMargin)
     */
    public void setMargin(int horizontalMargin, int verticalMargin) {
        // Copied into the float margin fields of the window params on the next show().
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    /**
     * @return the duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @return the gravity
     */
    public int getGravity() {
        return gravity;
    }

    /**
     * @return horizontal margin percentage
     */
    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    /**
     * @return vertical margin percentage
     */
    public int getVerticalMargin() {
        return verticalMargin;
    }

    /**
     * @return the x position
     */
    public int getXOffset() {
        return mX;
    }

    /**
     * @return the y position
     */
    public int getYOffset() {
        return mY;
    }

    public View getView() {
        return toastView;
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public static ToastHelper makeTextTop(Context context, CharSequence text) {
        return makeTextTop(context, text, DEFAULT_DURATION_MILLIS);
    }
    public static ToastHelper makeTextTop(Context context, int string_id) {
        return makeTextTop(context, context.getString(string_id), DEFAULT_DURATION_MILLIS);
    }

    /**
     * Reuses the shared instance if one exists, keeping its touch setting and offsets, for example
     * clickDismiss from an earlier makeTextCenter. Gravity is assigned directly, so the current
     * offsets stay as they are.
     */
    public static ToastHelper makeTextTop(Context context, CharSequence text, long durationMillis) {

        if(helperInstance == null) {
            helperInstance = new ToastHelper(context);
        }

        helperInstance.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        helperInstance.setText(text);
        helperInstance.setDuration(durationMillis);
        helperInstance.isShowIco = false;
        return helperInstance;
    }

    public static ToastHelper makeTextCenter(Context context, CharSequence text) {
        return makeTextCenter(context, text, DEFAULT_DURATION_MILLIS, false);
    }
    public static ToastHelper makeTextCenter(Context context, int string_id) {
        return makeTextCenter(context, context.getString(string_id), DEFAULT_DURATION_MILLIS, false);
    }

    /**
     * Always builds a new instance, so the clickDismiss argument takes effect. The previous helper
     * leaves the static field, but a toast it is showing stays until its own timer ends.
     */
    public static ToastHelper makeTextCenter(Context context, CharSequence text, long durationMillis, boolean clickDismiss) {

        helperInstance = new ToastHelper(context, clickDismiss);

        helperInstance.gravity = Gravity.CENTER;
        helperInstance.setText(text);
        helperInstance.setDuration(durationMillis);
        helperInstance.isShowIco = false;
        return helperInstance;
    }

    /**
     * Like the four-argument form with click dismissal off, but reads the text from resources.
     */
    public static ToastHelper makeTextCenter(Context context, int string_id, long durationMillis){

        helperInstance = new ToastHelper(context);
        helperInstance.gravity = Gravity.CENTER;

        helperInstance.setText(context.getResources().getString(string_id));
        helperInstance.setDuration(durationMillis);
        helperInstance.isShowIco = false;
        return helperInstance;
    }

    public static ToastHelper makeTextBottom(Context context, CharSequence text) {
        return makeTextBottom(context, text, DEFAULT_DURATION_MILLIS);
    }
    public static ToastHelper makeTextBottom(Context context, int string_id) {
        return makeTextBottom(context, context.getString(string_id), DEFAULT_DURATION_MILLIS);
    }

    /**
     * Always replaces the shared instance; with the default offset, the toast sits a fifth of the
     * screen width above the bottom edge.
     */
    public static ToastHelper makeTextBottom(Context context, CharSequence text, long durationMillis) {
        helperInstance = new ToastHelper(context);
        helperInstance.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        helperInstance.setText(text);
        helperInstance.setDuration(durationMillis);
        helperInstance.isShowIco = false;
        return helperInstance;
    }

    /**
     * Writes to the shared static instance and returns it, not necessarily this object; when
     * chained right after a factory call, the two are the same.
     */
    public ToastHelper setVisibleIcon(boolean is_show){
        helperInstance.isShowIco = is_show;
        return helperInstance;
    }

    /**
     * Raised inside show() when it runs while onShowListener is still executing.
     */
    private static class InfiniteLoopException extends RuntimeException {
        private static final long serialVersionUID = 6176352792639864360L;

        private InfiniteLoopException(String msg) {
            super(msg);
        }
    }
}
