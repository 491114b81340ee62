/*
 * Shows a text bubble as an overlay window through WindowManager and hides it after a set time.
 * makeCustomCallGuideText sets up one shared instance with a left or right background and a
 * bottom-corner position, mirrored for right-to-left layouts. show() then runs on the main thread:
 * it hides any bubble still attached, calls the show listener, inflates the layout once, applies
 * padding, background, text and placement, adds the window and posts a timer. The timer, cancel()
 * and removeView() share the attached layer, the handler and the isShowing flag, and removal fires
 * the dismiss listener unless the caller passes false.
 */
package com.lanvinex.privacycall.ui.widget.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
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

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class ToastCallGuideHelper {
    private static final String TAG = ToastCallGuideHelper.class.getName();
    private final Context context;
    private final WindowManager windowManager;
    /**
     * Background drawable applied on every show(). Only makeCustomCallGuideText sets it, so an
     * instance built directly keeps 0, and setBackgroundResource(0) clears the background.
     */
    private int toastLayerResID;

    private RelativeLayout toastLayer;
    private TextView toastView;
    private WindowManager.LayoutParams params;
    /**
     * True only while onShowListener.onShow runs; show() throws InfiniteLoopException when it
     * finds it set.
     */
    private boolean leadingInfinite;
    /**
     * Created lazily in show() right after the layer is attached; it runs the timer that hides the
     * bubble.
     */
    private Handler handler;
    /**
     * Shared instance handed out by makeCustomCallGuideText; it is created on the first call and
     * reused afterwards, keeping the first caller's context.
     */
    private static ToastCallGuideHelper helperInstance;

    private static final long DEFAULT_DURATION_MILLIS = 2000;
    private static final int WIDTH_PADDING_IN_DIP = 25;
    private static final int HEIGHT_PADDING_IN_DIP = 15;

    private long duration = DEFAULT_DURATION_MILLIS;
    private CharSequence text = "";
    /**
     * Set true only after addView succeeds, and cleared by removeView even when the removal
     * throws.
     */
    private boolean isShowing;

    /**
     * Window offsets copied into params on each show(); mY starts at a fifth of the screen width,
     * set in init().
     */
    private int mX;
    private int mY;
    private int gravity = Gravity.CENTER;
    private int horizontalMargin;
    private int verticalMargin;

    private OnShowListener onShowListener;
    private OnDismissListener onDismissListener;

    public interface OnShowListener {
        void onShow(ToastCallGuideHelper helper);
    }

    public interface OnDismissListener {
        void onDismiss(ToastCallGuideHelper helper);
    }

    private boolean isShowIco;

    /**
     * Keeps the application context when there is one, so the static instance does not hold the
     * caller's context; it falls back to the given context only when getApplicationContext()
     * returns null.
     */
    public ToastCallGuideHelper(Context context) {
        Context mContext = context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }
        this.context = mContext;
        this.windowManager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);

        init();
    }

    private void init() {
        // Default vertical offset, for example 1080 / 5 = 216 px on a 1080 px wide screen; the
        // factory replaces it with its own offset.
        mY = context.getResources().getDisplayMetrics().widthPixels / 5;
        // prepare layout params
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable and not focusable, so touches and key input go to whatever lies beneath,
        // while the screen stays on as long as the bubble is attached.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        // Uses a system window type rather than the toast type that ToastHelper uses, so the
        // bubble is layered as a system window.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.setTitle("ToastHelper");
        params.alpha = 1.0f;
        params.packageName = context.getPackageName();
        params.windowAnimations = android.R.style.Animation_Toast;
    }

    /**
     * Inflates with a null root, so the layout's root layout_ attributes are ignored and the
     * WRAP_CONTENT window params size it; the layout must contain a TextView with id txt_toast.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void getDefaultToastView() {
        LayoutInflater inflate = (LayoutInflater) PrivacyCall.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastLayer = (RelativeLayout) inflate.inflate(
                R.layout.view_call_guide_toast, null);

        toastView = (TextView) toastLayer.findViewById(R.id.txt_toast);
    }

    /**
     * Cancel toast and destroy parent window
     */
    public void cancel() {
        // Passes true so the dismiss listener fires; the timer ends the bubble through this same
        // call.
        removeView(true);
    }

    private void removeView(boolean invokeListener) {
        // Does nothing when no layer exists or it is not attached, so repeated calls have no
        // effect.
        if (toastLayer != null && toastLayer.getParent() != null) {
            try {
                LogUtils.i(TAG, "Cancelling Toast...");
                windowManager.removeView(toastLayer);
                // show() assigns the handler right after the layer is attached, so it exists
                // whenever this branch runs; clearing all its callbacks stops a pending hide from
                // firing on a later bubble.
                handler.removeCallbacks(timer);
                handler.removeCallbacksAndMessages(null);
            } finally {
                isShowing = false;
                if (onDismissListener != null && invokeListener) {
                    onDismissListener.onDismiss(this);
                }
            }
        }
    }

    /**
     * Display toast message
     */
    public void show() {
        // The action runs when the Completable is subscribed, and subscribeOn schedules that on
        // the main thread, so all view and window work below happens there.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                if (leadingInfinite) {
                    throw new InfiniteLoopException("Calling show() in OnShowListener leads to infinite loop.");
                }

                // Cancel a toast that's already showing.
                cancel();

                if (onShowListener != null) {
                    // The flag brackets the listener call, so a nested show() that finds it set is
                    // refused.
                    leadingInfinite = true;
                    onShowListener.onShow(ToastCallGuideHelper.this);
                    leadingInfinite = false;
                }

                // Inflated only once; every later show() reuses the same layer.
                if (toastLayer == null) getDefaultToastView();
                // side_padding holds the 15 dp value and pads left, top and right. bottom_padding
                // holds 25 dp and pads only the bottom.
                int side_padding = Utils.dpToPx(HEIGHT_PADDING_IN_DIP);
                int bottom_padding = Utils.dpToPx(WIDTH_PADDING_IN_DIP);
                toastLayer.setPadding(side_padding, side_padding, side_padding, bottom_padding);

                toastLayer.setBackgroundResource(toastLayerResID);

                toastView.setText(text);
                // Resolves relative START and END gravity to LEFT or RIGHT using the text view's
                // layout direction; the plain LEFT or RIGHT set by the factory passes through
                // unchanged.
                params.gravity = GravityCompat.getAbsoluteGravity(gravity,
                        ViewCompat.getLayoutDirection(toastView));
                // A fill gravity also needs a weight of 1 for the window to stretch along that
                // axis.
                if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) ==
                        Gravity.FILL_HORIZONTAL)
                    params.horizontalWeight = 1.0f;
                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL)
                    params.verticalWeight = 1.0f;
                params.x = mX;
                params.y = mY;
                params.verticalMargin = verticalMargin;
                params.horizontalMargin = horizontalMargin;

                // Detaches once more without firing the listener, because addView fails while the
                // view still has a parent.
                removeView(false);
                try {
                    // On any failure show() returns with isShowing still false and no timer
                    // posted.
                    windowManager.addView(toastLayer, params);
                } catch (Exception e) {
                    return;
                }
                isShowing = true;

                if (handler == null) handler = new Handler();
                // After duration ms, 2000 by default, timer calls cancel(), which hides the bubble
                // and fires the dismiss listener.
                handler.postDelayed(timer, duration);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    /**
     * @param view The view to show in the toast
     */
    public void setView(View view) {
        // Detaches without the listener and keeps toastLayer, so text set on this view is visible
        // only if the view sits inside that layer. If no layer has been inflated yet, the next
        // show() replaces this view with the default text view, and a view that is not a TextView
        // makes the cast throw ClassCastException.
        removeView(false);
        toastView = (TextView) view;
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
        this.duration = durationMillis;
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
        this.mX = xOffset;
        this.mY = yOffset;
    }

    /**
     * Update the margins (WindowManager.LayoutParams.horizontalMargin,
     * WindowManager.LayoutParams.verticalMargin)
     */
    public void setMargin(int horizontalMargin, int verticalMargin) {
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

    /**
     * Reuses one shared helper and picks the bubble side. In left-to-right layouts isLeft gives
     * the left background at BOTTOM|LEFT; right-to-left layouts mirror this, so isLeft yields the
     * right background at BOTTOM|RIGHT. Offsets are 35 dp from the side edge and 170 dp up from
     * the bottom edge, both converted by Utils.dpToPx.
     */
    public static ToastCallGuideHelper makeCustomCallGuideText(Context context, boolean isLeft, int string_id){
        if (helperInstance == null) {
            helperInstance = new ToastCallGuideHelper(context);
        }

        if (isLeft) {
            if (!Utils.isRTL()) {
                helperInstance.toastLayerResID = R.drawable.call_noti_bg_left;
                helperInstance.setGravity(Gravity.BOTTOM | Gravity.LEFT, Utils.dpToPx(35), Utils.dpToPx(170));
            } else {
                helperInstance.toastLayerResID = R.drawable.call_noti_bg_right;
                helperInstance.setGravity(Gravity.BOTTOM | Gravity.RIGHT, Utils.dpToPx(35), Utils.dpToPx(170));
            }

        } else {
            if (!Utils.isRTL()) {
                helperInstance.toastLayerResID = R.drawable.call_noti_bg_right;
                helperInstance.setGravity(Gravity.BOTTOM | Gravity.RIGHT, Utils.dpToPx(35), Utils.dpToPx(170));
            } else {
                helperInstance.toastLayerResID = R.drawable.call_noti_bg_left;
                helperInstance.setGravity(Gravity.BOTTOM | Gravity.LEFT, Utils.dpToPx(35), Utils.dpToPx(170));
            }
        }

        helperInstance.setText(context.getResources().getString(string_id));
        // Resets the duration on every call, so a value set through setDuration on the shared
        // instance lasts only until the next call.
        helperInstance.setDuration(DEFAULT_DURATION_MILLIS);
        helperInstance.isShowIco = false;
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
