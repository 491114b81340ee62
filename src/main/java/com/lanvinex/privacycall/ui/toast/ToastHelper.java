/*
 * Shows a toast-like text window added straight to the WindowManager, so it can sit above ordinary
 * windows while touches pass through to them. Static makeText* factories configure one shared
 * instance with gravity, text and duration. show() then hands work to the UI thread, cancels any
 * current toast, runs the show listener, fills the lazily inflated layout, adds the window with
 * the prepared LayoutParams and schedules the timer. When the duration elapses the timer calls
 * cancel(), which removes the window, clears isShowing and calls the dismiss listener. Setters
 * only store values, which take effect on the next show().
 */
package com.lanvinex.privacycall.ui.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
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
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;

/**
 * Toast와 유사하지만 시스템 알림보다 상단에 표시 할 수 있다.<br/>
 * @require : 권한 - android.permission.SYSTEM_ALERT_WINDOW
 */
public class ToastHelper {
	private static final String TAG = ToastHelper.class.getName();
	/**
	 * Shared by every makeText* factory and created on first use with the first context passed; it
	 * is never replaced, so each factory call reconfigures the same toast.
	 */
	private static ToastHelper helperInstance = null;

	private final Context context;
	private final WindowManager windowManager;
	private LinearLayout toastLayer;
	private TextView toastView;
	private View toastIco;
	private WindowManager.LayoutParams params;
	private Handler handler;
	private OnShowListener onShowListener;
	private OnDismissListener onDismissListener;
	/**
	 * True only while onShowListener.onShow runs, so a show() runnable that starts during that
	 * callback throws InfiniteLoopException instead of recursing.
	 */
	private boolean leadingInfinite;
	private int verticalMargin;
	private int horizontalMargin;
	private int gravity = Gravity.CENTER;		// x, y 좌표의 정렬 기준
	/**
	 * Pixel offsets copied into params.x and params.y on each show(), measured from the edge
	 * chosen by gravity.
	 */
	private int mX, mY;

	private static final long DEFAULT_DURATION_MILLIS = 1000 * 2;
	private long duration = DEFAULT_DURATION_MILLIS;
	private CharSequence text = "";

	private boolean isShowing;
	private boolean isShowIco = false;		// Icon 보여주기 여부

	private static final int WIDTH_PADDING_IN_DIP = 25;			// View의 좌.우 여백
	private static final int HEIGHT_PADDING_IN_DIP = 15;		// View의 상.하 여백

	public ToastHelper(Context context) {
		// Keeps the application context when there is one, so the long-lived shared instance does
		// not hold an Activity; a null result falls back to the given context.
		Context mContext = context.getApplicationContext();
		if (mContext == null) mContext = context;
		this.context = mContext;
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		init();
	}

	/**<p>ToastHelper 초기화</p>
	 * <p>해당 값은 ToastHelper를 new 생성할 시 한 번만 정의 하면 된다.</p>
	 */
	private void init() {
		// Default y offset is a fifth of the screen width in pixels, e.g. 1080 px wide gives 216;
		// setGravity overwrites it.
		mY = context.getResources().getDisplayMetrics().widthPixels / 5;
		params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so keys and touches go to the windows underneath, while
		// the toast keeps the screen on.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE; // next views can receive touch events
		params.format = PixelFormat.TRANSLUCENT;
		// System-level window type that lets the toast be drawn above normal app windows; without
		// the permission named above, addView throws, and show() catches that.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		params.setTitle(ToastHelper.class.getSimpleName());
		params.alpha = 1;	// opacity
		params.packageName = context.getPackageName();
		params.windowAnimations = android.R.style.Animation_Toast;
	}

	/**
	 * @method getDefaultToastView
	 * Toast의 기본 UI 설정.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void getDefaultToastView() {
		// this is customized toast view
		toastLayer = (LinearLayout) ((LayoutInflater) PrivacyCall.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_toast, null);
		toastView = (TextView) toastLayer.findViewById(R.id.txt_toast);
		// Toast Icon 설정
		toastIco = toastLayer.findViewById(R.id.ico_toast);
	}

	/**
	 * Converts dip to pixels with the display density, e.g. 25 dip at density 2.0 gives 50 px; the
	 * int cast drops any fraction.
	 */
	private static int getPixFromDip(Context context, int Dip) {
		Resources r = context.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Dip, r.getDisplayMetrics());
	}

	public void cancel() {
		removeView(true);
	}

	/**
	 * Acts only while the layout is attached to a window; passing false lets show() clear an old
	 * toast without reporting a dismissal.
	 */
	private void removeView(boolean invokeListener) {
		if (toastLayer != null && toastLayer.getParent() != null) {
			try {
				LogUtils.i(TAG, "Cancelling Toast...");
				windowManager.removeView(toastLayer);
				// Drops the pending timer so it cannot cancel a later toast.
				handler.removeCallbacks(timer);
			} finally {
				// Runs even if removeView throws, so the flag is cleared and the listener notified
				// before the exception propagates.
				isShowing = false;
				if (onDismissListener != null && invokeListener)
					onDismissListener.onDismiss(ToastHelper.this);
			}
		}
	}

	/**
	 * 화면상에 TopToast 보여준다
	 */
	public void show() {
		// All window and view changes are deferred to this runnable, so show() returns before the
		// toast appears.
		Global.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (leadingInfinite)
					throw new InfiniteLoopException("Calling show() in OnShowListener leads to infinite loop.");

				// Ends the current toast first, so its dismiss listener fires before the new
				// toast's show listener.
				cancel();

				if (onShowListener != null) {
					leadingInfinite = true;
					onShowListener.onShow(ToastHelper.this);
					leadingInfinite = false;
				}

				// The default layout is inflated on the first show unless setView already supplied
				// one.
				if (toastLayer == null) {
					getDefaultToastView();
				}

				toastIco.setVisibility(isShowIco ? View.VISIBLE : View.GONE);			// Icon이 보여지거나 가려지도록 한다.
				toastView.setText(text);
				// we've to get the absolute gravity taking in mind layout direction as well.
				params.gravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(toastView));
				// FILL gravity alone does not stretch a WRAP_CONTENT window; a weight of 1 gives
				// it the extra width or height.
				if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
					params.horizontalWeight = 1.0f;
				}
				if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
					params.verticalWeight = 1.0f;
				}
				params.x = mX;
				params.y = mY;
				params.verticalMargin = verticalMargin;
				params.horizontalMargin = horizontalMargin;

				// Detaches any toast still attached without notifying the dismiss listener.
				removeView(false);  // remove any previous toast

				try {
					windowManager.addView(toastLayer, params);
				} catch (Exception e) {
					LogUtils.i(TAG, "Toast could not be added: " + e);
					isShowing = false;
					if (onDismissListener != null)
						onDismissListener.onDismiss(ToastHelper.this);
					return;
				}
				isShowing = true;

				// Created inside the UI-thread runnable, so the Handler binds to that thread's
				// Looper and the timer runs there.
				if (handler == null) {
					handler = new Handler();
				}
				// Schedules cancel() after duration milliseconds; zero or a negative value runs it
				// as soon as the queue allows.
				handler.postDelayed(timer, duration);
			}
		});
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void setDuration(long durationMillis) {
		duration = durationMillis;
	}

	/**
	 * Wraps the given view in a new LinearLayout; it must be a TextView, because show() sets the
	 * text on it, and must not already have a parent.
	 */
	public void setView(View view) {
		removeView(false);
		toastView = (TextView) view;
		toastLayer = new LinearLayout(context);
		toastLayer.addView(view);
		// Detached placeholder, so the icon visibility toggle in show() has a target but changes
		// nothing on screen.
		toastIco = new View(context);
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	public void setText(int resId) {
		this.text = context.getString(resId);

	}

	/**
	 * Gravity picks the screen edge or centre, and the offsets are pixels from it; all take effect
	 * on the next show().
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {
		this.gravity = gravity;
		mX = xOffset;
		mY = yOffset;
	}

	public void setMargin(int horizontalMargin, int verticalMargin) {
		this.horizontalMargin = horizontalMargin;
		this.verticalMargin = verticalMargin;
	}

	public long getDuration() {
		return duration;
	}

	public int getGravity() {
		return gravity;
	}

	public int getHorizontalMargin() {
		return horizontalMargin;
	}

	public int getVerticalMargin() {
		return verticalMargin;
	}

	public int getXOffset() {
		return mX;
	}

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
	 * Each factory resets gravity, text, duration and the icon flag, but keeps listeners, offsets,
	 * margins and any custom view from earlier calls.
	 */
	public static ToastHelper makeTextTop(Context context, CharSequence text, long durationMillis) {
		if (helperInstance == null)	{
			helperInstance = new ToastHelper(context);
		}
		// Anchors at the top edge, horizontally centred, so mY counts pixels down from the top.
		helperInstance.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		helperInstance.setText(text);
		helperInstance.setDuration(durationMillis);
		helperInstance.isShowIco = false;		// Icon 숨김
		return helperInstance;
	}

	public static ToastHelper makeTextCenter(Context context, CharSequence text) {
		return makeTextCenter(context, text, DEFAULT_DURATION_MILLIS);
	}

	public static ToastHelper makeTextCenter(Context context, int string_id) {
		return makeTextCenter(context, context.getString(string_id), DEFAULT_DURATION_MILLIS);
	}

	public static ToastHelper makeTextCenter(Context context, CharSequence text, long durationMillis) {
		if (helperInstance == null) {
			helperInstance = new ToastHelper(context);
		}
		helperInstance.gravity = Gravity.CENTER;
		helperInstance.setText(text);
		helperInstance.setDuration(durationMillis);
		helperInstance.isShowIco = false;		// Icon 숨김
		return helperInstance;
	}

	public static ToastHelper makeTextCenter(Context context, int string_id, long durationMillis) {
		if (helperInstance == null)	{
			helperInstance = new ToastHelper(context);
		}
		helperInstance.gravity = Gravity.CENTER;
		helperInstance.setText(context.getResources().getString(string_id));
		helperInstance.setDuration(durationMillis);
		helperInstance.isShowIco = false;		// Icon 숨김
		return helperInstance;
	}

	public static ToastHelper makeTextBottom(Context context, CharSequence text) {
		return makeTextBottom(context, text, DEFAULT_DURATION_MILLIS);
	}

	public static ToastHelper makeTextBottom(Context context, int string_id) {
		return makeTextBottom(context, context.getString(string_id), DEFAULT_DURATION_MILLIS);
	}

	public static ToastHelper makeTextBottom(Context context, CharSequence text, long durationMillis) {
		if (helperInstance == null) {
			helperInstance = new ToastHelper(context);
		}
		helperInstance.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		helperInstance.setText(text);
		helperInstance.setDuration(durationMillis);
		helperInstance.isShowIco = false;		// Icon 설정
		return helperInstance;
	}

	public ToastHelper setVisibleIcon(boolean is_show) {
		isShowIco = is_show;
		return this;
	}

	public interface OnShowListener {
		void onShow(ToastHelper topToast);
	}

	public interface OnDismissListener {
		void onDismiss(ToastHelper topToast);
	}

	/**
	 * Posted by show() for the configured duration and removed in removeView, so a cancelled toast
	 * leaves no pending timer.
	 */
	private final Runnable timer = new Runnable() {
		@Override
		public void run() {
			cancel();
		}
	};

	/**
	 * Thrown from the show runnable when show() re-enters during onShow; being unchecked, it
	 * propagates out of that runnable.
	 */
	private static class InfiniteLoopException extends RuntimeException {
		private static final long serialVersionUID = 6176352792639864360L;

		private InfiniteLoopException(String msg) {
			super(msg);

		}
	}
}
